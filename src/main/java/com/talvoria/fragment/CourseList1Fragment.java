/*
 * Shows a paged two-column grid of courses of one type, an optional banner, and per-item actions
 * that either enter a live room or reserve a course. getCourseList sends a signed request, and its
 * callback fills the adapter, the load layout status and the refresh layout, and advances page
 * only when a page comes back non-empty. Pull-to-refresh resets page to 1, while load-more reuses
 * the current page. A reservation may launch a WeChat mini program and set fromWXRefresh. onResume
 * turns that flag into an EventBus string, which refreshAdrdess handles by auto-refreshing the
 * list, as it also does for area-change events.
 */
package com.talvoria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;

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
import com.talvoria.adapter.CourseListAdapters;
import com.talvoria.bookmusic.view.BookVipDetailActivity;
import com.talvoria.dialog.CourseReservationDialog;
import com.talvoria.fragment.homefragment.HomeMainFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.CourseListBean;
import com.talvoria.mode.CourseReservationBean;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.XBannerUtils;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhpan.bannerview.BannerViewPager;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseList1Fragment extends BaseLazyListFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.home_xb_banner)
    BannerViewPager home_xb_banner;//banner
    @BindView(R.id.cd)
    CardView cd;

    private CourseListAdapters mskListAdapter;
    /**
     * Last successful list response; lazyInit treats null as "never loaded". The banner click
     * handler keeps its own copy taken at the time it was built.
     */
    private CourseListBean myCourseListResponse;
    /**
     * Next page number to request. It is reset to 1 by pull-to-refresh and incremented only after
     * a non-empty response, so an empty load-more retries the same number.
     */
    public int page = 1;
    /**
     * Course type taken from the arguments and sent as course_type; the values "ydy" and "zx" also
     * suppress the area filter and area-change refreshes.
     */
    public String type;
    private static final String TAG = "CourseList1Fragment";

    public static final String TYPE = "type";
    public static final String IS_SHOWBANNER = "is_showbanner";

    /**
     * Read from the IS_SHOWBANNER argument. It decides whether the banner is built, whether
     * "from"=home is sent, which area preference is read, and whether visibility darkens the
     * parent's controls.
     */
    private boolean isFromHome;

    /**
     * init reads both arguments through getArguments() without a null check, so the fragment has
     * to be created through this factory.
     */
    public static CourseList1Fragment getInstance(String type, boolean is_showbanner) {
        CourseList1Fragment courseList1Fragment = new CourseList1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putBoolean(IS_SHOWBANNER, is_showbanner);
        courseList1Fragment.setArguments(bundle);
        return courseList1Fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_msk;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFromHome) {
            HomeMainFragment fragment = (HomeMainFragment) getParentFragment();
            if (fragment != null) {
                fragment.setSlideMenuDark();
                fragment.setProvinceDark();
                setImmersionBarStatusTextDark();
            }
        }
    }

    @Override
    protected void init() {
        // The WeChat API is registered here because courseReservation uses it later to launch a
        // mini program.
        api = WXAPIFactory.createWXAPI(App.CONTEXT, App.wxAppID);
        api.registerApp(App.wxAppID);
        xBannerUtils = new XBannerUtils(getActivity());
        type = getArguments().getString(TYPE);
        isFromHome = getArguments().getBoolean(IS_SHOWBANNER);
        mskListAdapter = new CourseListAdapters(new ArrayList<>());
        // Registering cdLook as a child click view is what routes taps on that view to
        // onItemChildClick rather than onItemClick.
        mskListAdapter.addChildClickViewIds(R.id.cdLook);
        rv.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv.setAdapter(mskListAdapter);
        // The span count 2 matches the grid layout manager; with includeEdge true, 10dp spacing is
        // also applied at the outer edges.
        rv.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(10), true));
    }

    @Override
    protected void lazyInit() {
        // Loads only the first time the fragment becomes visible; once a response exists, later
        // visibility changes do not refetch.
        if (page == 1 && myCourseListResponse == null) {
            ldl.setStatus(LoadDataLayout.LOADING);
            getCourseList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // fromWXRefresh is set after a mini program launch. Returning here posts refresh_from_wx,
        // which refreshAdrdess turns into an auto-refresh, and clearing the flag ensures this
        // happens once per launch.
        if (fromWXRefresh) {
            EventBus.getDefault().post("refresh_from_wx");
            fromWXRefresh = false;
        }
    }

    @Override
    protected void addListeners() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When the parent is the home fragment, a refresh also asks it to reload its
                // pop-up ad. page is reset so the callback replaces rather than appends.
                if (getParentFragment() != null) {
                    if (getParentFragment() instanceof HomeMainFragment) {
                        HomeMainFragment mainFragment = (HomeMainFragment) getParentFragment();
                        mainFragment.getPopAd();
                    }
                }
                page = 1;
                getCourseList();
            }
        });

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses page as left by the previous response, which is already the next page if
                // that response was non-empty.
                getCourseList();
            }
        });

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // The reload button re-requests the current page with the loading status shown.
                ldl.setStatus(LoadDataLayout.LOADING);
                getCourseList();
            }
        });

        mskListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Builds a minimal course bean carrying only id and type, and passes the item's
                // image view and photo to the detail screen for its transition.
                CourseListBean.DataBean.ListBean listBean = (CourseListBean.DataBean.ListBean) adapter.getData().get(position);
                CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                coursesBean.id = listBean.id;
                coursesBean.type = listBean.type;
                CourseDetailsActivity.goCourseDetailWithAnimal(mActivity, view.findViewById(R.id.iv_img), listBean.photo, coursesBean);
                //统计
                StatsConfig.onCountEvrnt(mContext, "kecheng_xiangqing");
            }
        });
        mskListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps arriving too quickly after the previous one are dropped, so a double tap
                // does not fire two requests.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                CourseListBean.DataBean.ListBean listBean = mskListAdapter.getData().get(position);
                // The countdown shown in this item supplies the remaining time in milliseconds for
                // the early-entry check below.
                CountdownView countdownView = (CountdownView) mskListAdapter.getViewByPosition(position, R.id.tv_couseDownTime);

                // live_state 1 enters directly. live_state 2 enters only inside the lead window:
                // with enter_lead_time 600, the limit is 600000 ms, so 300000 ms remaining enters
                // while 900000 ms does not. Failing both, prebook 2 requests a reservation; other
                // items do nothing.
                if (listBean.live_state == 1 || (listBean.live_state == 2 && countdownView.getRemainTime() > 0 && countdownView.getRemainTime() < listBean.enter_lead_time * 1000)) {
                    // The last argument is sent to the server as the "from" field.
                    getLiveData(mskListAdapter.getData().get(position).zb_section_id + "", mskListAdapter.getData().get(position).zb_type, 1);
                } else if (listBean.prebook == 2) {
                    courseReservation(listBean);
                }
            }
        });
    }

    /**
     * Created in init; used only by courseReservation.
     */
    private IWXAPI api;

    /**
     * 预约
     */
    private void courseReservation(CourseListBean.DataBean.ListBean listBeanx) {
        // Sends a signed reservation request for the item's course and section and shows the
        // loading dialog until the callback.
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("course_type", listBeanx.type);
        map.put("course_id", String.valueOf(listBeanx.id));
        map.put("jie_id", String.valueOf(listBeanx.zb_section_id));
        map.put("zb_type", listBeanx.zb_type);
        // The signature is computed over every other parameter, so it must be added last; a field
        // put after it would not be signed.
        map.put("sign", SignUtil.sign(map, mContext));
        OkGo.post(Url.COURSE_RESERVATION).tag(this).params(map).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CourseReservationBean courseReservationBean = GsonFactory.getSingletonGson().fromJson(s, CourseReservationBean.class);
                if (courseReservationBean.status == 1) {
                    // When the response's prebook is 2, reservation continues in a WeChat mini
                    // program; otherwise the reservation dialog is shown and the list is
                    // refreshed.
                    if (courseReservationBean.data.prebook == 2) {
                        // Returning here leaves fromWXRefresh untouched, so no refresh follows
                        // when WeChat is missing.
                        if (!Util.isWxAppInstalled(App.CONTEXT)) {
                            showToast("未安装微信");
                            return;
                        }
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = courseReservationBean.data.wx_id; // 填小程序原始id
                        // Example: wx_path "pages/a", user 5, type "gk", id 12, section 3, zb_type
                        // "x" give "pages/a?id=5&course_type=gk&course_id=12&jie_id=3&zb_type=x".
                        req.path = courseReservationBean.data.wx_path + "?id=" + getUserId() + "&course_type=" + listBeanx.type
                                + "&course_id=" + listBeanx.id + "&jie_id=" + listBeanx.zb_section_id + "&zb_type=" + listBeanx.zb_type;  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"，即可在 wx.getLaunchOptionsSync 接口中的 query 参数获取到 {foo:"bar"}。
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                        // Consumed in onResume, which refreshes the list once the user comes back
                        // from WeChat.
                        fromWXRefresh = true;
                    } else {
                        CourseReservationDialog reservationDialog = new CourseReservationDialog(mContext);
                        reservationDialog.show();
                        // autoRefresh fires the refresh listener, so page resets to 1 and the item
                        // states are reloaded.
                        srl.autoRefresh();
                    }

                } else {
                    // A non-1 status shows the server message and changes nothing else.
                    showToast(courseReservationBean.msg);
                }
            }
        });
    }

    private XBannerUtils xBannerUtils;
    /**
     * Set by a mini program launch and cleared by the next onResume.
     */
    private boolean fromWXRefresh;


    /**
     * Requests entry data for a live section. The parameter type shadows the field and is sent as
     * "from", while zb_type is sent as "type".
     */
    public void getLiveData(String sectionId, String zb_type, int type) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("type", zb_type);
        map.put("from", String.valueOf(type));
        map.put("section_id", sectionId);
        map.put("sign", SignUtil.sign(map, mContext));
        OkGo.post(Url.GET_LIVE_DATA).tag(this).params(map).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    // status and msg are read with JSONObject before any Gson mapping; if either
                    // is absent, a JSONException is thrown and only printed, so the user sees
                    // nothing.
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {
                        LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                        // With no live_data, the call ends quietly after the dialog is dismissed.
                        if (liveOrHfResponse.data.live_data != null) {
                            // Posts close_pip before entering so that any listener can close a
                            // picture-in-picture player first.
                            EventBus.getDefault().post("close_pip");
                            LiveOrHfResponse.DataBean.LiveDataBean hfData = liveOrHfResponse.data.live_data;
                            LPSignEnterRoomModel zblpSignEnterRoomModel = ZhiboConfigUtils.getZBLPSignEnterRoomModel(hfData);
                            // bj_type 2 opens the interactive class UI; any other value opens the
                            // standard live UI with the same sign-in model.
                            if (hfData.bj_type == 2) {
                                InteractiveClassUI.enterRoom(mContext, zblpSignEnterRoomModel);
                            } else {
                                LiveSDKWithUI.enterRoom(mContext, zblpSignEnterRoomModel);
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

    /**
     * Builds and signs the list request for the current page; the callback either replaces the
     * list (page 1) or appends to it.
     */
    public void getCourseList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("course_type", type);
        map.put("page", String.valueOf(page));
        if (isFromHome) {
            map.put("from", "home");
            // The area is sent only when the stored area differs from the default "全国" and the
            // type is not ydy or zx. Home lists read home_area, others read shopping_area.
            if (!Prefs.with(mContext).read("home_area", "全国").equals("全国") && !type.equals("ydy") && !type.equals("zx")) {
                map.put("area", Prefs.with(mContext).read("home_area"));
            }
        } else {
            if (!Prefs.with(mContext).read("shopping_area", "全国").equals("全国") && !type.equals("ydy") && !type.equals("zx")) {
                map.put("area", Prefs.with(mContext).read("shopping_area"));
            }
        }
        // Kept in a local variable because banner web links created in this callback reuse this
        // request's signature.
        String sign = SignUtil.sign(map, mContext);
        map.put("sign", sign);
        // Tagged with COURSE_LIST1 rather than the fragment, unlike the other requests here.
        OkGo.post(Url.COURSE_LIST_NEW).params(map).tag(Url.COURSE_LIST1).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    myCourseListResponse = GsonFactory.getSingletonGson().fromJson(s, CourseListBean.class);
                    List<CourseListBean.DataBean.ListBean> mskListResponse = myCourseListResponse.data.list;
                    // down_time arrives as seconds remaining and is turned into an absolute time
                    // in milliseconds; for example, 90 at time T becomes T + 90000.
                    for (int i = 0; i < mskListResponse.size(); i++) {
                        long downTime = mskListResponse.get(i).down_time;
                        downTime = System.currentTimeMillis() + downTime * 1000;
                        mskListResponse.get(i).down_time = downTime;
                    }
                    // On the first page an empty list ends refreshing with no more data and sets
                    // EMPTY. A non-empty list sets SUCCESS.
                    if (page == 1) {
                        // Page 1 replaces the adapter's data, so a refresh never keeps stale
                        // items.
                        mskListAdapter.setNewInstance(mskListResponse);
                        if (mskListAdapter.getData().size() == 0) {
                            srl.finishRefreshWithNoMoreData();
                            ldl.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            srl.finishRefresh();
                        }
                        // The banner card shows only for home lists that return at least one
                        // banner; otherwise it is hidden.
                        if (isFromHome && myCourseListResponse.data.banner != null && myCourseListResponse.data.banner.list.size() > 0) {
                            cd.setVisibility(View.VISIBLE);
                            // This final local copy is what the click handler reads, so later
                            // clicks use this response's banner list even after the field is
                            // replaced by another load.
                            final CourseListBean myCourseListResponse = CourseList1Fragment.this.myCourseListResponse;
                            List<String> imglist = new ArrayList<>();
                            for (int i = 0; i < myCourseListResponse.data.banner.list.size(); i++) {
                                String imgUrl = myCourseListResponse.data.banner.list.get(i).banner_url;
                                imglist.add(imgUrl);
                            }
                            // The mipmap placeholder is shown while banner images load.
                            xBannerUtils.setBanner(home_xb_banner, getLifecycle(), imglist, R.mipmap.ic_zhanweitu, null, new XBannerUtils.XbannerItemOnClick() {
                                @Override
                                public void OnItemClick(BannerViewPager banner, Object model, View view, int position) {
                                    StatsConfig.getInstance();
                                    StatsConfig.onCountEvrnt(getActivity(), "shouye_banner");
                                    CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                                    coursesBean.id = myCourseListResponse.data.banner.list.get(position).behavior_id;
                                    coursesBean.type = myCourseListResponse.data.banner.list.get(position).behavior_type;
                                    // The action depends on behavior_type; a type with no matching
                                    // branch falls through to opening the banner's link, if it has
                                    // one.
                                    if ("book".equals(coursesBean.type)) {
                                        Intent intent = new Intent(mContext, BookDetailActivity.class);
                                        intent.putExtra("book_id", myCourseListResponse.data.banner.list.get(position).behavior_id + "");
                                        startActivity(intent);
                                    } else if ("listen_book".equals(coursesBean.type)) {
                                        startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", String.valueOf(myCourseListResponse.data.banner.list.get(position).behavior_id)));
                                    } else if ("vip".equals(coursesBean.type)) {
                                        startActivity(new Intent(mContext, MemberCenterActivity.class));
                                    } else if ("ydy".equals(coursesBean.type) || "ms".equals(coursesBean.type) || "zx".equals(coursesBean.type) || "bs".equals(coursesBean.type) || "gk".equals(coursesBean.type)) {
                                        CourseDetailsActivity.goCourseDetail(mContext, coursesBean);
                                    } else if ("mock".equals(coursesBean.type)) {
                                        ActivityUtils.startActivity(MockExamActivity.class);
                                    } else if ("dk".equals(coursesBean.type)) {
                                        Intent intent = new Intent(mContext, DayTiDetailActivity.class);
                                        intent.putExtra("mr_id", String.valueOf(myCourseListResponse.data.banner.list.get(position).behavior_id));
                                        intent.putExtra("jc_title", Util.isEmptyString(myCourseListResponse.data.banner.list.get(position).title));
                                        startActivity(intent);
                                    } else if ("ds_home".equals(coursesBean.type)) {
                                        // ds_home casts the context to MainActivity, so that type
                                        // works only when this fragment is hosted there.
                                        MainActivity mainActivity = (MainActivity) mContext;
                                        mainActivity.setSelectorBookTab();
                                    } else if ("ds_vip".equals(coursesBean.type)) {
                                        ActivityUtils.startActivity(BookVipDetailActivity.class);
                                    } else {
                                        // The link is opened in WebViewActivity with the user id
                                        // and this request's sign added; an empty link does
                                        // nothing.
                                        String link = myCourseListResponse.data.banner.list.get(position).link;
                                        if (!TextUtils.isEmpty(link)) {
                                            startActivity(new Intent(mContext, WebViewActivity.class)
                                                    .putExtra("url", WebViewActivity.urlHasParans(getUserId(), link, sign))
                                                    .putExtra("title", "")
                                            );
                                        }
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
                            cd.setVisibility(View.GONE);
                        }
                    } else {
                        // Later pages are appended, and an empty page marks the end of loading
                        // more.
                        mskListAdapter.addData(mskListResponse);
                        if (mskListResponse.size() == 0) {
                            srl.finishLoadMoreWithNoMoreData();
                        } else {
                            srl.finishLoadMore();
                        }
                    }
                    // Advancing only on a non-empty page keeps page pointing at the first
                    // unreturned page.
                    if (mskListResponse.size() != 0) {
                        page++;
                    }
                } else {
                    // On a non-1 status, both refresh states are finished. The error view with the
                    // server message replaces the list only when nothing is shown yet; otherwise
                    // the current items stay visible.
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    if (mskListAdapter.getData().size() == 0) {
                        ldl.setStatus(LoadDataLayout.ERROR);
                        ldl.setErrorText(Util.isEmptyString(baseMode.msg));
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request is handled like a bad status but with no error text: the error
                // view appears only on an empty list, and both refresh states are finished.
                super.onError(call, response, e);
                if (mskListAdapter.getData().size() == 0) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }
                srl.finishLoadMore();
                srl.finishRefresh();
            }
        });
    }

    @Subscribe
    public void refreshAdrdess(String refreshArea) {
        if ("shopping_area_message".equals(refreshArea)) {
            if (!type.equals("ydy") && !type.equals("zx")) {
                srl.autoRefresh();
            }
        } else if ("home_area_message".equals(refreshArea)) {
            if (!type.equals("ydy") && !type.equals("zx")) {
                srl.autoRefresh();
            }
        } else if ("refresh_from_wx".equals(refreshArea)) {
            srl.autoRefresh();
        }
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
