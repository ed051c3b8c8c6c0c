/*
 * Lists the top-level explanation files of one course page by page and opens
 * CourseExplainSecondListActivity for a tapped item. initData reads course_id, title and
 * course_type from the intent extras, sets up an empty adapter and makes the first request.
 * Refresh, load more and the reload button all go through getList, which posts a signed request
 * for the current page and passes the items to setListData. The page field is shared by every
 * path: refresh and reload reset it to 1, and only setListData advances it.
 */
package com.talvoria.activity.course.explain;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseExplainListBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//课程讲解文件列表
public class CourseExplainListActivity extends BaseActivity {
    private static final String TAG = CourseExplainListActivity.class.getSimpleName();

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * The adapter's data list also records load state; an empty list means nothing is on screen
     * yet, and getList uses that to decide whether to show ERROR.
     */
    private BaseQuickAdapter<CourseExplainListBean.DataBean.ListBean, BaseViewHolder> listAdapter;
    /**
     * page holds the number of the next page to request, starting at 1.
     */
    private int page = 1;
    private String courseId, title, course_type;

    @Override
    protected int setContent() {
        return R.layout.activity_course_explainlist;
    }

    @Override
    protected void initData() {
        // getExtras is dereferenced directly, so the launching intent must carry extras.
        courseId = getIntent().getExtras().getString("course_id");
        title = getIntent().getExtras().getString("title");
        course_type = getIntent().getExtras().getString("course_type");
        viewDivide.setVisibility(View.GONE);
        tvTitle.setText("文件");
        tvName.setText(Util.isEmptyString(title));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<CourseExplainListBean.DataBean.ListBean, BaseViewHolder>
                (R.layout.item_course_explain_list, new ArrayList<CourseExplainListBean.DataBean.ListBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, CourseExplainListBean.DataBean.ListBean item) {
                helper.setText(R.id.tvTitle, Util.isEmptyString(item.getName()));
            }
        });

        // LOADING is set before a fresh load. setListData sets SUCCESS for success and EMPTY for
        // empty. onError sets ERROR.
        ldl.setStatus(LoadDataLayout.LOADING);
        getList();
    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more requests whatever page setListData last advanced to; after a
                // successful first page this is 2.
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList();
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rapid repeated taps are ignored so that only one second-level screen opens.
                if (FastClickUtil.isFastClick()) return;
                Intent intent = new Intent(CourseExplainListActivity.this, CourseExplainSecondListActivity.class);
                intent.putExtra("course_id", courseId);
                intent.putExtra("course_type", course_type);
                // The item id is sent as a string under "pid", with the item name as the next
                // screen's title.
                intent.putExtra("pid", String.valueOf(listAdapter.getData().get(position).getId()));
                intent.putExtra("title", listAdapter.getData().get(position).getName());
                startActivity(intent);
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // A reload starts from page 1 and shows LOADING again.
                page = 1;
                ldl.setStatus(LoadDataLayout.LOADING);
                getList();
            }
        });
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("course_id", courseId);
        map.put("course_type", course_type);
        map.put("page", String.valueOf(page));
        // The signature is computed over the four entries above and only then added, so it does
        // not cover itself.
        map.put("sign", SignUtil.sign(map, this));

        OkGo.<String>post(Url.COURSE_FILE_LIST).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                // The response is parsed first as BaseMode only to read status; the full
                // CourseExplainListBean is parsed only when status is 1.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(response, BaseMode.class);
                if (baseMode.status == 1) {
                    CourseExplainListBean courseExplainListBean = GsonFactory.getSingletonGson().fromJson(response, CourseExplainListBean.class);
                    setListData(courseExplainListBean.getData().getList());
                } else {
                    // A non-1 status is handled like a network error: ERROR appears only on an
                    // empty list, and both refresh and load more are finished so neither indicator
                    // keeps spinning.
                    if (listAdapter.getData().size() == 0) {
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // ERROR is shown only when nothing is on screen. Items already loaded stay
                // visible after a failed request.
                if (listAdapter.getData().size() == 0) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * A page-1 result with no items shows EMPTY and turns off load more. An empty later page
     * ends load more with no more data.
     */
    private void setListData(List<CourseExplainListBean.DataBean.ListBean> data) {
        // Page 1, from the first load, a refresh or a reload, replaces the list instead of
        // appending to it.
        if (page == 1) {
            listAdapter.replaceData(data);
            if (listAdapter.getData().size() == 0) {
                //空数据
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setNoMoreData(true);
                ldl.setStatus(LoadDataLayout.EMPTY);
                // The layout is explicitly made visible again so the EMPTY state shows.
                ldl.setVisibility(View.VISIBLE);
            } else {
                //成功
                ldl.setStatus(LoadDataLayout.SUCCESS);
                smartRefreshLayout.finishRefresh();
            }
        } else {
            listAdapter.addData(data);
            // An empty later page appends nothing and marks the end of the list.
            if (data.size() == 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
        // page advances only on a non-empty result: page 1 with 10 items moves to 2, then an empty
        // page 2 leaves page at 2, so the next load more asks for page 2 again.
        if (data.size() != 0) {
            page++;
        }
    }
}
