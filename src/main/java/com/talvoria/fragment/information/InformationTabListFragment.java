/*
 * Shows one tab of an information feed, either a recommendation list when the key is "push" or a
 * column with an optional sub-column menu above a paged article list. init reads the arguments and
 * wires pull-to-refresh, and lazyInit or refreshAllData start the first load. In push mode
 * getReconmend pages the recommendation endpoint. Otherwise getSecondData loads the column, builds
 * its menu through setMenuList and fills the list, after which menu clicks and paging go through
 * getListDatas. The requests share the page counter, the isChecked flags on menu items,
 * childTabPosition and noChildType. MyAdapter draws nine row styles and greys titles already
 * stored in NewsRecordDatabase.
 */
package com.talvoria.fragment.information;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.activity.news.WisdomLibraryActivity;
import com.talvoria.fragment.BaseInformationLazyFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.FloatWxBean;
import com.talvoria.mode.InfoSectionListBean;
import com.talvoria.sqlite.bean.NewsRecordItem;
import com.talvoria.sqlite.room.NewsRecordDatabase;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.RoundBackGroundColorSpan;
import com.talvoria.widget.SaleTeacherFloatView;
import com.talvoria.widget.indicatorseekbar.SizeUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.widget.moreview.ExpandLayout;
import com.talvoria.widget.pagergridlayoutmanager.PagerGridLayoutManager;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment has two status layouts, ldl for the top menu area and ldlList for the list. Every
 * success handler advances page only when a page brought items, so load-more asks again for the
 * same page after an empty result.
 */
public class InformationTabListFragment extends BaseInformationLazyFragment {
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerViewTwo)
    RecyclerView recyclerViewTwo;
    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;

    /**
     * Argument keys written by getInstance and read back in init. PARAMS1 to PARAMS4 carry
     * special, cat_id, key and cat_name, and PARAMS5 carries show_area.
     */
    public static final String PARAMS1 = "params1";
    public static final String PARAMS2 = "params2";
    public static final String PARAMS3 = "params3";
    public static final String PARAMS4 = "params4";
    public static final String PARAMS5 = "params5";
    private static final String TAG  = "InformationTabListFragm";

    /**
     * The value "push" switches every load path to the recommendation request and keeps the sales
     * float visible. Any other value uses the column and article requests.
     */
    private String key;
    private String special;
    /**
     * Sent as cat_id in the recommendation, column and article requests alike.
     */
    private String cat_id;
    private String cat_name;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.ldlList)
    LoadDataLayout ldlList;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.sale_float)
    SaleTeacherFloatView teacherFloatView;

    /**
     * Only one menu adapter is built per setMenuList call: the grid adapter for style 2, the strip
     * adapter otherwise. Both stay null until the first successful column response, and
     * refreshData relies on that to choose between loading the column and loading the list.
     */
    private BaseQuickAdapter<InfoSectionListBean.DataBean.ColumnListBean, BaseViewHolder> twolistMenuAdapter;
    private BaseQuickAdapter<InfoSectionListBean.DataBean.ColumnListBean, BaseViewHolder> onelistMenuAdapter;
    private MyAdapter listAdapter;
    /**
     * Set true only for a non-grid menu with at most one column. getListDatas then leaves
     * sub_cat_id out of the request.
     */
    private boolean noChildType; // 是否有下级分馆
    /**
     * The last parsed column response. setEvent reads its point_id and column style to choose
     * which stats event to send.
     */
    private InfoSectionListBean infoSectionListBeanSecondData;
    private int column_style_type;
    /**
     * Starts true and gates the stats event sent after a recommendation page loads.
     */
    private boolean lazyInitLoad = true;

    /**
     * Only the value 1 adds area_id and city_id from HomeLocation to the column and article
     * requests. The recommendation request always sends them.
     */
    private int show_area; // 0|全国 1|跟随城市  默认0

    /**
     * Packs the five values into the fragment arguments so that init can read them back after the
     * system recreates the fragment.
     */
    public static InformationTabListFragment getInstance(String special, String cat_id , String key,String cat_name,int show_area) {
        InformationTabListFragment informationTabListFragment = new InformationTabListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS1, special);
        bundle.putString(PARAMS2, cat_id);
        bundle.putString(PARAMS3, key);
        bundle.putString(PARAMS4, cat_name);
        bundle.putInt(PARAMS5,show_area);
        informationTabListFragment.setArguments(bundle);
        return informationTabListFragment;
    }

    /**
     * Index of the strip item the user last picked. getSecondData marks that index as checked
     * again when the column reloads, and ignores it if the new column list is shorter.
     */
    private int childTabPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information_tablist;
    }
    /**
     * Read from Prefs in init. The requests take their area and city ids from HomeLocation
     * instead.
     */
    private String areaId;
    /**
     * WeChat API handle created in init with App.wxAppID and used only by jumpMiniprogram.
     */
    IWXAPI api;
    @Override
    protected void init() {
        areaId = Prefs.with(getActivity()).read("areaId","");
        api = WXAPIFactory.createWXAPI(getContext(), App.wxAppID);
        // getInstance always sets arguments, so the reads below assume a non-null Bundle. A
        // missing show_area falls back to 0.
        Bundle arguments = getArguments();
        special = arguments.getString(PARAMS1);
        cat_id = arguments.getString(PARAMS2);
        key = arguments.getString(PARAMS3);
        cat_name = arguments.getString(PARAMS4);
        show_area = arguments.getInt(PARAMS5,0);


        // listAdapter is created once here and kept for the fragment's life. Every later load
        // replaces or appends to its data rather than swapping adapters.
        recyclerViewList.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new MyAdapter(new ArrayList<>());
        recyclerViewList.setAdapter(listAdapter);

        // Refresh resets page to 1 before loading. Load-more keeps the current page, which the
        // last successful response has already advanced.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refreshOrLoadMore();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshOrLoadMore();
            }
        });

        // A float with a null wx_id or wx_path marks SaleTeacherFloatView.aleadyClose and posts
        // "sale_teacher_float_close" on EventBus, so other listeners can hide their floats as
        // well.
        teacherFloatView.setFloatClickListener(new SaleTeacherFloatView.SaleFloatClickListener() {
            @Override
            public void floatClick(FloatWxBean floatWxBean) {
                if (floatWxBean.wx_id == null || floatWxBean.wx_path == null) {
                    SaleTeacherFloatView.aleadyClose = true;
                    EventBus.getDefault().post("sale_teacher_float_close");
                }
                // jumpMiniprogram returns without launching when either value is null or empty, so
                // with missing data only the toast check and the stats click take effect.
                jumpMiniprogram(floatWxBean.wx_id, floatWxBean.wx_path);
                QTPointUtil.getInstance().saleTeacherAlertClick(3);
            }

            @Override
            public void floatClose(FloatWxBean floatWxBean) {
                QTPointUtil.getInstance().saleTeacherAlertClose(3);
            }
        });

        // The sales float is kept only on the recommendation tab.
        if(!"push".equals(key)){
            teacherFloatView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyInit() {
        // Loads only while page is still 1. Once a page has loaded and advanced the counter, later
        // lazyInit calls do nothing until a refresh resets it.
        if (page==1) {
            // key must be non-null here. In push mode there is no menu, so the top area is set to
            // SUCCESS at once and only the list shows LOADING.
            if (key.equals("push")) {
                ldl.setStatus(LoadDataLayout.SUCCESS);
                ldlList.setStatus(LoadDataLayout.LOADING);
                getReconmend();
            } else {
                ldl.setStatus(LoadDataLayout.LOADING);
                page = 1;
                refreshData();
            }
        }
    }

    @Override
    protected void addListeners() {
        // Reloading the top area repeats the recommendation request in push mode, or the column
        // request otherwise, with whatever page value is current.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.SUCCESS);
                if (key.equals("push")) {
                    getReconmend();
                } else {
                    getSecondData();
                }
            }
        });

        ldlList.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // The list reload asks again for the last checked menu column, the strip winning
                // as in refreshData. With none checked, the sub-column id is empty.
                ldlList.setStatus(LoadDataLayout.SUCCESS);
                if (key.equals("push")) {
                    getReconmend();
                } else {
                    String catId = "";
                    BaseQuickAdapter<InfoSectionListBean.DataBean.ColumnListBean, BaseViewHolder> menuAdapter =
                            onelistMenuAdapter != null ? onelistMenuAdapter : twolistMenuAdapter;
                    for (int i = 0; menuAdapter != null && i < menuAdapter.getData().size(); i++) {
                        if (menuAdapter.getData().get(i).isChecked) {
                            catId = String.valueOf(menuAdapter.getData().get(i).id);
                        }
                    }
                    getListDatas(catId);
                }
            }
        });


        // Opens the target screen for a tapped row according to its jump_type. Values 1 to 7 each
        // have a branch, and any other value does nothing.
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores taps that FastClickUtil reports as too close together, so a double tap
                // cannot open two screens.
                if (FastClickUtil.isFastClick()) return;
                InfoSectionListBean.DataBean.ListBean listBean = listAdapter.getData().get(position);
                switch (listBean.jump_type) {
                    case 1:  //文章
                        QTPointUtil.getInstance().homeNewsArticleDetail();
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("news_id", String.valueOf(listBean.id));
                        intent.putExtra("title",Util.isEmptyString(listBean.title));
                        intent.putExtra("spec", Util.isEmptyString(listBean.special));
                        intent.putExtra("article_link", listBean.link);
                        intent.putExtra("cat_name",Util.isEmptyString(listBean.cate_name));
                        startActivity(intent);

                        // Stores the article as read, keyed by its id and special. The
                        // notifyItemChanged call rebinds the row, so convert finds the record and
                        // switches the title to the tv3 colour.
                        NewsRecordItem item = new NewsRecordItem(Util.isEmptyString(getUserId()),String.valueOf(listBean.id),
                                Util.isEmptyString(listBean.special),Util.isEmptyString(listBean.title),Util.isEmptyString(listBean.desc),Util.isEmptyString(listBean.add_time));
                        NewsRecordDatabase.getInstance().newsRecordDao().addOrUpdata(item);
                        listAdapter.notifyItemChanged(position);
                        break;
                    case 2:   //知识库分类
                        QTPointUtil.getInstance().homeNewsArticleType();
                        Intent intentZSK = new Intent(mContext, WisdomLibraryActivity.class);

                        intentZSK.putExtra("news_id", String.valueOf(listBean.id));
                        intentZSK.putExtra("title",Util.isEmptyString(listBean.title));
                        intentZSK.putExtra("spec",special);
                        startActivity(intentZSK);


                        break;
                    case 3:  //视频课程详情
                        // Builds a CoursesBean with only id and type, taken from behavior_id and
                        // behavior_type, which is all that goCourseDetail receives here.
                        CourseHomeListResponse.DataBean.CoursesBean item1 = new CourseHomeListResponse.DataBean.CoursesBean();
                        item1.id = listBean.behavior_id;
                        item1.type = Util.isEmptyString(listBean.behavior_type);
                        QTPointUtil.getInstance().homeNewsCourseDetail(item1.type,String.valueOf(item1.id));

                        CourseDetailsActivity.goCourseDetail(mContext, item1);
                        break;
                    case 4: //图书商城课程详情
                        String book_id = String.valueOf(listBean.behavior_id);
                        QTPointUtil.getInstance().homeNewsBookDetail(book_id);
                        Intent intent1 = new Intent(mContext, BookDetailActivity.class);
                        intent1.putExtra("book_id", book_id);
                        startActivity(intent1);
                        break;
                    case 5: //跳转国学图书详情
                        String guoxueBook_id = String.valueOf(listBean.behavior_id);
                        QTPointUtil.getInstance().homeNewsDetail(guoxueBook_id);
                        startActivity(new Intent(getActivity(), InfoActivity.class).putExtra("book_id", guoxueBook_id));
                        break;
                    case 6: //点击跳转外部H5页面，url是服务器后台发的外部链接
                        QTPointUtil.getInstance().homeNewsWebLink();
                        // An empty link sends only the stats call and opens nothing.
                        if (!TextUtils.isEmpty(listBean.link)) {
                            // The signature covers user_id alone. urlHasParans then receives the
                            // user id, the link and that signature to build the final URL.
                            Map<String, String> map = new HashMap<>(1);
                            map.put("user_id", getUserId());
                            String sign = SignUtil.sign(map, mContext);
                            startActivity(new Intent(mContext, WebViewActivity.class)
                                    .putExtra("url", WebViewActivity.urlHasParans(getUserId(),listBean.link, sign))
                                    .putExtra("title", ""));
                        }
                        break;
                    case 7: //会员中心
                        startActivity(new Intent(mContext, MemberCenterActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shared by refresh and load-more. The two differ only in whether the caller reset page to 1
     * first.
     */
    private void refreshOrLoadMore() {
        if ("push".equals(key)) {
            ldl.setStatus(LoadDataLayout.SUCCESS);
            getReconmend();
        } else {
            // refreshData loads the column when no menu exists yet, and otherwise loads the list
            // for the checked menu item.
            refreshData();
        }
    }

    /**
     * Shows a toast and stops when WeChat is missing. Otherwise the mini program opens in release
     * mode with the user id appended as a query, so wx_path "pages/a" and user "7" give the path
     * "pages/a?id=7".
     */
    private void jumpMiniprogram(String wx_id, String wx_path) {
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            showToast("未安装微信");
            return;
        }

        if (wx_id != null && !TextUtils.isEmpty(wx_id) && wx_path != null && !TextUtils.isEmpty(wx_path)) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = wx_id; // 填小程序原始id
            req.path = String.format("%s?id=%s",wx_path, getUserId());                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }

    /**
     * Holds only the first recommendation page. setEvent reads its point_id when the tab is shown
     * again.
     */
    private InfoSectionListBean infoSectionListBean;

    //推荐：
    private void getReconmend() {
        // All request fields go in first and sign is added last, so SignUtil.sign covers every
        // other field in the map.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("cat_id", cat_id);
        String checkedAreaId = HomeLocation.getInstance().getCheckedAreaId();
        String checkedCityId = HomeLocation.getInstance().getCheckedCityId();
        // HomeLocation supplies the currently chosen area and city, which are sent whatever
        // show_area holds.
        HomeLocation.getInstance().getAreaLevel();

        map.put("area_id", checkedAreaId);
        map.put("city_id", checkedCityId);
        map.put("page", String.valueOf(page));
        map.put("sign", SignUtil.sign(map, mContext));
        // Every request is tagged with this fragment. DialogCallback receives loadingDialog for
        // the duration of the call.
        OkGo.<String>post(Url.RECOMMEND_LIST_NEW).params(map).tag(this).execute(new DialogCallback(getActivity(), loadingDialog) {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(json, BaseMode.class);
                // A status other than 1 leaves the list as it is. Only an empty list switches to
                // ERROR.
                if (baseMode.status == 1) {
                    InfoSectionListBean infoRecommendBeas = GsonFactory.getSingletonGson().fromJson(json, InfoSectionListBean.class);
                    // Only page 1 replaces the stored response, so setEvent always sees the first
                    // page's point_id.
                    if (page == 1) {
                        infoSectionListBean = infoRecommendBeas;
                    }

                    // Sends the response's stats event when point_id is non-empty and lazyInitLoad
                    // is set.
                    if(lazyInitLoad&&infoRecommendBeas.data!=null&&!TextUtils.isEmpty(infoRecommendBeas.data.point_id)){
                        StatsConfig.getInstance();
                        StatsConfig.onCountEvrnt(mContext,infoRecommendBeas.data.point_id);
                    }

                    // Page 1 replaces the whole list. An empty first page disables load-more and
                    // shows EMPTY, while a non-empty one ends the refresh animation.
                    if (page == 1) {
                        listAdapter.setList(infoRecommendBeas.data.list);
                        if (listAdapter.getData().size() == 0) {
                            smartRefreshLayout.finishRefreshWithNoMoreData();
                            ldlList.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            ldlList.setStatus(LoadDataLayout.SUCCESS);
                            smartRefreshLayout.finishRefresh();
                        }
                    } else {
                        // Later pages append. An empty page marks that there is no more data, and
                        // the list status returns to SUCCESS either way.
                        listAdapter.addData(infoRecommendBeas.data.list);
                        if (infoRecommendBeas.data.list.size() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                        ldlList.setStatus(LoadDataLayout.SUCCESS);
                    }

                    // With 10 items returned on page 1, page becomes 2. If page 2 then comes back
                    // empty, page stays 2 and the next load-more asks for page 2 again.
                    if (infoRecommendBeas.data.list.size() != 0) {
                        page++;
                    }
                } else {
                    if (listAdapter.getData().size() == 0) {
                        ldlList.setStatus(LoadDataLayout.ERROR);
                    } else {
                        ldlList.setStatus(LoadDataLayout.SUCCESS);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Both refresh and load-more are finished because the callback cannot tell which
                // of them started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // The list keeps showing what it already has. Only an empty list turns into the
                // ERROR view.
                if (listAdapter.getData().size() == 0) {
                    ldlList.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldlList.setStatus(LoadDataLayout.SUCCESS);
                }
            }
        });
    }

    //获取二级栏目数据：
    private void getSecondData() {
        // Loads the column definition together with its first list page. The reply decides the
        // menu style, which sub-column is checked and the list contents.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("cat_id", cat_id);
        map.put("special", special);
        // For area-following columns the list shows LOADING and the request adds the chosen area
        // and city ids.
        if (show_area == 1) {
            ldlList.setStatus(LoadDataLayout.LOADING);
            String checkedAreaId = HomeLocation.getInstance().getCheckedAreaId();
            String checkedCityId = HomeLocation.getInstance().getCheckedCityId();
            HomeLocation.getInstance().getAreaLevel();

            map.put("area_id", checkedAreaId);
            map.put("city_id", checkedCityId);
        }

        map.put("page", String.valueOf(page));
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.<String>post(Url.TWO_COLUMN).params(map).tag(this).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(json, BaseMode.class);
                if (baseMode.status == 1) {
                    // Kept in a field so that setEvent and later reloads can read the same
                    // response.
                    infoSectionListBeanSecondData = GsonFactory.getSingletonGson().fromJson(json, InfoSectionListBean.class);

                    // For special "latest" or "hot_cate", the column's own point_id is counted.
                    // Otherwise the first sub-column's point_id is counted, if there is one.
                    if(infoSectionListBeanSecondData!=null&&
                            infoSectionListBeanSecondData.data!=null&&
                            !TextUtils.isEmpty(infoSectionListBeanSecondData.data.special)&&
                            (infoSectionListBeanSecondData.data.special.equals("latest")||
                                    infoSectionListBeanSecondData.data.special.equals("hot_cate"))){
                        StatsConfig.getInstance();
                        StatsConfig.onCountEvrnt(mContext,infoSectionListBeanSecondData.data.point_id);
                    } else if(infoSectionListBeanSecondData!=null&&
                            infoSectionListBeanSecondData.data!=null&&
                            infoSectionListBeanSecondData.data.column_list!=null&&
                            infoSectionListBeanSecondData.data.column_list.size()>0&&
                            !TextUtils.isEmpty(infoSectionListBeanSecondData.data.column_list.get(0).point_id)){
                        StatsConfig.getInstance();
                        StatsConfig.onCountEvrnt(mContext,infoSectionListBeanSecondData.data.column_list.get(0).point_id);
                    }

                    column_style_type = infoSectionListBeanSecondData.data.column_style_type;
                    // setMenuList builds and attaches a fresh menu adapter before the setList
                    // calls below, so the column list always goes into the adapter now on screen.
                    setMenuList(infoSectionListBeanSecondData.data.column_style_type, infoSectionListBeanSecondData.data.column_list);
                    if (infoSectionListBeanSecondData.data.column_list != null) {
                        // Restores the user's last strip choice. With childTabPosition 2 and three
                        // columns returned, the third column is checked. With only two returned,
                        // none is checked.
                        if (infoSectionListBeanSecondData.data.column_list.size() > childTabPosition) {
                            infoSectionListBeanSecondData.data.column_list.get(childTabPosition).isChecked = true;
                        }

                        // Style 2 uses the paged grid and always counts as having sub-columns,
                        // even when only one column is returned.
                        if (infoSectionListBeanSecondData.data.column_style_type == 2) {
                            recyclerViewType.setVisibility(View.GONE);
                            recyclerViewTwo.setVisibility(View.VISIBLE);
                            twolistMenuAdapter.setList(infoSectionListBeanSecondData.data.column_list);

                            noChildType = false;
                        } else {
                            recyclerViewTwo.setVisibility(View.GONE);
                            // The strip appears only for two or more columns. A single column
                            // hides it and sets noChildType, so the list request sends no
                            // sub_cat_id.
                            if (infoSectionListBeanSecondData.data.column_list.size() > 1) {
                                recyclerViewType.setVisibility(View.VISIBLE);
                                noChildType = false;
                            } else {
                                recyclerViewType.setVisibility(View.GONE);
                                noChildType = true;
                            }
                            onelistMenuAdapter.setList(infoSectionListBeanSecondData.data.column_list);
                        }
                    }


                    // For any non-empty special other than "hot_cate", row styles 1 to 4 are
                    // switched to 9, the new text layout. Styles 0 and 5 and up are left as they
                    // are, so 3 becomes 9 while 6 stays 6.
                    if (!TextUtils.isEmpty(special) && !"hot_cate".equals(special)) {
                        if(infoSectionListBeanSecondData != null&&
                                infoSectionListBeanSecondData.data!=null
                                &&infoSectionListBeanSecondData.data.list!=null){
                            for (int i = 0; i < infoSectionListBeanSecondData.data.list.size(); i++) {
                                int style_type = infoSectionListBeanSecondData.data.list.get(i).style_type;
                                if (style_type > 0 && style_type < 5) {
                                    infoSectionListBeanSecondData.data.list.get(i).style_type = 9;
                                }
                            }
                        }
                    }

                    // A null list is replaced with an empty one so that replaceData always
                    // receives a list.
                    if (page == 1) {
                        listAdapter.replaceData(infoSectionListBeanSecondData.data.list == null ?
                                new ArrayList<>() :
                                infoSectionListBeanSecondData.data.list);

                        if (listAdapter.getData().size() == 0) {
                            smartRefreshLayout.finishRefreshWithNoMoreData();
                            // With style 0, both the menu area and the list take EMPTY. With a
                            // menu, the menu area stays shown and only the list takes EMPTY.
                            if (infoSectionListBeanSecondData.data.column_style_type==0) {
                                ldl.setStatus(LoadDataLayout.EMPTY);
                                ldlList.setStatus(LoadDataLayout.EMPTY);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                ldlList.setStatus(LoadDataLayout.EMPTY);
                            }
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            ldlList.setStatus(LoadDataLayout.SUCCESS);
                            smartRefreshLayout.finishRefresh();
                        }
                    } else {
                        // On later pages data.list is used directly and is expected to be
                        // non-null.
                        listAdapter.addData(infoSectionListBeanSecondData.data.list);
                        if (infoSectionListBeanSecondData.data.list.size() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                    // page advances only past a page that returned items, as in getReconmend.
                    if (infoSectionListBeanSecondData.data.list!=null&&
                            infoSectionListBeanSecondData.data.list.size() != 0) {
                        page++;
                    }
                } else {
                    // Any status other than 1 on the column load sets the top area to ERROR, even
                    // when list items are already shown.
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Finishes both refresh animations and shows ERROR on the menu area whether or not
                // the list already has rows.
                super.onError(call, response, e);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    /**
     * Loads one page of articles for a sub-column. subCatId comes from the clicked or checked menu
     * item and is an empty string when nothing is checked.
     */
    private void getListDatas(String subCatId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("cat_id", cat_id);
        map.put("special", special);
        map.put("page", String.valueOf(page));
        // With noChildType set, sub_cat_id is left out altogether instead of being sent empty.
        if (!noChildType){
            map.put("sub_cat_id", subCatId);
        }

        if (show_area == 1) {
            String checkedAreaId = HomeLocation.getInstance().getCheckedAreaId();
            String checkedCityId = HomeLocation.getInstance().getCheckedCityId();
            HomeLocation.getInstance().getAreaLevel();

            map.put("area_id", checkedAreaId);
            map.put("city_id", checkedCityId);
        }

        // Signed after every other field has been added, including the optional area fields.
        map.put("sign", SignUtil.sign(map, mContext));
        OkGo.<String>post(Url.ARTICLE_LIST).params(map).tag(this).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(json, BaseMode.class);
                if (baseMode.status == 1) {
                    InfoSectionListBean infoSectionListBeanList = GsonFactory.getSingletonGson().fromJson(json, InfoSectionListBean.class);

                    // Same restyling of styles 1 to 4 into 9 as in getSecondData, so rows look the
                    // same on every page. Here data.list is expected to be non-null.
                    if (!TextUtils.isEmpty(special) && !"hot_cate".equals(special)) {
                        for (int i = 0; i < infoSectionListBeanList.data.list.size(); i++) {
                            int style_type = infoSectionListBeanList.data.list.get(i).style_type;
                            if (style_type > 0 && style_type < 5) {
                                infoSectionListBeanList.data.list.get(i).style_type = 9;
                            }
                        }
                    }

                    if (page == 1) {
                        // Page 1 replaces the list. The menu area is set to SUCCESS whether the
                        // list came back empty or not, because the menu itself loaded earlier.
                        listAdapter.replaceData(infoSectionListBeanList.data.list);
                        if (listAdapter.getData().size() == 0) {
                            smartRefreshLayout.finishRefreshWithNoMoreData();
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            ldlList.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            ldlList.setStatus(LoadDataLayout.SUCCESS);
                            smartRefreshLayout.finishRefresh();
                        }
                    } else {
                        listAdapter.addData(infoSectionListBeanList.data.list);
                        if (infoSectionListBeanList.data.list.size() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }

                    // page advances only when this page had items.
                    if (infoSectionListBeanList.data.list.size() != 0) {
                        page++;
                    }
                } else {
                    // A non-1 status changes the views only when nothing is shown yet. A failed
                    // load-more leaves the current rows and statuses untouched.
                    if (listAdapter.getData().size() == 0) {
                        ldl.setStatus(LoadDataLayout.ERROR);
                        ldlList.setStatus(LoadDataLayout.ERROR);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On error both areas first return to SUCCESS. The list then switches to ERROR
                // only if it has nothing to show.
                ldl.setStatus(LoadDataLayout.SUCCESS);
                ldlList.setStatus(LoadDataLayout.SUCCESS);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (listAdapter.getData().size() == 0) {
                    ldlList.setStatus(LoadDataLayout.ERROR);
                }
            }
        });
    }

    /**
     * Builds the sub-column menu. Type 2 gets a paged grid in recyclerViewTwo with indicator dots
     * in radiogroup, and any other type gets a horizontal strip in recyclerViewType. Each call
     * replaces the matching adapter field.
     */
    private void setMenuList(int type, List<InfoSectionListBean.DataBean.ColumnListBean> columnList) {
        if (type == 2) {
            PagerGridLayoutManager pgmDefault = new PagerGridLayoutManager(2, 4, 0);
            // Each page change moves the highlighted dot to the new page index through setInd.
            pgmDefault.setPagerChangedListener(new PagerGridLayoutManager.PagerChangedListener() {
                @Override
                public void onPagerIndexSelected(int prePager, int currentPager) {
                    setInd(currentPager);
                }

                @Override
                public void onPagerCountChanged(int pagerCount) {

                }
            });

            // Adds 5dp on every side of each grid item, so neighbouring items end up 10dp apart.
            recyclerViewTwo.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int spacing = ConvertUtils.dp2px(5f);
                    outRect.set(spacing, spacing, spacing, spacing);
                }
            });

            pgmDefault.setMillisecondPreInch(100);
            pgmDefault.setMaxScrollOnFlingDuration(100);
            recyclerViewTwo.setLayoutManager(pgmDefault);
            // Checked items show white text on the selected background, and the rest show
            // mainColor50 on the unselected background.
            twolistMenuAdapter = new BaseQuickAdapter<InfoSectionListBean.DataBean.ColumnListBean, BaseViewHolder>(R.layout.item_info_menu, new ArrayList<>()) {
                @Override
                protected void convert(@NonNull BaseViewHolder baseViewHolder, InfoSectionListBean.DataBean.ColumnListBean datasBean) {
                    baseViewHolder.setText(R.id.tvName, datasBean.title).setTextColor(R.id.tvName, datasBean.isChecked ? mContext.getColor(R.color.ffffff) : mContext.getColor(R.color.mainColor50));
                    baseViewHolder.getView(R.id.tvName).setBackground(datasBean.isChecked ? mContext.getDrawable(R.drawable.shape_tab_selector) : mContext.getDrawable(R.drawable.shape_tab_unselector));
                }
            };

            twolistMenuAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();

                }
            });

            recyclerViewTwo.setAdapter(twolistMenuAdapter);
            twolistMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Taps within 200 ms of the previous one are dropped.
                    if (FastClickUtil.isFastClickTime(200)) return;
                    // Clears every flag and then checks the tapped item, so exactly one grid item
                    // is checked, which refreshData and setEvent rely on.
                    for (int i = 0; i < twolistMenuAdapter.getData().size(); i++) {
                        twolistMenuAdapter.getData().get(i).isChecked = false;
                    }
                    twolistMenuAdapter.getData().get(position).isChecked = true;
                    twolistMenuAdapter.notifyDataSetChanged();
                    // Resets paging and empties the list before the request, so the reply fills it
                    // from page 1. Unlike the strip, a grid tap does not update childTabPosition.
                    page = 1;
                    listAdapter.setList(new ArrayList<>());
                    getListDatas(String.valueOf(twolistMenuAdapter.getData().get(position).id));


                    if(!TextUtils.isEmpty(twolistMenuAdapter.getData().get(position).point_id)){
                        StatsConfig.getInstance();
                        StatsConfig.onCountEvrnt(mContext,twolistMenuAdapter.getData().get(position).point_id);
                    }
                }
            });

            // Existing dots are removed first so that a rebuilt menu does not add to the old ones.
            radiogroup.removeAllViews();
            // The division is on ints before ceil, and the loop runs count + 1 times. So 10
            // columns give 10 / 8 = 1 and two dots, 5 columns give 0 and one dot, and a null list
            // also gives one dot.
            int count = columnList != null ? (int) Math.ceil(columnList.size() / 8) : 0;
            for (int i = 0; i <= count; i++) {
                RadioButton radioButton = new RadioButton(mContext);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(SizeUtils.dp2px(mContext, 2), SizeUtils.dp2px(mContext, 0), SizeUtils.dp2px(mContext, 2), SizeUtils.dp2px(mContext, 0));
                // The radio drawable is removed, so the background that setInd applies is the
                // dot's only visual.
                radioButton.setButtonDrawable(null);
                // Each dot's id equals its page index, starting at 0.
                radioButton.setId(i);
                radiogroup.addView(radioButton, params);
            }
            // Highlights the first dot because the grid starts on page 0.
            setInd(0);
        } else {
            recyclerViewType.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            onelistMenuAdapter = new BaseQuickAdapter<InfoSectionListBean.DataBean.ColumnListBean, BaseViewHolder>(R.layout.item_info_menu1, new ArrayList<>()) {
                @Override
                protected void convert(@NonNull BaseViewHolder baseViewHolder, InfoSectionListBean.DataBean.ColumnListBean datasBean) {
                    // Same checked and unchecked styling as the grid, except that unchecked text
                    // uses tv23.
                    baseViewHolder.setText(R.id.tvName, datasBean.title).setTextColor(R.id.tvName, datasBean.isChecked ? mContext.getColor(R.color.ffffff) : mContext.getColor(R.color.tv23));
                    baseViewHolder.getView(R.id.tvName).setBackground(datasBean.isChecked ? mContext.getDrawable(R.drawable.shape_tab_selector) : mContext.getDrawable(R.drawable.shape_tab_unselector));
                }
            };

            recyclerViewType.setAdapter(onelistMenuAdapter);
            onelistMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Same 200 ms debounce and single-check rule as the grid.
                    if (FastClickUtil.isFastClickTime(200)) return;

                    for (int i = 0; i < onelistMenuAdapter.getData().size(); i++) {
                        onelistMenuAdapter.getData().get(i).isChecked = false;
                    }

                    onelistMenuAdapter.getData().get(position).isChecked = true;
                    onelistMenuAdapter.notifyDataSetChanged();
                    // The strip shows LOADING on the list during the request. The grid path does
                    // not.
                    ldlList.setStatus(LoadDataLayout.LOADING);

                    String title = onelistMenuAdapter.getData().get(position).title;
                    QTPointUtil.getInstance().homeNewsCateSecond(title);

                    page = 1;
                    listAdapter.setList(new ArrayList<>());
                    // Remembered so that a later column reload checks this same index again.
                    childTabPosition = position;
                    getListDatas(String.valueOf(onelistMenuAdapter.getData().get(position).id));

                    if(!TextUtils.isEmpty(onelistMenuAdapter.getData().get(position).point_id)){
                        StatsConfig.getInstance();
                        StatsConfig.onCountEvrnt(mContext,onelistMenuAdapter.getData().get(position).point_id);
                    }
                }
            });
        }

    }

    /**
     * Gives the dot at currentPager the rg_blue background and every other dot rg_default.
     */
    private void setInd(int currentPager) {
        for (int i = 0; i < radiogroup.getChildCount(); i++) {
            radiogroup.getChildAt(i).setBackground(mContext.getDrawable(i == currentPager ? R.drawable.rg_blue : R.drawable.rg_default));
        }


        for (int i = 0; i < 3; i++) {

        }
    }

    /**
     * Public entry for reloading the whole tab. Push mode reloads recommendations with the current
     * page, while column mode resets to page 1 and goes through refreshData.
     */
    public void refreshAllData() {
        if ("push".equals(key)) {
            ldl.setStatus(LoadDataLayout.SUCCESS);
            ldlList.setStatus(LoadDataLayout.LOADING);
            getReconmend();
        } else {
            // Returns without loading when the status view is not bound.
            if(ldl==null){
                return ;
            }
            ldl.setStatus(LoadDataLayout.LOADING);
            page = 1;
            refreshData();
        }
    }

    /**
     * Finds the checked sub-column id, looking in the strip first and otherwise in the grid. With
     * strip ids 11 and 12 and 12 checked, it calls getListDatas("12"). If several were checked,
     * the last one wins.
     */
    private void refreshData() {
        String catId = "";
        if(onelistMenuAdapter!=null){
            for (int i = 0; i < onelistMenuAdapter.getData().size(); i++) {
                if (onelistMenuAdapter.getData().get(i).isChecked) {
                    catId = String.valueOf(onelistMenuAdapter.getData().get(i).id);
                }
            }
        }
        else if(twolistMenuAdapter!=null){
            for (int i = 0; i < twolistMenuAdapter.getData().size(); i++) {
                if (twolistMenuAdapter.getData().get(i).isChecked) {
                    catId = String.valueOf(twolistMenuAdapter.getData().get(i).id);
                }
            }
        }

        // No menu yet means the column itself has never loaded, so the column request runs and
        // brings the menu and list together.
        if(onelistMenuAdapter == null&&twolistMenuAdapter == null){
            getSecondData();
        }else{
            getListDatas(catId);
        }
    }

    /**
     * Jumps the article list to the top, but only when views are bound and the list has rows.
     */
    public void srollTop() {
        if(recyclerViewList==null){
            return;
        }
        if (recyclerViewList.getAdapter() != null && recyclerViewList.getAdapter().getItemCount() != 0) {
            recyclerViewList.scrollToPosition(0);
        }
    }

    // 上报当前页面（推荐、栏目或选中的子栏目）的统计事件
    public void setEvent() {
        // With no key there is nothing to report.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Any Exception thrown in this block, for example from null response data or a null menu
        // adapter, is caught and ignored, and no event is sent.
        try {
            if (key.equals("push")) {
                // In push mode the stored first recommendation page is counted and the method
                // returns. Without it, control falls through to the column data.
                if (infoSectionListBean != null && !TextUtils.isEmpty(infoSectionListBean.data.point_id)) {
                    StatsConfig.getInstance();
                    StatsConfig.onCountEvrnt(mContext, infoSectionListBean.data.point_id);
                    return;
                }
            }
            if (infoSectionListBeanSecondData != null && !TextUtils.isEmpty(infoSectionListBeanSecondData.data.point_id)) {
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(mContext, infoSectionListBeanSecondData.data.point_id);
            } else if (infoSectionListBeanSecondData != null) {
                // Picks the menu adapter that matches the column's style.
                BaseQuickAdapter<InfoSectionListBean.DataBean.ColumnListBean, BaseViewHolder> menuAdapter =
                        infoSectionListBeanSecondData.data.column_style_type == 2 ? twolistMenuAdapter : onelistMenuAdapter;
                // Stays 0 when nothing is checked, so the first column's point_id is used. With an
                // empty menu the size check below returns, since 0 >= 0.
                int checkedPosition = 0;
                for (int i = 0; i < menuAdapter.getData().size(); i++) {
                    if (menuAdapter.getData().get(i).isChecked) {
                        checkedPosition = i;
                        break;
                    }
                }
                if (checkedPosition >= menuAdapter.getData().size()) {
                    return;
                }
                if (!TextUtils.isEmpty(menuAdapter.getData().get(checkedPosition).point_id)) {
                    StatsConfig.getInstance();
                    StatsConfig.onCountEvrnt(mContext, menuAdapter.getData().get(checkedPosition).point_id);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Prefixes title with tagText and styles the tag part with a rounded white-text background and
     * a foreground colour. An empty title clears the view instead. For tagText "热" and title "
     * abc", the text is "热 abc" and both spans cover index 0 to 1.
     */
    public static void setTag(Context context, String title, String tagText, int tagTextSize, TextView textView, int color) {
        if (TextUtils.isEmpty(title)) {
            textView.setText("");
            return;
        }
        SpannableString spannableString = new SpannableString(tagText + title);
        spannableString.setSpan(new RoundBackGroundColorSpan(context, color, context.getColor(R.color.ffffff), tagTextSize),
                0, tagText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        title.indexOf(tagText);
        // Colours the tag characters. The rounded background span above covers the same range.
        spannableString.setSpan(colorSpan, 0, tagText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 多类型列表适配器
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<InfoSectionListBean.DataBean.ListBean, BaseViewHolder> {

        private static final String TAG = "MyAdapter";

        /**
         * Registers the nine row types with their layouts. Types 7 and 8 share one layout and
         * differ only in the inner adapter that convert attaches.
         */
        public MyAdapter(List<InfoSectionListBean.DataBean.ListBean> data) {
            super(data);
            addItemType(1, R.layout.item_information_text);                            // 普通文本类型
            addItemType(2, R.layout.item_information_text_detail);               // 普通文本带详情类型
            addItemType(3, R.layout.item_information_text_img);                     // 文本带图片类型，图片小图左文右
            addItemType(4, R.layout.item_information_text_img_detail);       // 文本带图片和详情类型 ，图片小图左文右
            addItemType(5, R.layout.item_information_img);                               // 图片类型，图片大图
            addItemType(6, R.layout.item_information_ad);                                 // 广告类型，图片大图
            addItemType(7, R.layout.item_information_recyclerview_text);  // 文本加横向列表 ，图片小图上文右
            addItemType(8, R.layout.item_information_recyclerview_text);// 文本加横向文本列表 ，文本小图上文右
            addItemType(9, R.layout.item_information_new_text);// 新版文本类型
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, InfoSectionListBean.DataBean.ListBean item) {
            // Looks up the view type from the item's position in the adapter data.
            int itemViewType = getItemViewType(getItemPosition(item));
            switch (itemViewType) {
                case 1: // 普通文本类型
                    baseViewHolder.setText(R.id.tvLook,Util.isEmptyString(item.view))
                            .setText(R.id.tvTime,String.format("%s  %s",Util.isEmptyString(item.cate_name),Util.isEmptyString(item.add_time)));

                    // Read state is checked in the database on every bind. A missing record means
                    // unread (tv1), and a stored one means read (tv3).
                    if(NewsRecordDatabase.getInstance().newsRecordDao().query(String.valueOf(item.id), Util.isEmptyString(item.special)) == null){
                        baseViewHolder.setTextColor(R.id.tvTitle,mContext.getColor(R.color.tv1));
                    }else {
                        baseViewHolder.setTextColor(R.id.tvTitle,mContext.getColor(R.color.tv3));
                    }

                    // Rows with recommend 1 get the red "热" tag through Util.setNewsTag. The
                    // leading space keeps the tag apart from the title.
                    if (item.recommend==1){
                        Util.setNewsTag(getContext(),Util.isEmptyString(" "+item.title),"热",11, baseViewHolder.getView(R.id.tvTitle),Color.parseColor("#FF4343"));
                    }else {
                        baseViewHolder.setText(R.id.tvTitle,Util.isEmptyString(item.title));
                    }
                    break;
                case 2: // 普通文本带详情类型
                    baseViewHolder.setText(R.id.tvLook,Util.isEmptyString(item.view))
                            .setText(R.id.tvTime, String.format("%s  %s",Util.isEmptyString(item.cate_name),Util.isEmptyString(item.add_time)));
                    if (item.recommend==1){
                        Util.setNewsTag(getContext(),Util.isEmptyString(" "+item.title),"热",11, baseViewHolder.getView(R.id.tvTitle),Color.parseColor("#FF4343"));

                    }else {
                        baseViewHolder.setText(R.id.tvTitle,Util.isEmptyString(item.title));
                    }
                    // The description goes into an ExpandLayout, which is coloured together with
                    // the title by read state.
                    ExpandLayout expandLayout = baseViewHolder.getView(R.id.tvDetails);
                    expandLayout.setContent(Util.isEmptyString(item.desc), null);
                    if(NewsRecordDatabase.getInstance().newsRecordDao().query(String.valueOf(item.id), Util.isEmptyString(item.special)) == null){
                        baseViewHolder.setTextColor(R.id.tvTitle,mContext.getColor(R.color.tv1));
                        expandLayout.setTextColor(mContext.getColor(R.color.tv1));
                    }else {
                        baseViewHolder.setTextColor(R.id.tvTitle,mContext.getColor(R.color.tv3));
                        expandLayout.setTextColor(mContext.getColor(R.color.tv3));
                    }
                    break;

                case 3: // 文本带图片类型
                    if(NewsRecordDatabase.getInstance().newsRecordDao().query(String.valueOf(item.id), Util.isEmptyString(item.special)) == null){
                        baseViewHolder.setTextColor(R.id.tvTitle,mContext.getColor(R.color.tv1));
                    }else {
                        baseViewHolder.setTextColor(R.id.tvTitle,mContext.getColor(R.color.tv3));
                    }
                    if (item.recommend==1){
                        Util.setNewsTag(getContext(),Util.isEmptyString(" "+item.title),"热",11, baseViewHolder.getView(R.id.tvTitle),Color.parseColor("#FF4343"));

                    }else {
                        baseViewHolder.setText(R.id.tvTitle,Util.isEmptyString(item.title));
                    }

                    baseViewHolder.setText(R.id.tvLook,Util.isEmptyString(item.view))
                            .setText(R.id.tvTime, String.format("%s  %s",Util.isEmptyString(item.cate_name),Util.isEmptyString(item.add_time)));
                    // Loads the photo with the rectangle placeholder, which is used both while
                    // loading and on failure.
                    GlideUtils.glideLoader(mContext, item.photo, R.mipmap.iv_zhanwei_rectangle, R.mipmap.iv_zhanwei_rectangle, baseViewHolder.getView(R.id.iv));
                    break;
                case 4: // 文本带图片和详情类型
                    if (item.recommend==1){
                        Util.setNewsTag(getContext(),Util.isEmptyString(" "+item.title),"热",11, baseViewHolder.getView(R.id.tvTitle),Color.parseColor("#FF4343"));
                    }else {
                        baseViewHolder.setText(R.id.tvTitle,Util.isEmptyString(item.title));
                    }


                    baseViewHolder.setText(R.id.tvLook,Util.isEmptyString(item.view))
                            .setText(R.id.tvTime, String.format("%s  %s",Util.isEmptyString(item.cate_name),Util.isEmptyString(item.add_time)));
                    ExpandLayout expandLayout1 = baseViewHolder.getView(R.id.tvDetail);
                    expandLayout1.setContent(Util.isEmptyString(item.desc), null);
                    GlideUtils.glideLoader(mContext, item.photo, R.mipmap.iv_zhanwei_rectangle, R.mipmap.iv_zhanwei_rectangle, baseViewHolder.getView(R.id.iv));
                    if(NewsRecordDatabase.getInstance().newsRecordDao().query(String.valueOf(item.id), Util.isEmptyString(item.special)) == null){
                        baseViewHolder.setTextColor(R.id.tvTitle,mContext.getColor(R.color.tv1));
                        expandLayout1.setTextColor(mContext.getColor(R.color.tv1));
                    }else {
                        baseViewHolder.setTextColor(R.id.tvTitle,mContext.getColor(R.color.tv3));
                        expandLayout1.setTextColor(mContext.getColor(R.color.tv3));
                    }
                    break;
                case 5: // 图片类型
                    GlideUtils.glideLoader(mContext, item.photo, R.mipmap.iv_zhanwei_rectangle, R.mipmap.iv_zhanwei_rectangle, baseViewHolder.getView(R.id.iv));
                    break;
                case 6: //  广告类型
                    GlideUtils.glideLoader(mContext, item.photo, R.mipmap.iv_zhanwei_rectangle, R.mipmap.iv_zhanwei_rectangle, baseViewHolder.getView(R.id.iv));
                    break;
                case 7: //  文本加横向列表
                    baseViewHolder.setText(R.id.tvTitle,Util.isEmptyString(item.title));
                    // Each bind gives the nested horizontal list a new layout manager and a new
                    // inner adapter over the item's own list.
                    RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    BaseQuickAdapter<InfoSectionListBean.DataBean.ListBean.InnerListBean, BaseViewHolder> textAdapter = new BaseQuickAdapter<InfoSectionListBean.DataBean.ListBean.InnerListBean, BaseViewHolder>(R.layout.item_information_recycler_img, item.list) {
                        @Override
                        protected void convert(@NonNull BaseViewHolder baseViewHolder, InfoSectionListBean.DataBean.ListBean.InnerListBean innerListBean) {
                            // The hot tag depends on the parent row's recommend flag, so either
                            // every inner title gets it or none does.
                            if (item.recommend==1){
                                Util.setNewsTag(getContext(),Util.isEmptyString(" "+innerListBean.title),"热",11, baseViewHolder.getView(R.id.tvTitle),Color.parseColor("#FF4343"));

                            }else {
                                baseViewHolder.setText(R.id.tvTitle,Util.isEmptyString(innerListBean.title));
                            }
                            baseViewHolder.setText(R.id.tvTime,Util.isEmptyString(innerListBean.add_time))
                                    .setText(R.id.tvLook,Util.isEmptyString(innerListBean.view));

                            GlideUtils.glideLoader(mContext, innerListBean.photo, R.mipmap.iv_zhanwei_rectangle, R.mipmap.iv_zhanwei_rectangle, baseViewHolder.getView(R.id.img));
                        }
                    };

                    recyclerView.setAdapter(textAdapter);
                    textAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            if (FastClickUtil.isFastClick()) return;
                            InfoSectionListBean.DataBean.ListBean.InnerListBean innerListBean = textAdapter.getData().get(position);

                            // Inner items react only to jump_type 1, an article. Other inner jump
                            // types do nothing.
                            if(innerListBean.jump_type == 1){
                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                intent.putExtra("news_id", String.valueOf(innerListBean.id));
                                intent.putExtra("title",Util.isEmptyString(innerListBean.title));
                                intent.putExtra("spec", Util.isEmptyString(innerListBean.special));
                                intent.putExtra("article_link", innerListBean.link);
                                // Passes the fragment's cat_name, not a category taken from the
                                // inner item.
                                intent.putExtra("cat_name",cat_name);
                                startActivity(intent);

                                // Marks the inner article as read in the same database that drives
                                // title colours.
                                NewsRecordItem item = new NewsRecordItem(Util.isEmptyString(getUserId()),String.valueOf(innerListBean.id),
                                        Util.isEmptyString(innerListBean.special),Util.isEmptyString(innerListBean.title),Util.isEmptyString(innerListBean.desc),Util.isEmptyString(innerListBean.add_time));
                                NewsRecordDatabase.getInstance().newsRecordDao().addOrUpdata(item);
                                listAdapter.notifyItemChanged(position);
                            }
                        }
                    });
                    break;
                case 8: //  文本加横向文本列表
                    baseViewHolder.setText(R.id.tvTitle,Util.isEmptyString(item.title));
                    RecyclerView recyclerView1 = baseViewHolder.getView(R.id.recyclerView);
                    recyclerView1.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    BaseQuickAdapter<InfoSectionListBean.DataBean.ListBean.InnerListBean, BaseViewHolder> imgAdapter = new BaseQuickAdapter<InfoSectionListBean.DataBean.ListBean.InnerListBean, BaseViewHolder>(R.layout.item_information_recycler_text, item.list) {
                        @Override
                        protected void convert(@NonNull BaseViewHolder baseViewHolder, InfoSectionListBean.DataBean.ListBean.InnerListBean innerListBean) {
                            // As in type 7, the parent's recommend flag decides the hot tag for
                            // every inner title.
                            if (item.recommend==1){
                                Util.setNewsTag(getContext(),Util.isEmptyString(" "+innerListBean.title),"热",11, baseViewHolder.getView(R.id.tvTitle),Color.parseColor("#FF4343"));

                            }else {
                                baseViewHolder.setText(R.id.tvTitle,Util.isEmptyString(innerListBean.title));
                            }
                            // This text variant shows the description in place of the image used
                            // by type 7.
                            baseViewHolder.setText(R.id.des,Util.isEmptyString(innerListBean.desc))
                                    .setText(R.id.tvTime,Util.isEmptyString(innerListBean.add_time))
                                    .setText(R.id.tvLook,Util.isEmptyString(innerListBean.view));
                        }
                    };
                    recyclerView1.setAdapter(imgAdapter);
                    imgAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            if (FastClickUtil.isFastClick()) return;
                            InfoSectionListBean.DataBean.ListBean.InnerListBean innerListBean = imgAdapter.getData().get(position);
                            if(innerListBean.jump_type == 1){

                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                intent.putExtra("news_id", String.valueOf(innerListBean.id));
                                intent.putExtra("title",Util.isEmptyString(innerListBean.title));
                                intent.putExtra("spec", Util.isEmptyString(innerListBean.special));
                                intent.putExtra("article_link", innerListBean.link);
                                intent.putExtra("cat_name",cat_name);
                                startActivity(intent);

                                NewsRecordItem item = new NewsRecordItem(Util.isEmptyString(getUserId()),String.valueOf(innerListBean.id),
                                        Util.isEmptyString(innerListBean.special),Util.isEmptyString(innerListBean.title),Util.isEmptyString(innerListBean.desc),Util.isEmptyString(innerListBean.add_time));
                                NewsRecordDatabase.getInstance().newsRecordDao().addOrUpdata(item);
                                listAdapter.notifyItemChanged(position);
                            }
                        }
                    });
                    break;
                case 9: // 新版文本类型

                    baseViewHolder.setText(R.id.tv_from, Util.isEmptyString(item.cate_name));
                    // The view count gets the "人浏览" suffix, and the time is shown on its own
                    // without the category.
                    baseViewHolder.setText(R.id.tvLook, String.format("%s人浏览", Util.isEmptyString(item.view)))
                            .setText(R.id.tvTime, String.format("%s", Util.isEmptyString(item.add_time)));

                    if (NewsRecordDatabase.getInstance().newsRecordDao().query(String.valueOf(item.id), Util.isEmptyString(item.special)) == null) {
                        baseViewHolder.setTextColor(R.id.tvTitle, mContext.getColor(R.color.tv1));
                    } else {
                        baseViewHolder.setTextColor(R.id.tvTitle, mContext.getColor(R.color.tv3));
                    }

                    // The hot icon is shown only for recommend 1, in place of the inline tag used
                    // by the older styles.
                    baseViewHolder.setGone(R.id.iv_hot, item.recommend != 1);

                    if (item.recommend == 1) {
                        baseViewHolder.setText(R.id.tvTitle, Util.getFormatString(Util.isEmptyString(item.title)));
                    } else {
                        baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(item.title));
                    }


                    TextView tvTitle = (TextView) baseViewHolder.getView(R.id.tvTitle);
                    // Posting waits until the title has been laid out, so getLineCount reflects
                    // the wrapped text. A title on one line shows the description beneath it, and
                    // a title that wraps hides the description.
                    tvTitle.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean hasFolwLabel = tvTitle.getLineCount() > 1;
                            if (!hasFolwLabel) {
                                // The description text is set only when it will be shown, and
                                // setGone below hides the view otherwise.
                                baseViewHolder.setText(R.id.tv_desc, item.desc);
                            }

                            baseViewHolder.setGone(R.id.tv_desc, hasFolwLabel);
                        }
                    });


                    break;
            }
        }
    }
}
