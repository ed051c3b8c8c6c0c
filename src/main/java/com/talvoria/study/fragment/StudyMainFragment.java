/*
 * Builds the study home screen from one signed POST to Url.STUDY_HOME. init shows the loading
 * state and starts getData. On success, getData parses the reply into studyHomeBean and hands its
 * parts to the banner, the check-in grid and pager, the category cards, studyMenuView and a tab
 * pager of question-bank fragments. The menu items and the cards cd2 to cd5 share four click
 * handlers. These handlers read studyHomeBean.data.news_cate by fixed index, so they do nothing
 * until a load has succeeded. Pull-to-refresh, the reload button and a "web_set_userId" EventBus
 * string all rerun getData.
 */
package com.talvoria.study.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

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
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.information.StudyDakaMenuFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.FloatWxBean;
import com.talvoria.study.activity.AnswerRecordTypeActivity;
import com.talvoria.study.activity.JinjuDkActivity;
import com.talvoria.study.activity.NewAllActivity;
import com.talvoria.study.activity.NewsListActivity;
import com.talvoria.study.activity.NewsTabActivity;
import com.talvoria.study.adapter.DakaAdapter;
import com.talvoria.study.adapter.StudyViewPagerAdapter;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.XBannerUtils;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.HomeIndicatorView;
import com.talvoria.widget.SaleTeacherFloatView;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.widget.studymodel.StudyMenuView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习首页
 */
public class StudyMainFragment extends BaseFragment {

    private static final String TAG = "StudyMainFragment";

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.ldlAll)
    LoadDataLayout ldlAll;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * Hidden when the reply has no banner object or its list holds no URLs; see setBanner.
     */
    @BindView(R.id.cdBanner)
    CardView cdBanner;//轮播
    @BindView(R.id.home_xb_banner)
    BannerViewPager home_xb_banner;
    /**
     * Created in init; setBanner uses it to fill home_xb_banner.
     */
    private XBannerUtils xBannerUtils;
    /**
     * Laid out as a four-column grid in init and fed by dakaAdapter.
     */
    @BindView(R.id.recyclerViewDaka)
    RecyclerView recyclerViewDaka;//打卡
    @BindView(R.id.llDayDaka)
    LinearLayout llDayDaka;
    /**
     * Holds one StudyDakaMenuFragment page per group of up to four check-in items, built by
     * setDaka.
     */
    @BindView(R.id.vp_daka)
    ViewPager vpDaka;
    /**
     * Shown only when setDaka produces more than one page.
     */
    @BindView(R.id.menu_indicator)
    HomeIndicatorView menuIndicator;

    /**
     * Opens NewAllActivity. cd2 to cd5 instead call linianClick, yuceClick, changkaoClick and
     * fanwenClick, which use news_cate indexes 0 to 3.
     */
    @BindView(R.id.cd1)
    CardView cd1;//资讯
    @BindView(R.id.cd2)
    LinearLayout cd2;
    /**
     * The title and description views 1 to 5 are filled by setLinxuantiku according to each
     * entry's style_type, not its list position.
     */
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.tvDes1)
    TextView tvDes1;
    @BindView(R.id.cd3)
    LinearLayout cd3;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    @BindView(R.id.tvDes2)
    TextView tvDes2;
    @BindView(R.id.cd4)
    LinearLayout cd4;
    @BindView(R.id.tvTitle3)
    TextView tvTitle3;
    @BindView(R.id.tvDes3)
    TextView tvDes3;
    @BindView(R.id.cd5)
    LinearLayout cd5;
    @BindView(R.id.tvTitle4)
    TextView tvTitle4;
    @BindView(R.id.tvDes4)
    TextView tvDes4;
    @BindView(R.id.tvTitle5)
    TextView tvTitle5;
    @BindView(R.id.tvDes5)
    TextView tvDes5;
    @BindView(R.id.tvTikuTitle)
    TextView tvTikuTitle;
    /**
     * Its height is set to the status-bar height in init.
     */
    @BindView(R.id.notice_view)
    View noticeView;
    /**
     * Receives the same news_cate list as the cards. Its item positions 0 to 3 map to the same
     * four handlers.
     */
    @BindView(R.id.study_menu_view)
    StudyMenuView studyMenuView;

    /**
     * Shown when tab position 1 is selected and hidden for position 0; see MyTabSelect.
     */
    @BindView(R.id.tv_answer_record)
    TextView tvAnswerRecord;

    @BindView(R.id.sale_float)
    SaleTeacherFloatView teacherFloatView;

    /**
     * Starts with an empty list; setDaka swaps in the full check-in list with setNewInstance.
     */
    private DakaAdapter dakaAdapter;
    /**
     * Created in init with App.wxAppID; jumpMiniprogram sends its requests through it.
     */
    IWXAPI api;//微信开放平台
    /**
     * Null until the first reply with status 1, then replaced on each such reply. Error replies
     * leave the previous value in place, so earlier data stays clickable.
     */
    private StudyHomeBean studyHomeBean;


    /**
     * Reapplies the status-bar text style each time the fragment becomes visible again through
     * hide/show; init applies it for the first display.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setImmersionBarStatusText();
        }
    }

    /**
     * Returns a new instance on every call, with no arguments bundle.
     */
    public static final StudyMainFragment getInstance() {
        return new StudyMainFragment();
    }

    /**
     * One shared listener, attached again each time setViewPager rebuilds the tabs.
     */
    private MyTabSelect myTabSelect = new MyTabSelect();

    /**
     * Positions are pager indexes, not tk types. Position 0 means the KeGuanTiFragment tab only
     * when the server lists the type 1 entry first. Positions other than 0 and 1 do nothing.
     */
    private class MyTabSelect implements OnTabSelectListener {

        @Override
        public void onTabSelect(int position) {
            if (position == 0) {
                QTPointUtil.getInstance().studyCateKgtk();

                PointRecordUtil.studyKeguan();

                // Tab 0 hides the answer-record link and tab 1 shows it. The visibility before any
                // selection comes from the layout.
                tvAnswerRecord.setVisibility(View.GONE);
            } else if (position == 1) {
                QTPointUtil.getInstance().studyCateZgtk();

                PointRecordUtil.studyZhuguan();

                tvAnswerRecord.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reselecting a tab only repeats the QTPointUtil call and leaves the link's visibility
         * unchanged.
         */
        @Override
        public void onTabReselect(int position) {
            if (position == 0) {
                QTPointUtil.getInstance().studyCateKgtk();
            } else if (position == 1) {
                QTPointUtil.getInstance().studyCateZgtk();
            }
        }
    }

    @Override
    protected void init() {
        setImmersionBarStatusText();
        // The status-bar height in pixels becomes noticeView's height, so the content below starts
        // under the status bar.
        int statusBar = BarUtils.getStatusBarHeight();
        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBar);
        noticeView.setLayoutParams(viewLayoutParams);

        xBannerUtils = new XBannerUtils(getActivity());
        api = WXAPIFactory.createWXAPI(getContext(), App.wxAppID);
        // Only pull-down refresh is used; the screen loads everything in one request.
        srl.setEnableLoadMore(false);
        ldlAll.setStatus(LoadDataLayout.LOADING);
        //打卡
        recyclerViewDaka.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        // Starts empty; onItemClick reads items back from this adapter's data by position.
        dakaAdapter = new DakaAdapter(new ArrayList<>());
        recyclerViewDaka.setAdapter(dakaAdapter);

        ldlAll.setStatus(LoadDataLayout.LOADING);
        // The request is asynchronous; the views are filled later in its callback.
        getData();

        // Menu clicks are routed by position through MyMenuItemClick.
        studyMenuView.setMenuItemClickListener(new MyMenuItemClick());
    }

    /***************菜单点击事件************************/
    private class MyMenuItemClick implements StudyMenuView.MenuItemClickListener {

        /**
         * Ignores menuItem. Each handler reads news_cate again by its own fixed index, so the
         * click is a no-op when that index is missing. Positions above 3 are ignored.
         */
        @Override
        public void onMenuItemClick(StudyHomeBean.DataBean.NewsCateBean menuItem, int position) {
            switch (position) {
                case 0:
                    linianClick();
                    break;
                case 1:
                    yuceClick();

                    break;
                case 2:
                    changkaoClick();

                    break;
                case 3:
                    fanwenClick();

                    break;
            }
        }
    }


    @Override
    protected void addListeners() {
        // Puts the layout back into LOADING before fetching, so a failed retry can switch to ERROR
        // again.
        ldlAll.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View view, int status) {
                ldlAll.setStatus(LoadDataLayout.LOADING);
                getData();
            }
        });

        // Does not change ldlAll. getData's callbacks call finishRefresh on both success and
        // error, which stops the spinner.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        dakaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Drops taps that FastClickUtil reports as too quick.
                if (FastClickUtil.isFastClick()) return;
                StudyHomeBean.DataBean.MrDkBean mDataBeans = dakaAdapter.getData().get(position);
                // Only ids 10 and 15 lead anywhere; items with other ids ignore taps.
                switch (mDataBeans.id) {
                    case 10://每日一练
                        // Without a user id the login flow starts instead, and the item is not
                        // opened.
                        if (TextUtils.isEmpty(getUserId())) {
                            OneLoginUtils.getInstance().toLogin(false, false);
                            return;
                        }
                        // An item with an empty mr_id is ignored, because the detail screen needs
                        // it.
                        if (TextUtils.isEmpty(mDataBeans.mr_id)) return;

                        // Reports the item's point_id, passed through Util.isEmptyString, as a
                        // StatsConfig count event.
                        StatsConfig.getInstance().onCountEvrnt(getActivity(),
                                Util.isEmptyString(mDataBeans.point_id));

                        Intent intent = new Intent(mContext, DayTiDetailActivity.class);
                        intent.putExtra("mr_id", String.valueOf(mDataBeans.mr_id));
                        intent.putExtra("jc_title", mDataBeans.title);
                        startActivity(intent);
                        break;
                    case 15://金句打卡
                        StatsConfig.getInstance().onCountEvrnt(getActivity(),
                                Util.isEmptyString(mDataBeans.point_id));

                        Bundle bundle = new Bundle();
                        // The whole item bean goes to JinjuDkActivity as a Serializable under
                        // "data".
                        bundle.putSerializable("data", mDataBeans);
                        ActivityUtils.startActivity(bundle, JinjuDkActivity.class);
                        break;
                }
            }
        });

        //资讯
        cd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this card and the answer-record link use the fast-click guard; cd2 to cd5
                // go straight to their handlers.
                if (FastClickUtil.isFastClick()) return;
                PointRecordUtil.studyZixun();
                ActivityUtils.startActivity(NewAllActivity.class);
            }
        });
        // These four cards share their handlers with the menu view, so both entry points open the
        // same category.
        cd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linianClick();
            }
        });
        cd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yuceClick();
            }
        });
        cd4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changkaoClick();
            }
        });
        cd5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanwenClick();
            }
        });

        tvAnswerRecord.setOnClickListener(v -> {
            // Fast taps are dropped before the event call and the screen launch.
            if (FastClickUtil.isFastClick()) return;
            QTPointUtil.getInstance().studyAnswerLog();
            ActivityUtils.startActivity(AnswerRecordTypeActivity.class);
        });

        teacherFloatView.setFloatClickListener(new SaleTeacherFloatView.SaleFloatClickListener() {
            @Override
            public void floatClick(FloatWxBean floatBean) {
                // If either the mini-program id or the path is null, sets the static
                // SaleTeacherFloatView.aleadyClose flag and posts "sale_teacher_float_close" on
                // the default EventBus. refreshDataEvent here ignores that string.
                if (floatBean.wx_id == null || floatBean.wx_path == null) {
                    SaleTeacherFloatView.aleadyClose = true;
                    EventBus.getDefault().post("sale_teacher_float_close");
                }
                // Runs in every case. With a null id or path, jumpMiniprogram only does its
                // install check, which may show a toast.
                jumpMiniprogram(floatBean.wx_id, floatBean.wx_path);

                QTPointUtil.getInstance().saleTeacherAlertClick(4);
            }

            @Override
            public void floatClose(FloatWxBean floatWxBean) {
                QTPointUtil.getInstance().saleTeacherAlertClose(4);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with studyPgStop in onPause, so each start call is matched by a stop call.
        QTPointUtil.studyPgStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        QTPointUtil.studyPgStop();

    }

    /**
     * 历年题库
     */
    private void linianClick() {
        if (studyHomeBean == null) return;
        // Needs at least one entry because it reads index 0. The other handlers need 2, 3 and 4
        // entries for indexes 1, 2 and 3.
        if (studyHomeBean.data.news_cate == null || studyHomeBean.data.news_cate.size() < 1) return; //无数据
        QTPointUtil.getInstance().studyNewsFast("历年考题");
        PointRecordUtil.studyLiNian();
        Bundle bundle = new Bundle();
        // The selected category bean goes to NewsTabActivity as a Serializable under "params".
        bundle.putSerializable("params", studyHomeBean.data.news_cate.get(0));
        ActivityUtils.startActivity(bundle, NewsTabActivity.class);
    }

    /**
     * 预测题库
     */
    private void yuceClick() {
        if (studyHomeBean == null) return;
        // Needs at least two entries because it reads index 1.
        if (studyHomeBean.data.news_cate == null || studyHomeBean.data.news_cate.size() < 2) return; //无数据
        QTPointUtil.getInstance().studyNewsFast("预测题库");
        PointRecordUtil.studyYuce();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", studyHomeBean.data.news_cate.get(1));
        ActivityUtils.startActivity(bundle, NewsTabActivity.class);
    }

    /**
     * 调用微信跳转小程序
     */
    private void jumpMiniprogram(String wx_id, String path) {
        // Checked first, so a device without the app only shows a toast and no request is built.
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            showToast("未安装微信");
            return;
        }
        // Both the id and the path must be non-empty; otherwise the method returns silently.
        if (wx_id != null && !TextUtils.isEmpty(wx_id)) {
            if (path != null && !TextUtils.isEmpty(path)) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = wx_id;  //填小程序原始id
                // Appends the current user id as a query parameter. For example, path "pages/a"
                // with user id "42" gives "pages/a?id=42".
                req.path = String.format("%s?id=%s", path, getUserId());
                // Always targets the release build of the mini program.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        }
    }

    /**
     * 常考题库
     */
    private void changkaoClick() {
        if (studyHomeBean == null) return;
        // Needs at least three entries because it reads index 2.
        if (studyHomeBean.data.news_cate == null || studyHomeBean.data.news_cate.size() < 3)
            return; //无数据
        QTPointUtil.getInstance().studyNewsFast("常考题型");
        PointRecordUtil.studyChangkao();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", studyHomeBean.data.news_cate.get(2));
        ActivityUtils.startActivity(bundle, NewsTabActivity.class);
    }

    /**
     * 遴选范文
     */
    private void fanwenClick() {
        if (studyHomeBean == null) return;
        // Needs at least four entries because it reads index 3. Unlike the other three handlers,
        // it opens NewsListActivity.
        if (studyHomeBean.data.news_cate == null || studyHomeBean.data.news_cate.size() < 4)
            return; //无数据
        QTPointUtil.getInstance().studyNewsFast("遴选范文");
        PointRecordUtil.studyFanwen();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", studyHomeBean.data.news_cate.get(3));
        ActivityUtils.startActivity(bundle, NewsListActivity.class);
    }

    private void zixunClick() {
        if (studyHomeBean == null) return;
        if (studyHomeBean.data.news_cate == null) return;
        int size = studyHomeBean.data.news_cate.size();
    }

    /**
     * Runs on the main thread for String events on the default EventBus; isRegiestEventBus returns
     * true for this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEvent(String eventAction) {
        if (eventAction.equals("web_set_userId")) {
            // Only "web_set_userId" is handled. autoRefresh shows the refresh header and fires
            // onRefresh, which calls getData.
            srl.autoRefresh();
        }
    }


    /**
     * Tagged with this fragment so OkGo can find the request by tag. Every call re-reads
     * getUserId, so a login between calls changes the payload.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        // The signature is computed over the map before "sign" is added, so it covers only
        // user_id.
        String sign = SignUtil.sign(map, mContext);
        map.put("sign", sign);
        OkGo.post(Url.STUDY_HOME)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String mBean, Call call, Response response) {
                        // Stops the pull-to-refresh spinner on every reply, whatever its status.
                        srl.finishRefresh();
                        // The reply is parsed twice: first as BaseMode, just to read status, then
                        // in full as StudyHomeBean.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(mBean, BaseMode.class);
                        // Only status 1 counts as success. Any other status shows ERROR and keeps
                        // the previous studyHomeBean.
                        if (baseMode.status == 1) {
                            ldlAll.setStatus(LoadDataLayout.SUCCESS);
                            studyHomeBean = GsonFactory.getSingletonGson().fromJson(mBean, StudyHomeBean.class);

                            //轮播
                            setBanner(studyHomeBean.data.bannerList, sign);
                            //打卡
                            setDaka(studyHomeBean.data.mr_dk);
                            //题库分类
                            setLinxuantiku(studyHomeBean.data.news_cate);

                            // The menu gets the same list that the category cards and the four
                            // click handlers read.
                            studyMenuView.setMenuData(studyHomeBean.data.news_cate);

                            //tab 客观题  主观题
                            setViewPager(studyHomeBean.data.tk);

                        } else {
                            ldlAll.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Shows ERROR and stops the spinner. studyHomeBean is not touched, so data
                        // from an earlier load still drives the clicks.
                        super.onError(call, response, e);
                        ldlAll.setStatus(LoadDataLayout.ERROR);
                        srl.finishRefresh();
                    }
                });
    }

    /**
     * Returns a new map holding only show_type = "1".
     */
    private HashMap<String, String> getSuspensionParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("show_type", "1");
        return params;
    }


    //题库分类卡片
    private void setLinxuantiku(List<StudyHomeBean.DataBean.NewsCateBean> news_cate) {
        // With a null or empty list, the cards keep whatever text they already show.
        if (news_cate == null || news_cate.size() == 0) return;
        // Each entry goes to the card whose number matches its style_type from 1 to 5; other types
        // are skipped. If two entries share a type, the later one wins.
        for (int i = 0; i < news_cate.size(); i++) {
            if (news_cate.get(i).style_type == 1) {
                tvTitle1.setText(Util.isEmptyString(news_cate.get(i).title));
                tvDes1.setText(Util.isEmptyString(news_cate.get(i).sub_title));
            } else if (news_cate.get(i).style_type == 2) {
                tvTitle2.setText(Util.isEmptyString(news_cate.get(i).title));
                tvDes2.setText(Util.isEmptyString(news_cate.get(i).sub_title));
            } else if (news_cate.get(i).style_type == 3) {
                tvTitle3.setText(Util.isEmptyString(news_cate.get(i).title));
                tvDes3.setText(Util.isEmptyString(news_cate.get(i).sub_title));
            } else if (news_cate.get(i).style_type == 4) {
                tvTitle4.setText(Util.isEmptyString(news_cate.get(i).title));
                tvDes4.setText(Util.isEmptyString(news_cate.get(i).sub_title));
            } else if (news_cate.get(i).style_type == 5) {
                tvTitle5.setText(Util.isEmptyString(news_cate.get(i).title));
                tvDes5.setText(Util.isEmptyString(news_cate.get(i).sub_title));
            }
        }
    }

    /**
     * Shared with scrollToTop; cleared and refilled by setViewPager on each successful load.
     */
    private List<Fragment> mFragment = new ArrayList<>();

    private void setViewPager(List<StudyHomeBean.DataBean.TkBean> tk) {
        mFragment.clear();
        ArrayList<String> mTitle = new ArrayList<>();
        // Type 1 becomes a KeGuanTiFragment and type 2 a ZhuGuanTiFragment; other types are
        // skipped together with their title, so titles and pages stay aligned.
        for (int i = 0; i < tk.size(); i++) {
            if (tk.get(i).type == 1) {
                mFragment.add(KeGuanTiFragment.getInstance(tk.get(i)));
                mTitle.add(tk.get(i).title);
            } else if (tk.get(i).type == 2) {
                mFragment.add(ZhuGuanTiFragment.getInstance(tk.get(i)));
                mTitle.add(tk.get(i).title);
            }
        }
        // A new adapter on the child fragment manager replaces the old one on each load.
        StudyViewPagerAdapter adapter = new StudyViewPagerAdapter(getChildFragmentManager(), mFragment, mContext, mTitle);
        viewPager.setAdapter(adapter);
        // The tab strip is bound to the pager after the adapter is set, so it takes its titles
        // from that adapter.
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setOnTabSelectListener(myTabSelect);
    }

    //打卡
    private void setDaka(List<StudyHomeBean.DataBean.MrDkBean> mr_dk) {

        // pageSize is the number of items divided by four, rounded up. For example, 0 items give 0
        // pages, 3 give 1, 8 give 2 and 9 give 3.
        int pageSize = 0;   //Fragment的页数
        if (mr_dk == null || mr_dk.isEmpty()) {
            pageSize = 0;
        } else {
            if (mr_dk.size() <= 4) {
                pageSize = 1;
            } else if (mr_dk.size() % 4 == 0) {
                pageSize = mr_dk.size() / 4;
            } else {
                pageSize = mr_dk.size() / 4 + 1;
            }
        }
        List<Fragment> fragments = new ArrayList<>();

        // The page indicator appears only when there are at least two pages, for example with 5 or
        // more items.
        menuIndicator.setVisibility(pageSize > 1 ? View.VISIBLE : View.GONE);

        List<String> mTitle = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) { //确认Fragment页数
            List<StudyHomeBean.DataBean.MrDkBean> outLists = new ArrayList<>();
            // Every page except the last takes exactly four items; the last takes the rest. With 9
            // items, the pages hold indexes 0 to 3, 4 to 7, and 8.
            if (i < pageSize - 1) {
                for (int j = i * 4; j < i * 4 + 4; j++) {
                    outLists.add(mr_dk.get(j));
                }
            } else {
                for (int k = i * 4; k < mr_dk.size(); k++) {
                    outLists.add(mr_dk.get(k));
                }
            }
            fragments.add(StudyDakaMenuFragment.getInstance(outLists));
            // One empty title is added per page, because the adapter is built from parallel lists.
            mTitle.add("");
        }
        // Unlike the tab pager, this adapter uses the parent fragment manager.
        StudyViewPagerAdapter adapter = new StudyViewPagerAdapter(getParentFragmentManager(), fragments, mContext, mTitle);
        vpDaka.setAdapter(adapter);
        // An empty or null list hides the whole check-in section. Otherwise the grid gets the full
        // list, alongside the paged copy.
        if (mr_dk == null || mr_dk.size() == 0) {
            llDayDaka.setVisibility(View.GONE);
        } else {
            dakaAdapter.setNewInstance(mr_dk);
        }
    }

    //轮播
    private void setBanner(StudyHomeBean.DataBean.BannerListBean bannerList, String sign) {
        // A missing banner object hides the card and skips the banner setup entirely.
        if (bannerList == null) {//广告
            cdBanner.setVisibility(View.GONE);
            return;
        }
        List<String> urls = new ArrayList<>();
        // Collects one image URL per banner entry, in list order, so that click positions index
        // back into bannerList.list.
        for (int i = 0; i < bannerList.list.size(); i++) {
            urls.add(bannerList.list.get(i).banner_url);
        }
        // The card is shown only when at least one URL was collected.
        if (urls.size() > 0) {
            cdBanner.setVisibility(View.VISIBLE);
        } else {
            cdBanner.setVisibility(View.GONE);
        }
        // The click handler captures this call's bannerList and sign, so taps use the data from
        // the load that built the banner.
        xBannerUtils.setBanner(home_xb_banner, getLifecycle(), urls, R.mipmap.ic_zhanweitu, null, new XBannerUtils.XbannerItemOnClick() {
            @Override
            public void OnItemClick(BannerViewPager banner, Object model, View view, int position) {
                // Every banner tap is counted as "shouye_banner" before routing.
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_banner");

                // Builds a course bean from behavior_id and behavior_type. Its type string picks
                // the destination, and course types use this bean for CourseDetailsActivity.
                CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                coursesBean.id = bannerList.list.get(position).behavior_id;
                coursesBean.type = bannerList.list.get(position).behavior_type;
                // Ebook types pass the id as a String extra "book_id".
                if ("book".equals(coursesBean.type)) {//电子书
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("book_id", "" + bannerList.list.get(position).behavior_id);
                    startActivity(intent);
                } else if ("listen_book".equals(coursesBean.type)) {//听书
                    startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", String.valueOf(bannerList.list.get(position).behavior_id)));
                } else if ("vip".equals(coursesBean.type)) {//会员中心
                    startActivity(new Intent(mContext, MemberCenterActivity.class));
                } else if ("ydy".equals(coursesBean.type) || "ms".equals(coursesBean.type)
                        || "zx".equals(coursesBean.type) || "bs".equals(coursesBean.type)
                        || "gk".equals(coursesBean.type)) {
                    //课程详情
                    CourseDetailsActivity.goCourseDetail(mContext, coursesBean);
                } else if ("mock".equals(coursesBean.type)) {//模考
                    ActivityUtils.startActivity(MockExamActivity.class);

                } else if ("dk".equals(coursesBean.type)) {//每日一练
                    // Opens the same detail screen as check-in item id 10, with behavior_id as
                    // mr_id and the banner title.
                    Intent intent = new Intent(mContext, DayTiDetailActivity.class);
                    intent.putExtra("mr_id", String.valueOf(bannerList.list.get(position).behavior_id));
                    intent.putExtra("jc_title", Util.isEmptyString(bannerList.list.get(position).title));
                    startActivity(intent);
                } else if ("ds_home".equals(coursesBean.type)) {//DS书城
                    ((MainActivity) mContext).setSelectorBookTab();
                } else if ("ds_vip".equals(coursesBean.type)) {//DS中心
                    ActivityUtils.startActivity(BookVipDetailActivity.class);
                } else {
                    // Any other type falls back to the entry's link, opened in WebViewActivity
                    // with the user id and sign added by urlHasParans. An empty link makes the tap
                    // do nothing.
                    String link = bannerList.list.get(position).link;
                    if (!TextUtils.isEmpty(link)) {
                        startActivity(new Intent(mContext, WebViewActivity.class)
                                .putExtra("url", WebViewActivity.urlHasParans(getUserId(), link,
                                        sign)).putExtra("title", ""));
                    }
                }

            }

            // Page changes and scroll offsets are ignored.
            @Override
            public void OnChangeListener(int position) {

            }

            @Override
            public void onViewPagerScroll(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }


    /**
     * Returns early while appBarLayout is still unbound.
     */
    public void scrollToTop() {
        if (appBarLayout == null) {
            return;
        }
        // Setting the app-bar behavior offset to 0 puts the collapsed header back at its top
        // position.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setTopAndBottomOffset(0);
        }

        if (mFragment == null) return;
        // Also scrolls each tab's list back to the top; fragments of other classes are skipped.
        for (int i = 0; i < mFragment.size(); i++) {
            if (mFragment.get(i) instanceof KeGuanTiFragment) {
                ((KeGuanTiFragment) mFragment.get(i)).setRecyclerViewToTop();

            } else if (mFragment.get(i) instanceof ZhuGuanTiFragment) {
                ((ZhuGuanTiFragment) mFragment.get(i)).setRecyclerViewToTop();

            }
        }
    }


    @Override
    protected int getLayoutId() {
        // The layout whose views the @BindView fields refer to.
        return R.layout.fragment_study_main;
    }

    @Override
    public boolean isRegiestEventBus() {
        // Returning true makes refreshDataEvent receive the "web_set_userId" string.
        return true;
    }

    public void applySkin() {

    }
}
