/*
 * Lists a course's assignments in pages fetched from the server and opens the exercise screen for
 * a tapped item. init() reads course_id and course_type from the arguments and requests page 1.
 * refreshData and loadMoreData are driven by an outer RefreshLayout and reuse the same getTaskData
 * request. The page counter, the noMoreData flag and the stored outer layout are shared between
 * those calls and the response handler. setData supplies the course details that the click handler
 * needs for its purchase check.
 */
package com.talvoria.fragment.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.daylianxi.ZhiboCourseExerciseActivity;
import com.talvoria.adapter.CourseTaskAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.CourseTaskBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.common.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseTaskFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Backing list shared with the adapter; the response handler mutates it in place and then
     * notifies the adapter.
     */
    List<CourseTaskBean.ZyItem> data = new ArrayList<>();

    CourseTaskAdapter adapter;
    String courseId;
    String courseType;
    /**
     * Next page to request; it starts at 1, is reset by refreshData and advances only after a
     * successful response.
     */
    int page = 1;
    boolean noMoreData = false;
    /**
     * Outer refresh layout from the last refreshData or loadMoreData call; null until then, which
     * changes how the response handler reports paging.
     */
    RefreshLayout outRefreshLayout;
    CourseDetailResponse.DataBean dataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_task_list;
    }

    @Override
    protected void init() {
        // This list's own pull-to-refresh is off; refreshing comes from the outer layout through
        // refreshData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);

        adapter = new CourseTaskAdapter(data);
        adapter.addChildClickViewIds(R.id.tv_commit_task);
        adapter.setOnItemChildClickListener(new MyItemChildClick());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // getArguments() must be non-null with these keys set before init() runs; the request uses
        // course_id.
        courseId = getArguments().getString("course_id");
        courseType = getArguments().getString("course_type");

        getTaskData();
    }

    public void setData(CourseDetailResponse.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    protected void addListeners() {

    }

    private class MyItemChildClick implements OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            CourseTaskBean.ZyItem zyItem = (CourseTaskBean.ZyItem) adapter.getItem(position);
            // With no user id, tapping sends the user to login; otherwise a missing data bean only
            // shows a toast asking to re-enter the page.
            if (TextUtils.isEmpty(getUserId())) {
                OneLoginUtils.getInstance().toLogin(true, false);
            } else {
                if (dataBean == null) {
                    showToast("请重新进入页面!");
                    return;
                }
                // Opening a task requires a purchased course (is_buyed_course == 1) unless the
                // course type is "gk".
                if (dataBean.course.is_buyed_course != 1 && !"gk".equals(dataBean.course.type)) {
                    showToast("请先购买课程");
                } else {
                    String zyId = String.valueOf(zyItem.id);
                    QTPointUtil.getInstance().courseDetailTask(courseType, courseId, String.valueOf(zyItem.sections_id), zyId);
                    Bundle bundle = new Bundle();

                    // The exercise screen gets the task's section, course type, done flag, task id
                    // and ai_type.
                    bundle.putString("section_id", String.valueOf(zyItem.sections_id));
                    bundle.putString("courseType", dataBean.course.type);
                    bundle.putInt("zy_done", zyItem.zy_done);
                    bundle.putString("zy_id", zyId);
                    bundle.putInt("ai_type", zyItem.ai_type);
                    ActivityUtils.startActivity(bundle, getActivity(), ZhiboCourseExerciseActivity.class);
                }

            }
        }
    }

    public void refreshData(RefreshLayout refreshLayout) {
        outRefreshLayout = refreshLayout;
        page = 1;
        // Clears the outer layout's no-more-data state before page 1 is requested again.
        refreshLayout.resetNoMoreData();
        getTaskData();
        // Reset after the request is sent; once an outer layout is stored, the response handler no
        // longer changes this flag.
        noMoreData = false;
    }

    public void loadMoreData(RefreshLayout refreshLayout) {
        // noMoreData is only updated by a response that arrives before any outer layout is
        // attached, such as the page-1 load from init().
        if (!noMoreData) {
            outRefreshLayout = refreshLayout;
            getTaskData();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            outRefreshLayout = refreshLayout;
        }
    }

    private void getTaskData() {
        Map<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("type", "bs");
        params.put("user_id", getUserId());
        params.put("page", String.valueOf(page));
        // The argument is evaluated before the put, so the signature covers the other four
        // parameters but not itself.
        params.put("sign", SignUtil.sign(params, mContext));
        OkGo.post(Url.COURSE_ZY_LIST).tag(this).params(params).execute(new DialogCallback(getContext(), loadingDialog) {
            @Override
            public void onSuccess(String result_json, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(result_json);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    // Status 1 is success; any other status closes the outer indicators, shows msg
                    // and leaves page unchanged, so the next call retries the same page.
                    if (status == 1) {
                        CourseTaskBean data1 = GsonUtils.fromJson(result_json, new TypeToken<CourseTaskBean>() {
                        }.getType());
                        // Page 1 replaces the list, starting with the pinned zy_top_list items;
                        // later pages only append zy_list.
                        if (page == 1) {
                            data.clear();
                            data.addAll(data1.data.zy_top_list);
                        }
                        if (outRefreshLayout != null) {
                            // A page with fewer than 10 items is treated as the last. For example,
                            // 7 items end load-more, while 10 items leave it open.
                            if (data1.data.zy_list.size() < 10) {
                                outRefreshLayout.finishRefresh();
                                outRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                outRefreshLayout.finishRefresh();
                                outRefreshLayout.finishLoadMore();
                            }
                        } else {
                            if (data1.data.zy_list.size() < 10) {
                                noMoreData = true;
                            } else {
                                noMoreData = false;
                            }
                        }
                        // Example: page 1 with 2 top items and 10 regular ones shows 12 rows, and
                        // page becomes 2.
                        data.addAll(data1.data.zy_list);
                        adapter.notifyDataSetChanged();
                        page++;
                    } else {
                        if (outRefreshLayout != null) {
                            outRefreshLayout.finishRefresh();
                            outRefreshLayout.finishLoadMore();
                        }
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, so any open outer indicators are not
                    // finished on this path.
                    e.printStackTrace();
                }
            }
        });
    }
}
