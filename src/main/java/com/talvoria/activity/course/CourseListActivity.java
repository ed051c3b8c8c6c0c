/*
 * Lists the courses of one category page by page, with pull-to-refresh and load-more. The category
 * arrives as a serialized bean in the intent and supplies the title and the cate_id and type
 * request fields. Each successful reply is appended to one accumulated list, and that whole list
 * is handed to the adapter. The page counter decides which slice the server returns, and a refresh
 * resets both the counter and the list before fetching. The load-state layout switches between its
 * empty view and the list based on the accumulated total.
 */
package com.talvoria.activity.course;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.CourseListAdapter;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.MyCourseListResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.RecycleViewDivider;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CourseListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rv_list)
    RecyclerView rvMycourse;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;

    private CourseListAdapter myCourseListAdapter;
    /**
     * Category bean from the "courseBean" extra. It must be present, because its name is read at
     * once in initData.
     */
    private CourseHomeListResponse.DataBean dataBean;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * Next page to request, starting from 1. Refresh sets it back to 1, and load-more raises it
     * before the call.
     */
    private int page = 1;
    /**
     * All rows loaded so far across pages; only a refresh clears it.
     */
    List<MyCourseListResponse.DataBean> datas = new ArrayList<>();

    @Override
    protected int setContent() {
        return R.layout.activity_live_openclass;

    }

    @Override
    protected void initData() {
        dataBean = (CourseHomeListResponse.DataBean) getIntent().getSerializableExtra("courseBean");
        tvTitle.setText(dataBean.name);

        // The first page is requested here while page is still 1.
        loadingDialog.show();
        getCourseList();


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMycourse.setLayoutManager(manager);
        // Divider of 10dp converted to pixels for the current screen density and drawn in
        // bg_color.
        rvMycourse.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, ScreenUtils.dip2px(this, 10.00f), R.color.bg_color));
        myCourseListAdapter = new CourseListAdapter(this);
        rvMycourse.setAdapter(myCourseListAdapter);

        ldl.setBindView(rvMycourse);

    }

    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page and old rows are reset before fetching. Otherwise the refreshed first page
                // would be appended after the stale rows, so ten rows would show as twenty.
                page = 1;
                datas.clear();
                getCourseList();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so once page 2 is loaded the next pull asks for
                // page 3.
                page++;
                getCourseList();
            }
        });
    }


    public void getCourseList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("cate_id", dataBean.id + "");
        map.put("page", page + "");
        map.put("type", dataBean.type);
        // The signature covers user_id, cate_id, page and type, so it is put in only after all
        // four.
        map.put("sign", SignUtil.sign(map, this));

        OkGo.post(Url.COURSE_LIST_MORE)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response2) {
                        // The callback does not know whether a refresh or a load-more started it,
                        // so both are finished. This runs before the status check, so the spinner
                        // also stops when status is not 1.
                        srl.finishLoadMore();
                        srl.finishRefresh();
                        CourseListActivity.this.loadingDialog.dismiss();
                        Gson gson = GsonFactory.getSingletonGson();
                        MyCourseListResponse CourseListResponse;
                        CourseListResponse = gson.fromJson(response, MyCourseListResponse.class);
                        // A status other than 1 leaves the list and the load state untouched.
                        if (CourseListResponse.status == 1) {
                            List<MyCourseListResponse.DataBean> data = CourseListResponse.data;
                            // Example: two pages of 10 give 20 rows in datas, and the adapter
                            // receives all 20 each time.
                            datas.addAll(data);
                            myCourseListAdapter.setData(datas);
                            // The empty view appears only when nothing at all has been loaded; an
                            // empty later page keeps the list shown.
                            if (datas.size() <= 0) {
                                ldl.showEmpty();
                            } else {
                                ldl.showSuccess();
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        // Stops the refresh or load-more spinner on failure, after the parent's
                        // error handling has run.
                        srl.finishLoadMore();
                        srl.finishRefresh();
                    }
                });
    }
}
