/*
 * Hosts a HomeCourseFragment beneath a title bar with an area label and a search icon, reusing the
 * book city layout. The intent's string "type" extra goes straight to
 * HomeCourseFragment.getInstance. The search icon opens SearchActivity and counts the tap as a
 * stats event. A confirmed area pick reloads the fragment and the label, then posts
 * "location_refresh" on EventBus.
 */
package com.talvoria.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.search.SearchActivity;
import com.talvoria.fragment.book.HomeCourseFragment;
import com.talvoria.study.activity.ReadyExamAreaActivity;
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.jiguang.StatsConfig;

import org.greenrobot.eventbus.EventBus;

public class HomeCourseActivity extends BaseActivity {

    @BindView(R.id.ll_rightimg)
    LinearLayout llRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.fragment)
    FrameLayout flFragment;

    ActivityResultLauncher<Intent> resultLauncher;

    HomeCourseFragment homeCourseFragment;

    @Override
    protected void initData() {
    }

    @Override
    protected int setContent() {
        // Shares the book city layout, so this screen binds the same view ids as
        // HomeBookCityActivity.
        return R.layout.acitivity_home_book_city;
    }

    @Override
    protected void viewsInit() {
        tvTitle.setText("北辰课程");
        ivRightImg.setImageResource(R.drawable.icon_home_search);
        llRight.setVisibility(View.VISIBLE);

        // Read as a String extra, unlike the int extra in the book city screen; when the extra is
        // missing, null is passed to getInstance.
        String type = getIntent().getStringExtra("type");

        setLocationText();

        FragmentTransaction instance = getSupportFragmentManager().beginTransaction();
        // The reference is kept in homeCourseFragment so the picker result can refresh this same
        // instance.
        homeCourseFragment = HomeCourseFragment.getInstance(type);
        instance.add(R.id.fragment, homeCourseFragment);
        instance.commit();
    }

    @Override
    protected void setListener() {
        // Registered here; the launcher has to exist before a location tap calls
        // intoSelectAreaPage.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MyResultCallback());

        llLocation.setOnClickListener(v -> {
            intoSelectAreaPage();
        });
        llRight.setOnClickListener(v -> {
            intoSearchPage();
        });
    }

    private void setLocationText() {
        String text = HomeLocation.getInstance().getCheckedAreaName();
        tvProvince.setText(text);
    }

    private void intoSelectAreaPage() {
        Intent intent = new Intent(this, ReadyExamAreaActivity.class);
        resultLauncher.launch(intent);
    }

    private void intoSearchPage() {
        startActivity(new Intent(this, SearchActivity.class));
        // The search tap is counted under the event key "kecheng_sousuo" after the search screen
        // is started.
        StatsConfig.getInstance();
        StatsConfig.onCountEvrnt(this, "kecheng_sousuo");
    }


    private class MyResultCallback implements ActivityResultCallback<ActivityResult> {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Only a confirmed area choice refreshes the course list,
            // the label and EventBus listeners.
            if (result.getResultCode() == RESULT_OK) {
                //选择地区页面返回的
                homeCourseFragment.refreshData();
                setLocationText();
                // Posted last, after this screen's own fragment and label have been updated.
                EventBus.getDefault().post("location_refresh");
            }
        }
    }
}
