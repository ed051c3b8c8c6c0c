/*
 * Shows a paged, searchable list of past-year questions for one category, which can be filtered by
 * area and by year. On start it sends two posts to the same endpoint: one with filter=1 fetches
 * the area and year choices into sortBean, and one with filter=0 fetches the first page of items.
 * The fields page, areaId and year, together with the search box text, make up every list request.
 * A search, a filter pick, a pull-to-refresh or a reload each set page back to 1 before calling
 * getQuestionData, which replaces the list on page 1 and appends to it otherwise. Tapping an item
 * posts its id to a second endpoint, shows the returned list in a selection dialog, and a pick
 * there opens the subjective question screen.
 */
package com.talvoria.study.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.subjective.SubjecNewtActivity;
import com.talvoria.dialog.OldYearFilterDialog;
import com.talvoria.dialog.OldYearQuestionSelectDialog;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseListParent;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.OldYearItemBean;
import com.talvoria.mode.OldYearSortBean;
import com.talvoria.study.adapter.OldYearsQuestionAdapter;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OldYearsQuestionActivity extends BaseActivity {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.ll_province) LinearLayout llProvince;
    @BindView(R.id.tv_province) TextView tvProvince;
    @BindView(R.id.ll_year) LinearLayout llYear;
    @BindView(R.id.tv_year) TextView tvYear;
    @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.ldl) LoadDataLayout ldl;
    @BindView(R.id.recycler_view) RecyclerView rvQuestion;

    OldYearsQuestionAdapter adapter;
    OldYearSortBean sortBean;
    OldYearFilterDialog filterDialog;
    OldYearQuestionSelectDialog questionSelectDialog;

    String cateId;
    /**
     * Next page to request. It starts at 1 and grows by one only after a response returns a
     * non-empty list, so an empty or failed page is requested again on the next load-more.
     */
    int page = 1;
    /**
     * 0 is sent when no year is picked; otherwise it holds the parsed year from the year dialog.
     */
    int year = 0;
    /**
     * -1 means nothing is selected; it is passed to the filter dialog as the preselected index and
     * updated from its callback.
     */
    int currentProvinceIndex = -1;
    int currentYearIndex = -1;
    /**
     * "0" is sent when no area is picked and is restored when the province selection is cleared.
     */
    String areaId = "0";

    @Override
    protected int setContent() {
        return R.layout.activity_old_years_question;
    }

    @Override
    protected void viewsInit() {
        String pageTitle = getIntent().getStringExtra("page_title");
        if (pageTitle != null) {
            tvTitle.setText(pageTitle);
        }
        cateId = getIntent().getStringExtra("cate_id");

        // Only the search action is consumed. Other editor actions return false so the field
        // handles them as usual.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Util.hideSoftInput(this);
                page = 1;
                // The no-more-data flag is cleared because an earlier empty page may have marked
                // the footer as finished, which would block load-more for the new results.
                refreshLayout.resetNoMoreData();
                QTPointUtil.getInstance().discussArticleSearch(v.getText().toString());
                getQuestionData();
                showToast(v.getText().toString());
                return true;
            }
            return false;
        });

        rvQuestion.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OldYearsQuestionAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new MyItemClick());
        rvQuestion.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new MyRefreshLoadmore());
        // A retry from the error or empty view always restarts at page 1.
        ldl.setOnReloadListener((view, status) -> {
            page = 1;
            refreshLayout.resetNoMoreData();
            getQuestionData();
        });

        // The tracking call fires on every tap. The dialog itself opens only once sortBean has
        // loaded with at least one area.
        llProvince.setOnClickListener(v -> {
            showProvinceDialog();
            QTPointUtil.getInstance().discussArticleArea(cateId);
        });
        llYear.setOnClickListener(v -> {
            showYearDialog();
            QTPointUtil.getInstance().discussArticleYear(cateId);
        });
    }

    @Override
    protected void initData() {
        // Both requests run independently. Until the filter request succeeds, the province and
        // year taps open nothing.
        getSortList();
        getQuestionData();
    }

    @Override
    protected void setListener() {

    }

    private class MyItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // The item is read from the activity's adapter field rather than from the callback
            // parameter.
            OldYearItemBean bean = OldYearsQuestionActivity.this.adapter.getData().get(position);
            checkSubjectData(bean.id);
            QTPointUtil.getInstance().discussArticleTimu(cateId, bean.id);
        }
    }

    private class MyRefreshLoadmore implements OnRefreshLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // The page is not reset here; it relies on page having already advanced after the last
            // non-empty response.
            getQuestionData();
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            page = 1;
            refreshLayout.resetNoMoreData();
            getQuestionData();
        }
    }

    private String getKeyWord() {
        return etSearch.getText().toString();
    }

    /**
     * The keyword is read from the box at request time, so load-more and filter changes use
     * whatever text is there, even if it was never submitted. Example: the second page with no
     * filters sends page=2, area_id=0, year=0, filter=0.
     */
    private HashMap<String, String> getTkParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("cate_id", cateId);
        params.put("keyword", getKeyWord());
        params.put("area_id", areaId);
        params.put("year", String.valueOf(year));
        params.put("filter", "0");
        return ParamsUtils.getRequestParams(this, params);
    }

    // filter=1 asks the same endpoint for the available areas and years
    private HashMap<String, String> getSortParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("filter", "1");
        return ParamsUtils.getRequestParams(this, params);
    }

    /**
     * When status is 1, the area and year choices are stored in sortBean; otherwise the server
     * message is shown. Parse failures are only logged, which leaves sortBean null so both filter
     * dialogs stay closed.
     */
    private void getSortList() {
        OkGo.<String>post(Url.COMPLETE_TK).tag(this).params(getSortParams())
                .execute(new DialogCallback(OldYearsQuestionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(json, BaseMode.class);
                            if (baseMode.status == 1) {
                                Type type = new TypeToken<BaseBean<OldYearSortBean>>() {}.getType();
                                BaseBean<OldYearSortBean> bean = GsonFactory.getSingletonGson().fromJson(json, type);
                                sortBean = bean.data;
                                return;
                            }
                            showToast(baseMode.msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // LoadDataLayout status: LOADING, SUCCESS (content), EMPTY, ERROR
    private void getQuestionData() {
        // Only the first page shows the full-screen loading state; later pages rely on the refresh
        // footer.
        if (page == 1) {
            ldl.setStatus(LoadDataLayout.LOADING);
        }
        OkGo.<String>post(Url.COMPLETE_TK).tag(this).params(getTkParams())
                .execute(new DialogCallback(OldYearsQuestionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(json, BaseMode.class);
                            if (baseMode.status == 1) {
                                Type type = new TypeToken<BaseBean<BaseListParent<OldYearItemBean>>>() {}.getType();
                                BaseBean<BaseListParent<OldYearItemBean>> bean = GsonFactory.getSingletonGson().fromJson(json, type);
                                // The list is null when either the data wrapper or its inner list
                                // is missing from the response.
                                List<OldYearItemBean> list = bean.data == null ? null : bean.data.data;
                                if (page == 1) {
                                    // A null list becomes an empty one so the size check below can
                                    // run; an empty first page shows the empty view and stops
                                    // further load-more.
                                    adapter.setNewInstance(list == null ? new ArrayList<>() : list);
                                    if (adapter.getData().size() == 0) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                        ldl.setStatus(LoadDataLayout.EMPTY);
                                    } else {
                                        ldl.setStatus(LoadDataLayout.SUCCESS);
                                        refreshLayout.finishRefresh();
                                    }
                                } else {
                                    // For later pages the content view stays shown, and a null or
                                    // empty page marks the end until the next reset.
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                    if (list != null) {
                                        adapter.addData(list);
                                    }
                                    if (list == null || list.size() == 0) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // Example: page 1 returns 10 items, so page becomes 2. If the
                                // load-more for page 2 returns nothing, page stays 2 and the
                                // footer shows no more data.
                                if (list != null && list.size() != 0) {
                                    page++;
                                }
                            } else {
                                // A non-1 status stops whichever spinner is running and shows the
                                // error view, even when a later page fails.
                                showToast(baseMode.msg);
                                finishRefreshState();
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishRefreshState();
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super runs first so DialogCallback does its own error handling before
                        // the list state is updated.
                        super.onError(call, response, e);
                        finishRefreshState();
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    private HashMap<String, String> getSubjectParams(String taskId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task_id", taskId);
        return ParamsUtils.getRequestParams(this, params);
    }

    /**
     * This request reads the inner list field rather than data. The selection dialog opens even
     * when that list is empty or absent.
     */
    private void checkSubjectData(String taskId) {
        OkGo.<String>post(Url.CHECK_SUBJECT).tag(this).params(getSubjectParams(taskId))
                .execute(new DialogCallback(OldYearsQuestionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(json, BaseMode.class);
                            if (baseMode.status == 1) {
                                Type type = new TypeToken<BaseBean<BaseListParent<OldYearItemBean>>>() {}.getType();
                                BaseBean<BaseListParent<OldYearItemBean>> bean = GsonFactory.getSingletonGson().fromJson(json, type);
                                List<OldYearItemBean> list = bean.data == null ? null : bean.data.list;
                                showQuestionSelectDialog(list == null ? new ArrayList<>() : list);
                            } else {
                                showToast(baseMode.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * page still equals the value the failed request used, because page only advances on success.
     * So page 1 means a refresh was running and any other value means a load-more.
     */
    private void finishRefreshState() {
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void showProvinceDialog() {
        if (sortBean == null || sortBean.areas == null || sortBean.areas.isEmpty()) {
            return;
        }
        // Names are built in the same order as sortBean.areas, so the index from the dialog maps
        // straight back to an area id.
        List<String> list = new ArrayList<>();
        for (OldYearSortBean.Area area : sortBean.areas) {
            list.add(area.name);
        }
        showFilterDialog("选择省份", list, currentProvinceIndex, (index, item) -> {
            currentProvinceIndex = index;
            // A negative index clears the area filter and restores the placeholder label.
            if (index < 0) {
                areaId = "0";
                tvProvince.setText("省份");
            } else {
                areaId = sortBean.areas.get(index).id;
                tvProvince.setText(item);
            }
            // The tracking call receives the item as given, including when the selection was
            // cleared.
            QTPointUtil.getInstance().discussArticleFilterArea(cateId, item);
            page = 1;
            refreshLayout.resetNoMoreData();
            getQuestionData();
        });
    }

    private void showYearDialog() {
        if (sortBean == null || sortBean.recent_years == null || sortBean.recent_years.isEmpty()) {
            return;
        }
        // The year strings are shown as they are. A value that does not parse as an int sets year
        // to 0, which is the same as no year filter, while the label still shows the text.
        showFilterDialog("选择年份", sortBean.recent_years, currentYearIndex, (index, item) -> {
            currentYearIndex = index;
            if (index < 0) {
                year = 0;
                tvYear.setText("年份");
            } else {
                try {
                    year = Integer.parseInt(item);
                } catch (NumberFormatException e) {
                    year = 0;
                }
                tvYear.setText(item);
            }
            QTPointUtil.getInstance().discussArticleFilterYear(cateId, item);
            page = 1;
            refreshLayout.resetNoMoreData();
            getQuestionData();
        });
    }

    private void showFilterDialog(String title, List<String> list, int selectedIndex, OldYearFilterDialog.OnConfirmListener listener) {
        // Any open filter dialog is dismissed before a new one is made, so only one shows and the
        // field always refers to the visible dialog.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        filterDialog = new OldYearFilterDialog(this, title, list, selectedIndex, listener);
        filterDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and stops in onPause, so it covers only the time the screen is
        // in the foreground.
        QTPointUtil.discussArticlePgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.discussArticlePgStop();
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed before super.onDestroy so neither outlives the activity's
        // window.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        if (questionSelectDialog != null && questionSelectDialog.isShowing()) {
            questionSelectDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showQuestionSelectDialog(List<OldYearItemBean> list) {
        if (questionSelectDialog != null && questionSelectDialog.isShowing()) {
            questionSelectDialog.dismiss();
        }
        // bean.id must be numeric, because Integer.parseInt throws on any other text before the
        // screen is started.
        questionSelectDialog = new OldYearQuestionSelectDialog(this, list, (position, bean) -> {
            Intent intent = new Intent(OldYearsQuestionActivity.this, SubjecNewtActivity.class);
            intent.putExtra("from_old_way", false);
            intent.putExtra("title", "主观题库");
            intent.putExtra("id", Integer.parseInt(bean.id));
            startActivity(intent);
            QTPointUtil.getInstance().discussArticleDo(cateId, bean.id);
        });
        questionSelectDialog.show();
    }
}
