/*
 * Shows a paged list of exam calendar entries filtered by area and year, and lets the user follow
 * exam areas. initData loads the area tree, which builds the area popup and addrJson, and also
 * loads the first calendar page. Picking an area or year, reloading and pull-to-refresh reset page
 * to 1 and refetch, while load-more asks for the next page. Each calendar response sets dy_status.
 * That value toggles the two subscribe buttons and later decides whether a result from
 * ReadyExamAreaActivity launches a WeChat mini program or posts the followed areas. The
 * jumpMiniProgram flag makes onResume reload the first page afterwards.
 */
package com.talvoria.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.activity.search.SearchOfExamActivity;
import com.talvoria.adapter.CalendarOfExamAdapter;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.CourseReservationBean;
import com.talvoria.mode.ExamAreaBean;
import com.talvoria.mode.ExamCalendarBean;
import com.talvoria.mode.ExamCalendarParentBean;
import com.talvoria.popup.ExamCheckAreaPopup;
import com.talvoria.study.activity.ReadyExamAreaActivity;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.common.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CalendarOfExamActivity extends BaseActivity {

    @BindView(R.id.view_notice)
    View viewNotice;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_screen)
    LinearLayout llScreen;
    @BindView(R.id.card_area)
    CardView cardArea;
    @BindView(R.id.card_year)
    CardView cardYear;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;
    @BindView(R.id.tv_subscribed)
    TextView tvSubscribed;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recycler_view)
    RecyclerView rvExam;

    /**
     * Stays null until getRegion succeeds, so a tap on the area card before then shows nothing.
     */
    ExamCheckAreaPopup areaPopup = null;
    CalendarOfExamAdapter adapter;
    /**
     * The same list instance is handed to the adapter in viewsInit, so getCalendarData changes it
     * in place and then calls notifyDataSetChanged instead of passing a new list.
     */
    List<ExamCalendarBean> data = new ArrayList<>();
    /**
     * addrJson holds the area tree as JSON for ReadyExamAreaActivity; screenIds holds the area id,
     * city id and year, sent as area_id, city_id and year_id, and all three start empty.
     */
    String addrJson = "", screenIds[] = {"", "", ""};
    /**
     * Next page to request: it is reset to 1 before a fresh load and incremented after each
     * successful response.
     */
    int page = 1;
    /**
     * Copied from ksrl_dy on each successful calendar response. A value of 1 or 2 shows
     * tvSubscribed and any other value shows tvSubscribe; 0 routes an area result to
     * getProgramInfo, while other values go to editRegion.
     */
    int dy_status = 0;
    int paramCheck = 1;
    /**
     * Set in onActivityResult and consumed once by onResume to reload the first page.
     */
    boolean jumpMiniProgram = false;

    @Override
    protected int setContent() {
        return R.layout.activity_calendar_of_exam;
    }

    @Override
    protected void viewsInit() {
        // The status bar is transparent and content is drawn beneath it, so viewNotice is sized to
        // the status bar height and acts as a spacer that keeps the header below the bar.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).fitsSystemWindows(false).init();
        int bar_height = BarUtils.getStatusBarHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bar_height);
        viewNotice.setLayoutParams(params);

        ivSearch.setOnClickListener(v -> search());
        cardArea.setOnClickListener(v -> showAreaPopup());
        cardYear.setOnClickListener(v -> selectYear());
        tvSubscribe.setOnClickListener(v -> toSubscribe());
        // Both non-zero dy_status values open the same area screen as tvSubscribe; for any other
        // value the tap does nothing.
        tvSubscribed.setOnClickListener(v -> {
            if (dy_status == 1) {
                toSubscribe();
            } else if (dy_status == 2) {
                toSubscribe();
            }
        });

        adapter = new CalendarOfExamAdapter(data);
        // Only taps on these child views reach MyItemChildClick; clicks elsewhere on a row are not
        // reported.
        adapter.addChildClickViewIds(R.id.tv_bs_notice, R.id.tv_ms_notice, R.id.ll_course);
        adapter.setOnItemChildClickListener(new MyItemChildClick());
        rvExam.setAdapter(adapter);
        rvExam.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // Both requests start at once and finish independently, so the area popup may become
        // available after the list has loaded.
        getRegion();
        getCalendarData();
    }

    @Override
    protected void setListener() {
        // A reload from the error or empty state restarts at the first page, so a successful
        // response replaces the old list.
        ldl.setOnReloadListener(((v, status) -> {
            page = 1;
            getCalendarData();
        }));
        refreshLayout.setOnRefreshLoadMoreListener(new MyRefreshAndLoadmore());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from ReadyExamAreaActivity, onActivityResult runs just before onResume,
        // so the flag it sets makes this reload happen then. Clearing the flag afterwards limits
        // the reload to once.
        if (jumpMiniProgram) {
            page = 1;
            getCalendarData();
            jumpMiniProgram = false;
        }
    }

    private void search() {
        startActivity(new Intent(this, SearchOfExamActivity.class));
    }

    /**
     * Drops the popup below the filter row, and does nothing while areaPopup is still null.
     */
    private void showAreaPopup() {
        if (areaPopup != null) {
            areaPopup.showAsDropDown(llScreen);
        }

    }

    /**
     * Opens a year-only picker and, on confirm, filters the calendar by the chosen year starting
     * again from page 1.
     */
    private void selectYear() {
        Calendar startDate = Calendar.getInstance();
        int nowYear = startDate.get(Calendar.YEAR);
        // For a current year Y the range runs from Y-8 to Y+2, which is eleven selectable years;
        // the same end date is also the preselected value.
        startDate.set(Calendar.YEAR, nowYear - 8);

        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, nowYear + 2);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the four-digit year is kept; it becomes both the year_id filter and the
                // label text with the 年 suffix.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                String year = formatter.format(date);
                tvYear.setText(year + "年");
                screenIds[2] = year;
                page = 1;
                getCalendarData();
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})// 只显示年
                .setTitleText("选择年份")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setRangDate(startDate, endDate)
                .setOutSideCancelable(true)
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.black, null))
                .setSubmitColor(getResources().getColor(R.color.mainColor, null))
                .setCancelColor(getResources().getColor(R.color.gray, null))
                .setContentTextSize(18)
                .setDate(endDate)
                .build();
        pvTime.show();
    }

    /**
     * Receives the area chosen in ExamCheckAreaPopup. The province id is always written to
     * screenIds[0]. The city id is kept only for level 1 and cleared otherwise, so a
     * province-level pick drops any earlier city filter. The list restarts at page 1, and the
     * label shows the province name for level 0 and the city name otherwise.
     */
    private class MyAreaSelect implements ExamCheckAreaPopup.AreaSelectListener {
        @Override
        public void onAreaSelected(int level, Map<String, String> areaInfo) {
            screenIds[0] = areaInfo.get("province_id");
            if (level == 1) {
                screenIds[1] = areaInfo.get("city_id");
            } else {
                screenIds[1] = "";
            }
            page = 1;
            getCalendarData();

            if (level == 0) {
                tvArea.setText(areaInfo.get("province_name"));
            } else {
                tvArea.setText(areaInfo.get("city_name"));
            }
        }
    }

    /**
     * Opens the area chooser with the cached area tree; its result comes back to onActivityResult
     * under request code 1001.
     */
    private void toSubscribe() {
        Intent intent = new Intent(this, ReadyExamAreaActivity.class);
        intent.putExtra("addr_json", addrJson);
        startActivityForResult(intent, 1001);
    }

    /**
     * 跳转小程序
     *
     * @param wxId      小程序原始id
     * @param path      拉起小程序页面的可带参路径
     * @param cityId    城市id
     * @param level     省份等级：0代表到省份
     */
    private void jumpToMiniProgram(String wxId, String path, int level, String cityId, String provinceId) {
        // The query string always carries the user id and the province id, and adds cityId unless
        // level is 0. With path p, level 1, province 5 and city 12 the result is p?id=<user
        // id>&provinceId=5&cityId=12; with level 0 it stops after provinceId=5.
        StringBuilder builder = new StringBuilder(path);
        builder.append("?id=");
        builder.append(getUserId_2());
        if (level == 0) {
            builder.append("&provinceId=");
            builder.append(provinceId);
        } else {
            builder.append("&provinceId=");
            builder.append(provinceId);
            builder.append("&cityId=");
            builder.append(cityId);
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxId; // 填小程序原始id
        req.path = builder.toString();//拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // A new API handle is created for each launch with App.wxAppID, and sendReq passes the
        // request to the WeChat app.
        IWXAPI api = WXAPIFactory.createWXAPI(this, App.wxAppID);
        api.sendReq(req);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from ReadyExamAreaActivity is handled. From the city extra only
        // the text before the first comma is used, so "a,b" yields "a". That text is the city id
        // at level 1, where the province comes from province_id, and the province id otherwise.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                String cityInfo = data.getStringExtra("city");
                // Set before either request is sent, so the list reloads when this screen resumes.
                jumpMiniProgram = true;
                int level = data.getIntExtra("level", 0);
                String cityId = "";
                String provinceId = "";
                if (level == 1) {
                    provinceId = data.getStringExtra("province_id");
                    cityId = cityInfo.split(",")[0];
                } else {
                    provinceId = cityInfo.split(",")[0];
                }

                // A dy_status of 0 fetches the mini program details and launches it; any other
                // value posts the followed areas instead.
                if (dy_status == 0) {
                    getProgramInfo(level, cityId, provinceId);
                } else {
                    editRegion(level, cityId, provinceId);
                }
            } else {
                // Without an Intent, the comma-joined ids saved in HomeLocation are used at level
                // 0: the checked city ids as cityId and the checked province ids as provinceId.
                if (dy_status == 0) {
                    getProgramInfo(0, getCheckedCityIds(), getCheckedAreaIds());
                } else {
                    editRegion(0, "", "");
                }
            }


        }
    }

    //===================================================获取地区
    private void getRegion() {
        // Fetches the selectable area tree. On status 1 the body is parsed again with the generic
        // BaseBean type. The result is serialized into addrJson for ReadyExamAreaActivity and used
        // to build the area popup with MyAreaSelect attached; otherwise the server message is
        // shown.
        String url = Url.AREA_CUSTOM;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // The sign is computed over the entries present at this point, so it must be added last,
        // because anything put afterwards could not be covered by it.
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        OkGo.<String>post(url)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // The body is first read as BaseMode only to check status; the typed parse
                        // happens only when status is 1.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                        if (baseMode.status == 1) {
                            Type type = new TypeToken<BaseBean<ExamAreaBean>>() {
                            }.getType();
                            BaseBean<ExamAreaBean> baseBean = GsonFactory.getSingletonGson().fromJson(body, type);
                            ExamAreaBean areaInfo = baseBean.data;
                            addrJson = GsonUtils.toJson(areaInfo);
                            areaPopup = new ExamCheckAreaPopup(CalendarOfExamActivity.this, areaInfo);
                            areaPopup.setSelectListener(new MyAreaSelect());
                        } else {
                            showToast(baseMode.msg);
                        }
                    }
                });
    }

    /**获取编辑地区的参数
     * @param level  区域级别：0-省，1-市
     * @param provinceId 省id
     * @param cityId 城市id
     */
    private HashMap<String, String> getEditRegionParams(int level, String provinceId, String cityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        if (level == 0) {
            params.put("area_id", provinceId);
            params.put("city_id", "");
        } else {
            params.put("area_id", provinceId);
            params.put("city_id", cityId);
        }
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        return params;
    }

    /**
     * 获取已勾选的区域id
     *
     * @return String
     */
    private String getCheckedAreaIds() {
        // Joins the provinceId of every checked tab stored as JSON in HomeLocation, separated by
        // commas; a null or empty list gives "". Tabs with provinces 3, 7 and 9 give "3,7,9".
        String tabJson = HomeLocation.getInstance().getMultiCheckedTabJson();
        Type type = new TypeToken<List<ReadyExamAreaActivity.CheckedTabBean>>() {
        }.getType();
        List<ReadyExamAreaActivity.CheckedTabBean> tabBeans =
                GsonFactory.getSingletonGson().fromJson(tabJson, type);
        if (tabBeans == null || tabBeans.isEmpty()) {
            return "";
        }
        StringBuilder provinceIds = new StringBuilder();
        for (int i = 0; i < tabBeans.size(); i++) {
            provinceIds.append(tabBeans.get(i).provinceId);
            if (i != tabBeans.size() - 1) {
                provinceIds.append(",");
            }
        }
        return provinceIds.toString();
    }

    /**
     * 获取已勾选的城市id
     *
     * @return String
     */
    private String getCheckedCityIds() {
        // Uses the same JSON and the same joining as getCheckedAreaIds, but with each tab's
        // cityId, so the two strings list the tabs in the same order.
        String cityJson = HomeLocation.getInstance().getMultiCheckedTabJson();
        Type type = new TypeToken<List<ReadyExamAreaActivity.CheckedTabBean>>() {
        }.getType();
        List<ReadyExamAreaActivity.CheckedTabBean> tabBeans =
                GsonFactory.getSingletonGson().fromJson(cityJson, type);
        if (tabBeans == null || tabBeans.isEmpty()) {
            return "";
        }
        StringBuilder provinceIds = new StringBuilder();
        for (int i = 0; i < tabBeans.size(); i++) {
            provinceIds.append(tabBeans.get(i).cityId);
            if (i != tabBeans.size() - 1) {
                provinceIds.append(",");
            }
        }
        return provinceIds.toString();
    }

    /**
     * 已关注的功能获取参数
     *
     * @return HashMap<String, String>
     */
    private HashMap<String, String> getNewRegionParams() {
        HashMap<String, String> params = new HashMap<>();
        // Both id lists come from HomeLocation; ParamsUtils.getRequestParams builds the final
        // request map from them.
        params.put("area_id", getCheckedAreaIds());
        params.put("city_id", getCheckedCityIds());
        return ParamsUtils.getRequestParams(this, params);
    }

    /**
     * 已关注过，增加新的关注地区
     *
     * @param level      区域级别
     */
    private void editRegion(int level, String cityId, String provinceId) {
        // Posts the checked areas from getNewRegionParams and reports the outcome only with a
        // toast; the list itself is reloaded by onResume through jumpMiniProgram.
        String url = Url.ADD_REGION_AREA;
        HashMap<String, String> params = getNewRegionParams();

        OkGo.<String>post(url)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                        if (baseMode.status == 1) {
                            showToast("关注报考地区成功！");
                        } else {
                            showToast(baseMode.msg);
                        }
                    }
                });
    }

    /**
     * The filters come straight from screenIds and page, so callers set those before calling
     * getCalendarData; the signing order is the same as in getRegion.
     */
    private HashMap<String, String> getCalendarMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("area_id", screenIds[0]);
        params.put("city_id", screenIds[1]);
        params.put("year_id", screenIds[2]);
        params.put("page", String.valueOf(page));
        params.put("user_id", getUserId_2());
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);

        return params;
    }

    private void getCalendarData() {
        OkGo.<String>post(Url.EXAM_CALENDAR)
                .tag(this)
                .params(getCalendarMap())
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Both indicators are stopped whichever gesture started the request, since
                        // this one callback serves refresh, load-more, reload and filter changes.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                        if (baseMode.status == 1) {
                            Type type = new TypeToken<BaseBean<ExamCalendarParentBean<ExamCalendarBean>>>() {
                            }.getType();
                            BaseBean<ExamCalendarParentBean<ExamCalendarBean>> baseBean = GsonFactory.getSingletonGson().fromJson(body, type);
                            dy_status = baseBean.data.ksrl_dy;
                            if (dy_status == 1 || dy_status == 2) {
                                tvSubscribe.setVisibility(View.GONE);
                                tvSubscribed.setVisibility(View.VISIBLE);
                            } else {
                                tvSubscribe.setVisibility(View.VISIBLE);
                                tvSubscribed.setVisibility(View.GONE);
                            }

                            List<ExamCalendarBean> itemList = baseBean.data.data;
                            // Only a first-page response replaces the list, and later pages are
                            // appended. For example, page 1 clears the list and adds its rows,
                            // page becomes 2, and the next load-more appends the rows of page 2.
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(itemList);
                            adapter.notifyDataSetChanged();
                            if (data == null || data.isEmpty()) {
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }

                            // A page with fewer than 10 items is treated as the last one and turns
                            // off load-more. A final page of exactly 10 items leaves load-more on
                            // until a shorter page arrives.
                            if (itemList.size() < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Incremented only on success, so after a failure the next load-more
                            // asks for the same page again.
                            page++;
                        } else {
                            showToast(baseMode.msg);
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * 获取小程序信息的请求参数
     */
    private HashMap<String, String> getProgramParams() {
        // Only user_id and the fixed bd_type are signed here; the area arguments of getProgramInfo
        // go into the mini program path instead.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("bd_type", "2");
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        return params;
    }

    //获取小程序信息并跳转小程序
    private void getProgramInfo(int level, String cityId, String provinceId) {
        // On status 1 the response supplies the mini program's id and page path, which
        // jumpToMiniProgram combines with the level and ids; otherwise the server message is
        // shown.
        OkGo.<String>post(Url.FOLLOW_WECHAT)
                .tag(this)
                .params(getProgramParams())
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        CourseReservationBean bean = GsonFactory.getSingletonGson().fromJson(body, CourseReservationBean.class);
                        if (bean.status == 1) {
                            CourseReservationBean.DataBean dataBean = bean.data;
                            jumpToMiniProgram(dataBean.wx_id, dataBean.wx_path, level, cityId, provinceId);
                        } else {
                            String msg = bean.msg;
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private class MyItemChildClick implements OnItemChildClickListener {

        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            // position indexes the same list the adapter displays, so it matches the tapped row.
            ExamCalendarBean itemBean = data.get(position);
            int viewId = view.getId();
            if (viewId == R.id.ll_course) {
                //课程
                if (data.get(position).exam_course_id != 0) {
                    CourseHomeListResponse.DataBean.CoursesBean bean = new CourseHomeListResponse.DataBean.CoursesBean();
                    bean.id = data.get(position).exam_course_id;
                    bean.type = data.get(position).exam_course_type;
                    CourseDetailsActivity.goCourseDetail(CalendarOfExamActivity.this, bean);
                }
            } else if (viewId == R.id.tv_bs_notice) {
                //笔试公告点击
                if (itemBean.exam_bs_pending == 0) {
                    Intent intent = new Intent(CalendarOfExamActivity.this, NewsDetailActivity.class);
                    intent.putExtra("news_id", itemBean.id);
                    intent.putExtra("title", itemBean.title);
                    intent.putExtra("spec", itemBean.special);
                    intent.putExtra("article_link", itemBean.exam_bs_url);
                    startActivity(intent);
                }
            } else if (viewId == R.id.tv_ms_notice) {
                // Same as the tv_bs_notice branch, but gated on exam_ms_pending and using
                // exam_ms_url. It passes exam_news_id, turned into a String by concatenation.
                if (itemBean.exam_ms_pending == 0) {
                    Intent intent = new Intent(CalendarOfExamActivity.this, NewsDetailActivity.class);
                    intent.putExtra("news_id", "" + itemBean.exam_news_id);
                    intent.putExtra("title", itemBean.title);
                    intent.putExtra("spec", itemBean.special);
                    intent.putExtra("article_link", itemBean.exam_ms_url);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * Pull-to-refresh resets page to 1 so the response replaces the list. Load-more keeps the
     * current page value, which already points just past the last loaded page.
     */
    private class MyRefreshAndLoadmore implements OnRefreshLoadMoreListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            page = 1;
            getCalendarData();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            getCalendarData();
        }
    }
}
