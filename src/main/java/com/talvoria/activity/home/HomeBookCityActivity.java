/*
 * Hosts a HomeBookCityFragment under a title bar that shows a search icon and the currently
 * selected area. The launching intent's int "type" is forwarded to the fragment as a string
 * argument. Tapping the location opens the area picker through an ActivityResultLauncher. A
 * confirmed pick refreshes the fragment, updates the area label from HomeLocation and posts
 * "location_refresh" on EventBus.
 */
package com.talvoria.activity.home;

import android.content.Intent;
import android.os.Bundle;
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
import com.talvoria.activity.course.bookshop.SearchBookActivity;
import com.talvoria.fragment.book.HomeBookCityFragment;
import com.talvoria.study.activity.ReadyExamAreaActivity;
import com.talvoria.utils.HomeLocation;

import org.greenrobot.eventbus.EventBus;

public class HomeBookCityActivity extends BaseActivity {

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

    /**
     * Created in setListener; it must exist before intoSelectAreaPage launches it.
     */
    ActivityResultLauncher<Intent> resultLauncher;

    HomeBookCityFragment bookCityFragment;

    @Override
    protected void initData() {

    }

    @Override
    protected int setContent() {
        return R.layout.acitivity_home_book_city;
    }

    @Override
    protected void viewsInit() {
        tvTitle.setText("北辰书城");
        ivRightImg.setImageResource(R.drawable.icon_home_search);
        llRight.setVisibility(View.VISIBLE);

        setLocationText();
        // A missing extra yields -1, which reaches the fragment as the string "-1".
        int type = getIntent().getIntExtra("type", -1);

        Bundle bundle = new Bundle();
        bundle.putString("type", String.valueOf(type));

        bookCityFragment = new HomeBookCityFragment();
        bookCityFragment.setArguments(bundle);

        FragmentTransaction instance = getSupportFragmentManager().beginTransaction();
        // The reference is kept in bookCityFragment so the result callback can call refreshData on
        // this same instance.
        instance.add(R.id.fragment, bookCityFragment);
        instance.commit();
    }

    @Override
    protected void setListener() {
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MyResultCallback());

        llLocation.setOnClickListener(v -> {
            intoSelectAreaPage();
        });
        llRight.setOnClickListener(v -> {
            startActivity(new Intent(this, SearchBookActivity.class));
        });
    }

    private void setLocationText() {
        // Reads the shared HomeLocation singleton, so the label shows whatever area is stored
        // there; called at start-up and again after each confirmed pick.
        String text = HomeLocation.getInstance().getCheckedAreaName();
        tvProvince.setText(text);
    }

    private void intoSelectAreaPage() {
        Intent intent = new Intent(this, ReadyExamAreaActivity.class);
        resultLauncher.launch(intent);
    }

    private class MyResultCallback implements ActivityResultCallback<ActivityResult> {
        @Override
        public void onActivityResult(ActivityResult result) {
            // A cancelled area picker leaves the list and label
            // unchanged.
            if (result.getResultCode() == RESULT_OK) {
                //选择地区页面返回的
                bookCityFragment.refreshData();
                setLocationText();
                // Posted as a plain String, so EventBus delivers it to subscribers that accept
                // String events.
                EventBus.getDefault().post("location_refresh");
            }
        }
    }
}
