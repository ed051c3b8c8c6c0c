/*
 * Shows the header details of one course and a two-tab pager with a live list (ZhiBoListFragment,
 * position 0) and a recorded list (LuBoListFragment, position 1). The host must call setData(data,
 * liveOrLubo) before init runs, because init fills the header from data and opens the tab given by
 * liveOrLubo. Tab taps and page swipes report the position back to the host, which must be a
 * CourseDetailActivity. Later, update and refresh pass new course data to the header and to the
 * child lists, using the child references stored by the pager adapter. The download and materials
 * buttons both require the course to be bought.
 */
package com.talvoria.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailActivity;
import com.talvoria.activity.course.explain.CourseExplainListActivity;
import com.talvoria.activity.mine.SetUserInfoActivity;
import com.talvoria.adapter.ExpandListViewCourseAdapter;
import com.talvoria.dialog.DownLoadDialog;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.utils.NetworkUtils;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.TextRemindDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 课程的二级页面
 */

public class CourseSecondListFragment extends BaseFragment{
    private static final String TAG = "CourseSecondListFragment";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count_keshi)
    TextView tv_count_keshi;
    @BindView(R.id.tv_count_tingke)
    TextView tv_count_tingke;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tvUint)
    TextView tvUint;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll_course_download)
    LinearLayout llCourseDownload;
    @BindView(R.id.ll_course_explain)
    LinearLayout llCourseExplain;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    private ZhiBoListFragment zhiBoListFragment;
    private LuBoListFragment luBoListFragment;

    /**
     * Supplied through setData(data, liveOrLubo) and replaced by update and refresh; the header
     * and both button handlers read it.
     */
    private CourseDetailResponse.DataBean data;
    private ExpandListViewCourseAdapter adapter;
    private TextRemindDialog build;
    /**
     * Index of the tab to open first, 0 for live and 1 for recorded; it stays 0 when the host
     * never sets it.
     */
    private int liveOrLubo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_secondlist;
    }

    @Override
    protected void init() {
        // The header is filled first, then the pager is built, and getItem hands the same data to
        // each child list.
        setData();
        initViewPager();
    }

    private void setData(){
        // With null data the header keeps its layout defaults.
        if (data != null) {
            tvTitle.setText(data.course.title);//课程标题
            tv_count_keshi.setText(data.course.keshi);//课时
            tv_count_tingke.setText(data.course.view + "");
            int is_buyed = data.course.is_buyed;//是否购买
            String type = data.course.type;//课程类型
            tvTime.setText("有效期至" + data.course.validate);//有效期
            // Only an empty string or exactly "0.00" counts as free and hides the unit; any other
            // text, such as "12.50", is shown as-is beside the unit.
            if (TextUtils.isEmpty(data.course.money)){
                tv_price.setText("免费");
                tvUint.setVisibility(View.GONE);
            }else{
                if (data.course.money.equals("0.00")){
                    tv_price.setText("免费");
                    tvUint.setVisibility(View.GONE);
                }else{
                    tv_price.setText(data.course.money);//价格
                }
            }
            // The materials entry is shown only when is_coures_file is 1.
            if (data.course.is_coures_file == 1){
                llCourseExplain.setVisibility(View.VISIBLE);
            }else{
                llCourseExplain.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void addListeners() {
        // Tab taps here and the page listener below both report the position, so the host learns
        // the choice whether the user taps or swipes.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((CourseDetailActivity)getActivity()).setLiveOrLubo(position);//选择了直播栏or录播栏
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((CourseDetailActivity)getActivity()).setLiveOrLubo(position);//选择了直播栏or录播栏
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        /*课程下载*/
        llCourseDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) {
                    return;
                }
                // An unbought course only gets a toast, and type "gk" gets a different message
                // from other course types.
                if (data.course.is_buyed != 1) {
                    if (data.course.type.equals("gk")) {
                        showToast("公开课请先加入学习才能下载视频");
                    } else {
                        showToast("只有购买后才能下载视频");
                    }
                } else {
                    //判断移动网络是否开启下载了
                    NetworkUtils.getInstance().checkNetUtils(mContext, new NetworkUtils.NetCheckCallBack() {
                        @Override
                        public void netStatus(NetworkUtils.STATUS status) {
                            switch (status) {
                                case DOWNLOAD:
                                    new DownLoadDialog(getActivity(), data).show();
                                    break;
                                case NOTDOWNLOAD:
                                    showMobileDownloadDialog();
                                    break;
                            }
                        }
                    });
                }
            }
        });

        /*课程资料*/
        llCourseExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) {
                    return;
                }
                if (data.course.is_buyed != 1) {
                    showToast("请先购买课程");
                } else {
                    StatsConfig.getInstance().onCountEvrnt(mContext, "kecheng_wenjian");
                    Intent intent = new Intent(mContext, CourseExplainListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", String.valueOf(data.course.id));
                    bundle.putString("title", data.course.title);
                    bundle.putString("course_type", data.course.type);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void showMobileDownloadDialog(){
        // Kept in a field so both button listeners can dismiss this same dialog; they read the
        // field at click time, after the assignment has completed.
        build = new TextRemindDialog.Builder(mContext)
                .setContextTitle("是否允许移动网络下载")
                .setCancleText("确认")
                .setConfiredText("取消")
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        build.dismiss();
                        mContext.startActivity(new Intent(mContext, SetUserInfoActivity.class));
                    }
                })
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        build.dismiss();
                    }
                })
                .build();
        build.show();
    }

    //初始化直播录播
    private void initViewPager() {
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        // With two pages, a limit of 2 keeps the other page's view alive while one is shown.
        vp.setOffscreenPageLimit(2);
        tab.setViewPager(vp);
        // Tab and pager are both set to the stored index so the highlighted tab matches the
        // visible page.
        tab.setCurrentTab(liveOrLubo);
        vp.setCurrentItem(liveOrLubo);
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The child fields are assigned only here, when the adapter creates a page; update and
         * refresh depend on these references afterwards.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                zhiBoListFragment = new ZhiBoListFragment();
                zhiBoListFragment.setData(data);
                return zhiBoListFragment;
            } else if (position == 1) {
                luBoListFragment = new LuBoListFragment();
                luBoListFragment.setData(data);
                return luBoListFragment;
            }
            // Not reached while getCount returns 2.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "直播";
            } else {
                return "录播";
            }
        }
    }

    public void update(CourseDetailResponse.DataBean data) {
        this.data = data;

        // Redraws the header and refreshes both lists, so both child fragments must already have
        // been created by getItem.
        setData();
        luBoListFragment.setRefreshData(data);
        zhiBoListFragment.setRefreshData(data);
    }

    public void refresh(CourseDetailResponse.DataBean data){
        this.data = data;
        // Only the live list gets the new data; the header and the recorded list keep their
        // previous state.
        zhiBoListFragment.setRefreshData(data);
    }

    public void setXuexi() {
        // Switches to the recorded page only when live is empty and recorded is not, for example 0
        // live and 5 recorded lessons; otherwise the current page stays. The zhibo and lubo lists
        // must be non-null.
        if (data != null && vp!=null) {
            //如果直播课数据为0，录播课数据不为0，选择录播课界面
            if (data.zhibo.size() == 0 && data.lubo.size() != 0) {
                vp.setCurrentItem(1);
            }
        }
    }

    public void setViewPagerIndex(int index){
        // vp is bound only once the view is created, so this must not be called before that.
        vp.setCurrentItem(index);
    }

    /**
     * Only stores the values; the views are filled when init calls setData() and initViewPager.
     */
    public void setData(CourseDetailResponse.DataBean data, int liveOrLubo) {
        this.data = data;
        this.liveOrLubo = liveOrLubo;
    }

    /*设置正常字体*/
    public void setNormal() {
        // Only the first tab's title is reset, to size 15 and normal weight, and its title view
        // must be a TextView for the cast.
        View tabView = tab.getTitleView(0);
        TextView title = (TextView) tabView;
        title.setTextSize(15);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
