/*
 * Shows the user's courses in tabs whose categories come from the server. initData can first open
 * a contact dialog when the "showDialog" extra is true, then fetches the categories. A successful
 * reply stores them in titles and builds a ViewPager with one MyCourseFragment per category,
 * linked to the sliding tab bar. titles stays null until that reply arrives, so the pager adapter
 * is created only afterwards.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.dialog.LianxiKfDialog;
import com.talvoria.fragment.MyCourseFragment;
import com.talvoria.mode.NewsCateTitlesResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyCourseActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;

    @BindView(R.id.vp)
    ViewPager vp;
    PagerAdapter pagerAdapter;


    /**
     * Category list shared by initViewPager and MyViewPagerAdapter. It is assigned only from a
     * status-1 reply.
     */
    private List<NewsCateTitlesResponse.Titles> titles;

    @Override
    protected void initData() {
        tvTitle.setText("我的课程");
        Intent intent = getIntent();
        // Defaults to false, so the dialog appears only when the launching intent asks for it.
        boolean showDialog = intent.getBooleanExtra("showDialog", false);
        if (showDialog) {
            LianxiKfDialog lianxiKfDialog = new LianxiKfDialog(this);
            lianxiKfDialog.show();
        }
        loadingDialog.show();
        getTabTitles();


    }

    private void initViewPager() {
        pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);
        // The limit equals the tab count, so with 4 categories all 4 pages stay loaded while the
        // user switches tabs.
        vp.setOffscreenPageLimit(titles.size());
        // Called after the pager has its adapter, so the tab bar can read the page titles.
        tabLayout.setViewPager(vp);
        tabLayout.setCurrentTab(0);


    }

    private void getTabTitles() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.COURSE_CATE).params(map).execute(new DialogCallback(this, this.loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                NewsCateTitlesResponse newsCateTitlesResponse = GsonFactory.getSingletonGson().fromJson(s, NewsCateTitlesResponse.class);
                // Any other status leaves the pager without an adapter, so no tabs appear.
                if (newsCateTitlesResponse.status == 1) {
                    titles = newsCateTitlesResponse.data;
                    initViewPager();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure the dialog is closed and no tabs are built.
                loadingDialog.dismiss();

            }
        });
    }


    @Override
    protected int setContent() {
        return R.layout.activity_my_course;
    }

    @Override
    protected void setListener() {
        // Finishes the activity when the back area is tapped.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyCourseActivity.this.finish();
            }
        });
    }


    /**
     * Builds pages from titles. Position i shows titles.get(i), and getCount equals its size.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment for that position does not
            // already exist. Each new fragment is told its category id.
            MyCourseFragment fragment = new MyCourseFragment();
            fragment.setCateId(titles.get(position).id);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).name;
        }
    }

    /**
     * Resets only the first tab's title view to 14 text size and a normal typeface.
     */
    public void setNormal() {
        TextView currentTitleView = tabLayout.getTitleView(0);
        currentTitleView.setTextSize(14);
        currentTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }

}
