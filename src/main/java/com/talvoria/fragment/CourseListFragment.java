/*
 * Loads a paged course list from the COURSE_LIST_MORE endpoint and shows it in a two-column grid.
 * The request sends the fragment argument "type", the current page and the stored area as signed
 * POST parameters. A successful reply replaces the list when on page 1 and appends to it
 * otherwise. Pull-to-refresh and the EventBus string "refreshArea1" both restart from page 1.
 * Load-more advances the page and rolls it back when the request fails, and the EventBus
 * registration in init is paired with unregistration in onDestroyView.
 */
package com.talvoria.fragment;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.CourseListAdapter;
import com.talvoria.mode.MyCourseListResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseListFragment extends BaseFragment {

    /**
     * Per instance, so each instance of this fragment keeps its own page number. Page 1
     * means the list is replaced rather than appended.
     */
    public int page = 1;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv_list)
    RecyclerView rvMycourse;

    private String name;
    private String type;

    private CourseListAdapter myCourseListAdapter;
    /**
     * Holds the items from all loaded pages and is the list handed to the adapter, so clearing it
     * in the refresh paths and refilling it in the callback decide what the grid shows.
     */
    List<MyCourseListResponse.DataBean> datas=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_openclass;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroyView, so refreshAdrdess only receives
        // events while the view exists.
        EventBus.getDefault().register(this);
        // Read before getCourseList because the request sends it as the "type" parameter; the
        // fragment arguments must contain this key.
        type = getArguments().getString("type");
        // The request is asynchronous, and its success callback uses myCourseListAdapter and ldl,
        // which are assigned in the following lines.
        getCourseList();

        rvMycourse.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        myCourseListAdapter = new CourseListAdapter(getActivity());
        rvMycourse.setAdapter(myCourseListAdapter);
        // Lets the load layout switch between the list and its empty view through showEmpty and
        // showSuccess in the callback.
        ldl.setBindView(rvMycourse);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void addListeners() {
        /*下拉刷新*/
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback replace the list rather than append to it;
                // clearing first also drops the old items before the reply arrives.
                page = 1;
                datas.clear();
                getCourseList();
            }
        });
        /*上拉加载*/
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the new page number is sent; both failure
                // paths in the callback undo it.
                page++;
                getCourseList();
            }
        });
    }

    public void getCourseList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("cate_id", "0");
        params.put("page", "" + page);
        params.put("type", type);
        // The area filter is sent only when a stored area exists and is not 全国; otherwise the
        // server receives no area parameter.
        if (!TextUtils.isEmpty(Prefs.with(getActivity()).read("area")) && !Prefs.with(getActivity()).read("area").equals("全国")) {
            params.put("area", Prefs.with(getActivity()).read("area"));
        }

        // Signed last, after every other parameter is in the map, so the signature covers them
        // all; a parameter put after this line would not be covered.
        params.put("sign", SignUtil.sign(params, getActivity()));
        OkGo.post(Url.COURSE_LIST_MORE).tag(this).params(params).tag(Url.COURSE_LIST_MORE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        srl.finishLoadMore();
                        srl.finishRefresh();
                        loadingDialog.dismiss();
                        MyCourseListResponse response1 = GsonFactory.getSingletonGson().fromJson(s, MyCourseListResponse.class);
                        // Any status other than 1 leaves the list untouched.
                        if (response1.status == 1) {
                            List<MyCourseListResponse.DataBean> data = response1.data;
                            // Page 1 replaces whatever is held, while higher pages append; for
                            // example page 2 adds its items after those of page 1.
                            if(page == 1){
                                datas.clear();
                            }
                            datas.addAll(data);
                            myCourseListAdapter.setData(datas);

                            // The empty view appears only when the combined list has no items,
                            // which after a page-1 reply means the server returned none.
                            if (datas.size()<=0){
                                ldl.showEmpty();
                            }else{
                                ldl.showSuccess();
                            }
                        } else if (page > 1) {
                            // Undoing the increment makes the next load-more ask for the same page
                            // again: a failed page 3 leaves page at 2, so the next load-more
                            // requests 3 again.
                            page--;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Both indicators are stopped on failure too, otherwise the refresh or
                        // load-more spinner would keep running.
                        srl.finishLoadMore();
                        srl.finishRefresh();
                        // Same rollback as for a non-1 status; page 1 is never decremented, so
                        // page stays at least 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Subscribe
    public void refreshAdrdess(String refreshArea) {
        if ("refreshArea1".equals(refreshArea)) {
            page = 1;
            datas.clear();
            getCourseList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
