/*
 * Shows courses by category, with one CoursePageFragment per category code in `type` held in a
 * ViewPager. The page selector is a HomePageScreenView when the fragment is opened from the home
 * page and a SlidingTabLayout otherwise. The arguments decide which selector appears and which
 * page opens first. Selector clicks go through switchCoursePage and swipes go through
 * MyPageChangeListener, and both keep currentType, typePostion and the selector in step. The
 * fragment also has a course list adapter with live countdowns, a paged list request that can show
 * a banner, and requests for reservation and live-room entry. A floating teacher view opens a
 * WeChat mini program.
 */
package com.talvoria.fragment.book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.talvoria.App;
import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.activity.mockexam.activity.MockExamActivity;
import com.talvoria.bookmusic.view.BookVipDetailActivity;
import com.talvoria.dialog.CourseReservationDialog;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.CourseListBean;
import com.talvoria.mode.CourseReservationBean;
import com.talvoria.mode.FloatWxBean;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.utils.CourseButton;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.XBannerUtils;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.HomePageScreenView;
import com.talvoria.widget.SaleTeacherFloatView;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.homePage.HomeCourseTagView;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhpan.bannerview.BannerViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-课程专栏
 */
public class HomeCourseFragment extends BaseFragment {

    @BindView(R.id.tab_kc)
    SlidingTabLayout tabCourse;
    @BindView(R.id.screen_view)
    HomePageScreenView screenView;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recycler_view)
    RecyclerView rvCourse;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout srl;
    @BindView(R.id.sale_float)
    SaleTeacherFloatView teacherFloatView;
    /**
     * Hidden in initView and shown again only by a first-page list response that arrives in home
     * mode and carries at least one banner.
     */
    @BindView(R.id.clBanner)
    CardView clBanner;
    @BindView(R.id.home_xb_banner)
    BannerViewPager home_xb_banner;
    /**
     * Created in init after initView has run, so only the list response handler uses it, never
     * view setup.
     */
    private XBannerUtils xBannerUtils;

    /**
     * Read from the "from_home" argument. It chooses the visible selector, is passed to every page
     * fragment, and adds "from=home" to the list request parameters.
     */
    private boolean isInHome;

    /**
     * Stores only "type", so "from_home" is absent and isInHome stays false for fragments built
     * here. The category is then chosen by matching "type" in getArguData. For example,
     * getInstance("ms") opens page 2, "面试课", and an unknown code leaves the first page.
     */
    public static HomeCourseFragment getInstance(String type) {
        Bundle params = new Bundle();
        params.putString("type", type);

        HomeCourseFragment fragment = new HomeCourseFragment();
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Backing list shared with the adapter. A first-page response replaces it and later pages are
     * appended. Click handlers index it by adapter position, which matches because the adapter
     * wraps this same list.
     */
    List<CourseListBean.DataBean.ListBean> courseData = new ArrayList<>();
    CourseAdapter adapter;
    String currentType;
    /**
     * typeNames and type are parallel arrays: label i belongs to code i. Their length, five, sets
     * the number of pages, the offscreen limit and the valid range checked in switchCoursePage.
     */
    String[] typeNames = {"公开课", "笔试课", "面试课", "一对一", "微课堂"};
    String[] type = {"gk", "bs", "ms", "ydy", "zx"};
    /**
     * Index into type of the page to show. It defaults to 0, is set from the arguments before the
     * views are built, and is updated on every page change.
     */
    private int typePostion;
    /**
     * Filled by initPageFragments in the same order as type. The pager adapter hands out these
     * exact instances instead of creating new ones.
     */
    private final List<CoursePageFragment> pageFragments = new ArrayList<>();
    /**
     * Created in init after initView, so it is set before any click handler can call sendReq on
     * it.
     */
    IWXAPI api;

    @Override
    protected void addListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_course;
    }

    /**
     * Order matters here: initView reads the arguments and sets typePostion, and initData then
     * reads type[typePostion] to set currentType.
     */
    @Override
    protected void init() {
        initView();
        initData();

        api = WXAPIFactory.createWXAPI(getContext(), App.wxAppID);
        xBannerUtils = new XBannerUtils(getActivity());
    }

    /**
     * Builds the pager, the selectors, the course list and the float view, so the arguments must
     * be read first. The selectors and the starting page depend on isInHome and typePostion.
     */
    private void initView() {
        Bundle argument = getArguments();
        if (argument != null) {
            getArguData(argument);
        }
        clBanner.setVisibility(View.GONE);
        // Exactly one selector is visible. Home mode uses the screen view, and every other mode
        // uses the tab strip.
        screenView.setVisibility(isInHome ? View.VISIBLE : View.GONE);
        tabCourse.setVisibility(!isInHome ? View.VISIBLE : View.GONE);

        tabCourse.setOnTabSelectListener(new MyTabSelectListener());
        tabCourse.setTabData(typeNames);

        // The fragments must exist before the adapter is attached, because getCount returns
        // pageFragments.size().
        initPageFragments();
        // The limit equals the page count (5), so all category pages stay alive while the user
        // moves between them.
        vpContainer.setOffscreenPageLimit(type.length);
        vpContainer.setAdapter(new MyPageAdapter(getChildFragmentManager()));
        vpContainer.addOnPageChangeListener(new MyPageChangeListener());
        // Jumps straight to the page from the arguments without animation. The tab strip is synced
        // only when it is the visible selector.
        vpContainer.setCurrentItem(typePostion, false);
        if (!isInHome) {
            tabCourse.setCurrentTab(typePostion, false);
        }

        screenView.setItemsData(typeNames);
        screenView.setCheckedPosition(typePostion);
        screenView.setScreenItemClickListener(new MyScreenItemClick());

        // Pull-to-refresh and load-more are both turned off for this layout.
        srl.setEnabled(false);
        srl.setEnableLoadMore(false);

        adapter = new CourseAdapter(courseData);
        adapter.setOnItemClickListener(new MyItemClick());
        // Registers these ids so their taps go to MyItemChildClick instead of the whole-row click.
        adapter.addChildClickViewIds(R.id.card_watch_live, R.id.card_go_order, R.id.card_go_study, R.id.card_ordered);
        adapter.setOnItemChildClickListener(new MyItemChildClick());

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvCourse.setAdapter(adapter);
        rvCourse.setLayoutManager(manager);

        teacherFloatView.setFloatClickListener(new SaleTeacherFloatView.SaleFloatClickListener() {

            @Override
            public void floatClick(FloatWxBean floatBean) {
                // When either mini program field is null, the float is marked closed and
                // "sale_teacher_float_close" is posted. jumpMiniprogram is still called afterwards
                // and returns early on the null fields, unless WeChat is missing, in which case it
                // shows a toast first.
                if (floatBean.wx_id == null || floatBean.wx_path == null) {
                    SaleTeacherFloatView.aleadyClose = true;
                    EventBus.getDefault().post("sale_teacher_float_close");
                }
                jumpMiniprogram(floatBean.wx_id, floatBean.wx_path);
                QTPointUtil.getInstance().saleTeacherAlertClick(1);
            }

            @Override
            public void floatClose(FloatWxBean floatWxBean) {
                QTPointUtil.getInstance().saleTeacherAlertClose(1);
            }
        });
    }

    private void initPageFragments() {
        // Clearing first keeps the list at exactly one fragment per type even if this runs again.
        pageFragments.clear();
        for (int index = 0; index < type.length; index++) {
            pageFragments.add(CoursePageFragment.getInstance(type[index], isInHome));
        }
    }

    /**
     * Returns null when the pager index falls outside the list, so callers must check before using
     * the result.
     */
    private CoursePageFragment getCurrentPageFragment() {
        int currentItem = vpContainer.getCurrentItem();
        if (currentItem < 0 || currentItem >= pageFragments.size()) {
            return null;
        }
        return pageFragments.get(currentItem);
    }

    /**
     * Handles selector-driven switches and ignores positions outside 0..4. For example, position 3
     * sets currentType to "ydy". Only screen-view clicks pass reportPoint true, so tab taps are
     * not reported.
     */
    private void switchCoursePage(int position, boolean reportPoint) {
        if (position < 0 || position >= type.length) {
            return;
        }
        currentType = type[position];
        typePostion = position;

        if (reportPoint) {
            QTPointUtil.getInstance().homeCourseType(currentType);
        }

        // Changing the item also fires onPageSelected, which repeats the same field and selector
        // updates. The check skips that when the pager is already on the page.
        if (vpContainer.getCurrentItem() != position) {
            vpContainer.setCurrentItem(position, false);
        }
        if (isInHome) {
            screenView.setCheckedPosition(position);
        } else {
            tabCourse.setCurrentTab(position, false);
        }
    }

    /**
     * Relies on getArguData having set typePostion, which keeps currentType consistent with the
     * starting page.
     */
    private void initData() {
        currentType = type[typePostion];
    }

    /**
     * 刷新当前课程页数据
     */
    public void refreshData() {
        // Delegates to the visible category page. Nothing happens when the pager index has no
        // matching fragment.
        CoursePageFragment currentPageFragment = getCurrentPageFragment();
        if (currentPageFragment != null) {
            currentPageFragment.refreshData();
        }
    }


    private class MyTabSelectListener implements OnTabSelectListener {

        @Override
        public void onTabSelect(int position) {
            // Tab taps switch pages without reporting a tracking point, unlike screen-view clicks.
            switchCoursePage(position, false);
        }

        @Override
        public void onTabReselect(int position) {

        }
    }

    /**
     * Returns the prebuilt fragments, so each position always maps to the same CoursePageFragment
     * instance in pageFragments.
     */
    private class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Needs no bounds check, because the adapter's count equals type.length and so every
            // selected position is a valid index.
            currentType = type[position];
            typePostion = position;
            // Mirrors the swipe onto whichever selector is visible, so the selector always shows
            // the current page.
            if (isInHome) {
                screenView.setCheckedPosition(position);
            } else {
                tabCourse.setCurrentTab(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }

    private class MyScreenItemClick implements HomePageScreenView.ScreenItemClickListener {

        @Override
        public void onItemClick(int position) {
            // 切换Viewpager页面
            switchCoursePage(position, true);
        }
    }

    /**
     * In home mode "type" is ignored and typePostion stays 0. Otherwise the first code equal to
     * "type" sets the position, and a null or unknown value leaves it unchanged.
     */
    private void getArguData(Bundle argument) {
        isInHome = argument.getBoolean("from_home", false);
        if (!isInHome) {
            String typeStr = argument.getString("type");
            for (int index = 0; index < type.length; index++) {
                if (type[index].equals(typeStr)) {
                    typePostion = index;
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with homeCoursePgStop in onPause, so page time is tracked only while the fragment
        // is resumed.
        QTPointUtil.homeCoursePgStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        QTPointUtil.homeCoursePgStop();
    }

    /**
     * Binds one course row. Public courses ("gk") get a time label, an action button and a
     * countdown. Every other type shows only its price.
     */
    private class CourseAdapter extends BaseQuickAdapter<CourseListBean.DataBean.ListBean, BaseViewHolder> {

        public CourseAdapter(List<CourseListBean.DataBean.ListBean> data) {
            super(R.layout.item_home_hot_course, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseListBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_title, item.title);
            // The view count is formatted with a "人" suffix, so 120 shows as "120人".
            helper.setText(R.id.tv_view_num, String.format("%s人", item.view));

            ImageView ivCover = helper.getView(R.id.iv_cover);
            GlideUtils.glideLoader(HomeCourseFragment.this.mContext, item.photo, R.mipmap.iv_zhanwei_rectangle, ivCover);

            LinearLayout llTags = helper.getView(R.id.ll_tags);
            // Tags are hidden unless the list is non-null and non-empty. Both the tag container
            // and sl_tags follow the same flag.
            boolean isHideTags = true;
            List<HomeBean.DataBean.RqCourseBean.CourseTag> tagData = item.tags;
            if (tagData != null && !tagData.isEmpty()) {
                isHideTags = false;
                setTagsData(llTags, tagData);
            }
            llTags.setVisibility(isHideTags ? View.GONE : View.VISIBLE);
            helper.setGone(R.id.sl_tags, isHideTags);

            TextView tvTime = helper.getView(R.id.tv_time);
            // The time label and the action frame appear only for "gk" rows. The price appears
            // only for the other types.
            boolean isGk = "gk".equals(item.type);
            tvTime.setVisibility(isGk ? View.VISIBLE : View.GONE);

            helper.setGone(R.id.fl_action, !isGk);
            helper.setGone(R.id.tv_price, isGk);

            if ("gk".equals(item.type)) {
                // 公开课
                CourseButton courseButton = getCourseButton(item);
                // The button and the time label are worked out from the same live_state and
                // down_time rules, so they agree.
                setButtonsShow(courseButton, helper);
                setDowntimeShowStatus(helper, item);

            } else {
                // 非公开课
                helper.setText(R.id.tv_price, String.format("¥%s", item.money));
                // Non-public rows never show the time background, even when a recycled holder
                // showed it before.
                helper.setGone(R.id.sl_bg_time, true);

            }
        }

        /**
         * Every time a row comes on screen, its countdown restarts from the time remaining. When
         * it reaches zero, down_time is set to 0 and the row is rebound, which moves it to its
         * no-countdown state. The position is captured at attach time.
         */
        @Override
        public void onViewAttachedToWindow(BaseViewHolder viewHolder) {
            super.onViewAttachedToWindow(viewHolder);
            CountdownView cuntCountdown = viewHolder.getView(R.id.tvCountdown);
            final int position = viewHolder.getAdapterPosition();
            CourseListBean.DataBean.ListBean dataBean = getData().get(position);
            setCountDown(cuntCountdown, dataBean, viewHolder, position);

            if (dataBean.down_time - System.currentTimeMillis() > 0) {
                cuntCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // 倒计时结束，刷新条目
                        dataBean.down_time = 0;
                        notifyItemChanged(position);
                    }
                });
                // Days are folded into hours, so 2 days and 3 hours shows as 51 hours.
                cuntCountdown.dynamicShow(new DynamicConfig.Builder().setConvertDaysToHours(true).build());
                // The duration is the remaining milliseconds. For example, a deadline 90000 ms
                // from now gives a 90-second countdown.
                cuntCountdown.start(dataBean.down_time - System.currentTimeMillis());
            } else {
                cuntCountdown.stop();
            }
        }

        @Override
        public void onViewDetachedFromWindow(BaseViewHolder viewHolder) {
            super.onViewDetachedFromWindow(viewHolder);
            CountdownView cuntCountdown = viewHolder.getView(R.id.tvCountdown);
            // Stopping on detach keeps off-screen rows from ticking. Reattaching restarts the
            // countdown from the stored deadline.
            cuntCountdown.stop();
        }

        /**
         * 设置标签显示
         *
         * @param llTags  标签容器
         * @param tagData 标签
         */
        private void setTagsData(LinearLayout llTags, List<HomeBean.DataBean.RqCourseBean.CourseTag> tagData) {
            // Clears first because holders are recycled and would otherwise keep the previous
            // row's tags.
            llTags.removeAllViews();
            if (tagData == null || tagData.isEmpty()) {
                return;
            }
            for (int index = 0; index < tagData.size(); index++) {
                HomeCourseTagView hctv = new HomeCourseTagView(HomeCourseFragment.this.mContext);
                hctv.setCourseTag(tagData.get(index));
                llTags.addView(hctv);
            }
        }

        /**
         * 设置观看直播、已预约、去预约、去学习按钮显示
         */
        private void setButtonsShow(CourseButton courseButton, BaseViewHolder helper) {
            // All four buttons are hidden first and then at most one is revealed. An unmatched
            // case leaves none visible.
            helper.setGone(R.id.card_watch_live, true);
            helper.setGone(R.id.card_ordered, true);
            helper.setGone(R.id.card_go_order, true);
            helper.setGone(R.id.card_go_study, true);
            switch (courseButton) {
                case ZHIBOING:
                    helper.setGone(R.id.card_watch_live, false);
                    break;
                case ORDERED:
                    helper.setGone(R.id.card_ordered, false);
                    break;
                case GO_ORDER:
                    helper.setGone(R.id.card_go_order, false);
                    break;
                case GO_STUDY:
                    helper.setGone(R.id.card_go_study, false);
                    break;
                default:
                    break;
            }
        }

        /**
         * 课程按钮类型
         */
        private CourseButton getCourseButton(CourseListBean.DataBean.ListBean item) {
            // Starts from GO_STUDY. live_state 1 shows watch-live. live_state 3 uses prebook: 1
            // gives ORDERED and 2 gives GO_ORDER. live_state 2 with a future deadline shows
            // watch-live inside the entry window, otherwise it uses prebook the same way. Any
            // other value of prebook keeps GO_STUDY.
            CourseButton courseButton = CourseButton.GO_STUDY;
            if (item.live_state == 1) {
                //当前直播中
                courseButton = CourseButton.ZHIBOING;
            } else if (item.live_state == 2 && item.down_time - System.currentTimeMillis() > 0) {
                //当前等待直播中
                if (item.down_time - System.currentTimeMillis() < item.enter_lead_time * 1000) {
                    //当前直播中
                    courseButton = CourseButton.ZHIBOING;
                } else if (item.prebook == 1) {
                    // 已预定
                    courseButton = CourseButton.ORDERED;
                } else if (item.prebook == 2) {
                    // 未预定
                    courseButton = CourseButton.GO_ORDER;
                }
            } else if (item.live_state == 3) {
                //当前直播完毕
                if (item.prebook == 1) {
                    // 已预定
                    courseButton = CourseButton.ORDERED;
                } else if (item.prebook == 2) {
                    // 未预定
                    courseButton = CourseButton.GO_ORDER;
                }
            } else {
                // Covers unknown states and state 2 whose deadline has already passed, including
                // rows zeroed by a finished countdown.
                courseButton = CourseButton.GO_STUDY;
            }

            return courseButton;
        }

        /**
         * 设置课程下次直播倒计时显示状态
         */
        private void setDowntimeShowStatus(BaseViewHolder helper, CourseListBean.DataBean.ListBean item) {
            // Applies the same thresholds as getCourseButton, so the label matches the button.
            // Live or within the entry window shows "正在直播中". Further off shows "距开播" with a
            // countdown. State 3 shows the start time. Anything else hides the time row.
            CountdownView cuntCountdown = helper.getView(R.id.tvCountdown);
            long downTime = item.down_time;
            if (item.live_state == 1) {
                // 当前直播中
                helper.setText(R.id.tv_time, "正在直播中");
                helper.setGone(R.id.tv_time, false);
                helper.setGone(R.id.sl_bg_time, false);
                cuntCountdown.setVisibility(View.GONE);
            } else {// 下节直播倒计时

                if (item.live_state == 2 && item.down_time - System.currentTimeMillis() > 0) {
                    if (item.down_time - System.currentTimeMillis() < item.enter_lead_time * 1000) {
                        // 直播准备中
                        helper.setText(R.id.tv_time, "正在直播中");
                        helper.setGone(R.id.tv_time, false);
                        helper.setGone(R.id.sl_bg_time, false);
                        cuntCountdown.setVisibility(View.GONE);
                    } else {
                        helper.setGone(R.id.tv_time, false);
                        helper.setGone(R.id.sl_bg_time, false);
                        helper.setText(R.id.tv_time, "距开播");
                        cuntCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                            @Override
                            public void onEnd(CountdownView cv) {
                                // 倒计时结束，刷新条目
                                item.down_time = 0;
                                // Rebinding after down_time is set to 0 sends the row to the
                                // hidden-time branch and GO_STUDY.
                                notifyItemChanged(helper.getAdapterPosition());
                            }
                        });
                        // Starts from milliseconds remaining at bind time. onViewAttachedToWindow
                        // restarts it again once the row is on screen.
                        cuntCountdown.start(downTime - System.currentTimeMillis());
                        cuntCountdown.setVisibility(View.VISIBLE);
                    }
                } else if (item.live_state == 3) {
                    // The start time is shown only when item.start yields non-empty text.
                    // Otherwise both the label and its background are hidden.
                    if (!TextUtils.isEmpty(Util.isEmptyString(item.start))) {
                        // 展示直播时间
                        helper.setText(R.id.tv_time, String.format("直播时间:%s", item.start));
                        helper.setGone(R.id.tv_time, false);
                        helper.setGone(R.id.sl_bg_time, false);
                        cuntCountdown.setVisibility(View.GONE);
                    } else {
                        helper.setGone(R.id.tv_time, true);
                        helper.setGone(R.id.sl_bg_time, true);
                    }

                } else {
                    helper.setGone(R.id.tv_time, true);
                    helper.setGone(R.id.sl_bg_time, true);
                }

            }

        }

        private String getTimeStr(String item) {
            long startMilSeconds = 0L;
            if (!TextUtils.isEmpty(item)) {
                startMilSeconds = Long.parseLong(item) * 1000L;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd HH:mm");
            Date dateTime = new Date(startMilSeconds);
            return dateFormat.format(dateTime);
        }

        /**
         * 设置倒计时
         *
         * @param cuntCountdown 倒计时器
         */
        private void setCountDown(CountdownView cuntCountdown, CourseListBean.DataBean.ListBean dataBean, BaseViewHolder viewHolder, int pos) {
            // Only a future deadline reveals the time background and starts the countdown. A zero
            // or past deadline stops any countdown left on a recycled view.
            if (dataBean.down_time - System.currentTimeMillis() > 0) {
                viewHolder.setGone(R.id.sl_bg_time, false);
                cuntCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // 倒计时结束，刷新条目
                        dataBean.down_time = 0;
                        notifyItemChanged(pos);

                    }
                });
                cuntCountdown.start(dataBean.down_time - System.currentTimeMillis());
            } else {
                cuntCountdown.stop();
            }

        }

    }

    private class MyItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // Position indexes courseData directly, because the adapter wraps that same list.
            CourseListBean.DataBean.ListBean item = courseData.get(position);
            goStudy(item);
        }
    }

    private class MyItemChildClick implements OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            CourseListBean.DataBean.ListBean item = courseData.get(position);
            switch (view.getId()) {
                // Reports the reservation tap with the course and section ids, then sends the
                // reservation request.
                case R.id.card_go_order:
                    QTPointUtil.getInstance().homeCoursePrebook(
                            item.type, String.valueOf(item.id), item.zb_type, String.valueOf(item.zb_section_id));
                    courseReservation(item);
                    break;
                case R.id.card_watch_live:
                    QTPointUtil.getInstance().homeCourseLookLive(
                            item.type, String.valueOf(item.id), item.zb_type, String.valueOf(item.zb_section_id));
                    // Passes from=1 to the live-data request, which decides the live room to
                    // enter.
                    getLiveData(String.valueOf(item.zb_section_id), item.zb_type, 1);
                    break;
                case R.id.card_go_study:
                    // The study button goes to the same course detail screen as a tap on the row.
                    goStudy(item);
                    break;
                default:
                    break;
            }
        }
    }

    private class MyRefreshAndLoad implements OnRefreshLoadMoreListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            page = 1;
            columnData();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            columnData();
        }
    }

    /**
     * 跳转微信小程序
     */
    private void jumpMiniprogram(String wx_id, String path) {
        // The WeChat check runs first, so a missing app shows a toast even when the ids are empty.
        // Empty ids then return silently.
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            showToast("未安装微信");
            return;
        }
        if (wx_id == null || TextUtils.isEmpty(wx_id) || path == null || TextUtils.isEmpty(path)) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wx_id;
        // Appends the user id as a query. For example, path "pages/a" becomes
        // "pages/a?id=<userId>". It always opens the release build.
        req.path = String.format("%s?id=%s", path, getUserId());
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 去学习
     *
     * @param item course
     */
    private void goStudy(CourseListBean.DataBean.ListBean item) {
        // The detail screen gets a bean with only type and id filled in, and the entry is reported
        // first.
        QTPointUtil.getInstance().homeCourseIntoDetail(item.type, String.valueOf(item.id));
        CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
        coursesBean.type = item.type;
        coursesBean.id = item.id;
        CourseDetailsActivity.goCourseDetail(mContext, coursesBean);
    }

    private void columnData() {
        getCourseList(getCourseListParams(currentType));
    }

    /**
     * 1-based page for the list request. Setting it back to 1 makes the next response replace the
     * list. It moves forward only after a response that returns rows.
     */
    private int page = 1;

    /**
     * 课程列表请求参数
     */
    private HashMap<String, String> getCourseListParams(String cateType) {
        // Location comes from the shared HomeLocation selection, so the list follows the area and
        // city the user last chose.
        HomeLocation.getInstance().getAreaLevel();
        String area_id = HomeLocation.getInstance().getCheckedAreaId();
        String city_id = HomeLocation.getInstance().getCheckedCityId();

        HashMap<String, String> params = new HashMap<>();
        params.put("course_type", cateType);
        params.put("page", String.valueOf(page));
        params.put("area_id", area_id);
        params.put("city_id", city_id);
        if (isInHome) {
            params.put("from", "home");
        }

        // The same map instance is returned, and whatever ParamsUtils puts into it goes with the
        // request. The banner handler later reads "sign" from this map.
        ParamsUtils.getRequestParams(getContext(), params);
        return params;
    }

    /**
     * Posts the list request under a loading dialog. A status of 1 fills courseData and the
     * banner. Any other status keeps the current rows and shows an error only when the list is
     * empty. Network errors just end the refresh and load-more states.
     */
    public void getCourseList(Map<String, String> map) {
        loadingDialog.show();
        PostRequest request = OkGo.post(Url.COURSE_LIST_NEW).params((Map<String, String>) map).tag(Url.COURSE_LIST1);
        request.execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                // The response is parsed twice: first as BaseMode to read status and msg, then
                // fully as CourseListBean only on success.
                BaseMode baseResponse = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseResponse.status == 1) {
                    CourseListBean mCourseListBean = GsonFactory.getSingletonGson().fromJson(s, CourseListBean.class);
                    List<CourseListBean.DataBean.ListBean> data = mCourseListBean.data.list;
                    // Turns relative seconds into an absolute millisecond deadline at arrival
                    // time. For example, 120 becomes now + 120000. A value of 0 stays 0, which
                    // means no countdown.
                    for (int index = 0; index < data.size(); index++) {
                        if (data.get(index).down_time != 0) {
                            data.get(index).down_time = System.currentTimeMillis() + data.get(index).down_time * 1000L;
                        }
                    }
                    // The first page replaces the rows and decides between the empty and success
                    // states. Later pages only append.
                    if (page == 1) {
                        courseData.clear();
                        courseData.addAll(data);
                        adapter.notifyDataSetChanged();
                        // EMPTY is set for an empty first page and SUCCESS when rows exist. ERROR
                        // is used below when the server reports failure and nothing is loaded.
                        if (adapter.getData().size() == 0) {
                            srl.finishRefreshWithNoMoreData();
                            ldl.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            srl.finishRefresh();
                        }
                        // Banners appear only in home mode with a non-empty list. Otherwise the
                        // card is hidden again.
                        if (isInHome && mCourseListBean.data.banner != null && mCourseListBean.data.banner.list.size() > 0) {
                            clBanner.setVisibility(View.VISIBLE);
                            List<String> bannerUrlList = new ArrayList<>();
                            for (int index = 0; index < mCourseListBean.data.banner.list.size(); index++) {
                                bannerUrlList.add(mCourseListBean.data.banner.list.get(index).banner_url);
                            }
                            xBannerUtils.setBanner(home_xb_banner, HomeCourseFragment.this.getLifecycle(), bannerUrlList,
                                    R.mipmap.ic_zhanweitu, null, new XBannerUtils.XbannerItemOnClick() {

                                        @Override
                                        public void OnItemClick(BannerViewPager banner, Object o, View view, int position) {
                                            // Routes by behavior_type. book, listen_book and vip
                                            // open their own screens. The five course codes open
                                            // course detail. mock, dk, ds_home and ds_vip have
                                            // fixed targets. Any other type opens its link in a
                                            // WebView.
                                            CourseHomeListResponse.DataBean.CoursesBean coursesBean =
                                                    new CourseHomeListResponse.DataBean.CoursesBean();
                                            coursesBean.id = mCourseListBean.data.banner.list.get(position).behavior_id;
                                            coursesBean.type = mCourseListBean.data.banner.list.get(position).behavior_type;
                                            QTPointUtil.getInstance().homeCourseBanner(String.valueOf(coursesBean.id));
                                            if ("book".equals(coursesBean.type)) {
                                                Intent intent = new Intent(mContext, BookDetailActivity.class);
                                                intent.putExtra("book_id", mCourseListBean.data.banner.list.get(position).behavior_id + "");
                                                startActivity(intent);
                                            } else if ("listen_book".equals(coursesBean.type)) {
                                                startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", String.valueOf(mCourseListBean.data.banner.list.get(position).behavior_id)));
                                            } else if ("vip".equals(coursesBean.type)) {
                                                startActivity(new Intent(mContext, MemberCenterActivity.class));
                                            } else if (!"ydy".equals(coursesBean.type) && !"ms".equals(coursesBean.type) && !"zx".equals(coursesBean.type) && !"bs".equals(coursesBean.type) && !"gk".equals(coursesBean.type)) {
                                                if ("mock".equals(coursesBean.type)) {
                                                    // 跳转模考
                                                    ActivityUtils.startActivity(MockExamActivity.class);
                                                } else if ("dk".equals(coursesBean.type)) {
                                                    //跳转到每日一练
                                                    Intent intent = new Intent(mContext, DayTiDetailActivity.class);
                                                    intent.putExtra("mr_id", String.valueOf(mCourseListBean.data.banner.list.get(position).behavior_id));
                                                    intent.putExtra("jc_title", Util.isEmptyString(mCourseListBean.data.banner.list.get(position).title));
                                                    startActivity(intent);
                                                } else if ("ds_home".equals(coursesBean.type)) {
                                                    ((MainActivity) mContext).setSelectorBookTab();
                                                } else if ("ds_vip".equals(coursesBean.type)) {
                                                    ActivityUtils.startActivity(BookVipDetailActivity.class);
                                                } else {
                                                    String link = mCourseListBean.data.banner.list.get(position).link;
                                                    // The link is signed with the "sign" value from this
                                                    // list request's parameters. An empty link does
                                                    // nothing.
                                                    String sign = map.get("sign");
                                                    if (!TextUtils.isEmpty(link)) {
                                                        startActivity(new Intent(mContext, WebViewActivity.class)
                                                                .putExtra("url", WebViewActivity.urlHasParans(getUserId(), link, sign))
                                                                .putExtra("title", ""));
                                                    }
                                                }
                                            } else {
                                                CourseDetailsActivity.goCourseDetail(mContext, coursesBean);
                                            }
                                        }

                                        @Override
                                        public void OnChangeListener(int position) {

                                        }

                                        @Override
                                        public void onViewPagerScroll(int position, float positionOffset, int positionOffsetPixels) {

                                        }
                                    });

                        } else {
                            clBanner.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty later page marks the end of data. Rows are appended without any
                        // check for duplicates.
                        courseData.addAll(data);
                        adapter.notifyDataSetChanged();
                        if (data.size() == 0) {
                            srl.finishLoadMoreWithNoMoreData();
                        } else {
                            srl.finishLoadMore();
                        }
                    }
                    // page moves forward only when rows arrived, so an empty response leaves it on
                    // the same page.
                    if (data.size() != 0) {
                        page++;
                    }
                } else {
                    // Both refresh and load-more are finished because this handler does not know
                    // which one started the request.
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    if (adapter.getData().size() == 0) {
                        ldl.setStatus(LoadDataLayout.ERROR);
                        ldl.setErrorText(Util.isEmptyString(baseResponse.msg));
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
                srl.finishLoadMore();
                srl.finishRefresh();
            }
        });
    }

    /**
     * 预约
     */
    private void courseReservation(CourseListBean.DataBean.ListBean item) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("course_type", item.type);
        map.put("course_id", String.valueOf(item.id));
        map.put("jie_id", String.valueOf(item.zb_section_id));
        map.put("zb_type", item.zb_type);
        // The sign is computed from the map after every other field has been added, and is then
        // stored in the same map.
        map.put("sign", SignUtil.sign(map, mContext));
        PostRequest request = OkGo.post(Url.COURSE_RESERVATION).tag(this).params(map);
        request.execute(new DialogCallback(mContext, loadingDialog) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                CourseReservationBean reservationBean = GsonFactory.getSingletonGson().fromJson(s, CourseReservationBean.class);
                if (reservationBean.status == 1) {
                    if (reservationBean.data.prebook == 2) {
                        if (!Util.isWxAppInstalled(App.CONTEXT)) {
                            showToast("未安装微信");
                            return;
                        }
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = reservationBean.data.wx_id;
                        // For example, type "gk", id 5, section 9 and zb_type "x" give
                        // "<wx_path>?id=<userId>&course_type=gk&course_id=5&jie_id=9&zb_type=x".
                        req.path = String.format("%s?id=%s&course_type=%s&course_id=%s&jie_id=%s&zb_type=%s",
                                reservationBean.data.wx_path, getUserId(),
                                item.type, item.id, item.zb_section_id, item.zb_type);
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        api.sendReq(req);

                    } else {
                        new CourseReservationDialog(mContext).show();
                        // 刷新页面数据
                        srl.autoRefresh();
                    }
                } else {
                    showToast(reservationBean.msg);
                }

            }
        });
    }

    /**
     * Requests room data for a section and enters the live room. bj_type 2 uses the interactive
     * class UI, and every other value uses the standard live UI. A status other than 1 shows msg.
     */
    public void getLiveData(String sectionId, String type, int from) {
        loadingDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("type", type);
        map.put("from", String.valueOf(from));
        map.put("section_id", sectionId);
        map.put("sign", SignUtil.sign(map, mContext));

        PostRequest request = OkGo.post(Url.GET_LIVE_DATA).tag(this).params(map);
        request.execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    // status and msg are read as raw JSON before the full parse. A missing key
                    // throws JSONException, which is only printed, so nothing opens.
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    if (status == 1) {
                        LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                        if (liveOrHfResponse.data.live_data != null) {

                            // "close_pip" is posted before entering the room, and only when
                            // live_data is present.
                            EventBus.getDefault().post("close_pip");

                            LiveOrHfResponse.DataBean.LiveDataBean liveData = liveOrHfResponse.data.live_data;
                            LPSignEnterRoomModel signEnterRoomModel = ZhiboConfigUtils.getZBLPSignEnterRoomModel(liveData);
                            //直播&&回放
                            if (liveData.bj_type == 2) {
                                InteractiveClassUI.enterRoom(mContext, signEnterRoomModel);
                            } else {
                                LiveSDKWithUI.enterRoom(mContext, signEnterRoomModel);
                            }

                        }
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
