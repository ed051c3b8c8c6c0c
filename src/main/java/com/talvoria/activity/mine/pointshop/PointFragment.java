/*
 * Shows a paged list of point records, optionally filtered by a type given at creation, inside a
 * pull-to-refresh layout with a load-state view. getMyPoint is the single loader: the first call,
 * reload, refresh and load-more all go through it, and the shared page field decides whether a
 * result replaces or extends the list. On a first-page success it also passes the total, expiry
 * message and rule up to a hosting MyPoints1Activity, found in onAttach.
 */
package com.talvoria.activity.mine.pointshop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.PointDetailResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import okhttp3.Response;

public class PointFragment extends BaseFragment {


    /**
     * Argument key under which getInstance stores the type read back in init.
     */
    public static final String TYPE = "TYPE";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;
    private MyAdapter myAdapter;
    /**
     * Next page to fetch; reset to 1 by refresh and advanced only after a page that returned
     * records.
     */
    private int page = 1;
    private String type;
    private Bundle arguments;
    private MyPoints1Activity activity;

    /**
     * Creating through this factory keeps the type in the arguments bundle; without it init finds
     * no type and the request is sent unfiltered.
     */
    public static PointFragment getInstance(String type) {
        PointFragment pointFragment = new PointFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        pointFragment.setArguments(bundle);
        return pointFragment;
    }

    @Override
    protected void init() {
        arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString(TYPE);

        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myAdapter = new MyAdapter(new ArrayList<>(), mContext);
        recyclerView.setAdapter(myAdapter);

        // LOADING is set before loading, SUCCESS when there is data, EMPTY when the first page is
        // empty, and ERROR on failure with nothing shown.
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        getMyPoint();


    }

    @Override
    protected void addListeners() {
        loadDataLayout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                loadDataLayout.setStatus(LoadDataLayout.LOADING);
                getMyPoint();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the result replaces the list; load-more keeps the
                // current page and appends.
                page = 1;
                getMyPoint();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                 getMyPoint();
            }
        });
    }

    /**
     * Builds the signed request for the current page and type, then sorts the reply into replace,
     * append or a state change.
     */
    private void getMyPoint() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        // The type parameter is only sent when one was given, so an empty or missing type asks for
        // all records.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        params.put("page", String.valueOf(page));
        // Sign goes in last because it is computed over the parameters already in the map.
        params.put("sign", SignUtil.sign(params, mContext));
        OkGo.<String>post(Url.POINT_LOG)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(mContext,loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        loadingDialog.dismiss();
                        // The body is read twice: first as BaseMode just to check status, then as
                        // PointDetailResponse for the records.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            PointDetailResponse pointDetailResponse = GsonFactory.getSingletonGson().fromJson(s, PointDetailResponse.class);
                            if (page == 1) {
                                myAdapter.replaceData(pointDetailResponse.data.data);
                                // An empty first page shows the empty state and blocks further
                                // loading; otherwise the list is shown.
                                if(myAdapter.getData().size()==0){
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                    loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                                }else{
                                    loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                                    smartRefreshLayout.finishRefresh();
                                }


                                // Only a host that is a MyPoints1Activity receives the summary,
                                // and only from page 1 responses.
                                if(activity!=null){
                                    activity.setData(pointDetailResponse.data.total_point,pointDetailResponse.data.expire_msg,pointDetailResponse.data.rule);
                                }
                            } else {
                                loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                                myAdapter.addData(pointDetailResponse.data.data);
                                // An empty later page ends loading with no more data; e.g. if page
                                // 3 comes back empty, page stays 3 and further load-more is
                                // blocked.
                                if (pointDetailResponse.data.data.size() == 0) {

                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();

                                } else {
                                    smartRefreshLayout.finishLoadMore();

                                }

                            }
                            // Example: page 1 with 10 records moves page to 2, so the next
                            // load-more asks for page 2; an empty result leaves page unchanged.
                            if(pointDetailResponse.data.data.size()!=0){
                                page++;
                            }

                        } else {
                            // A failed status shows the error view only when nothing is listed
                            // yet; existing records stay visible.
                            if(myAdapter.getData().size()==0){
                                loadDataLayout.setStatus(LoadDataLayout.ERROR);
                            }else{
                                loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Both refresh and load-more are ended because either may have started
                        // this request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if(myAdapter.getData().size()==0){
                            loadDataLayout.setStatus(LoadDataLayout.ERROR);
                        }else{
                            loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                        }

                    }
                });

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host reference is kept only when it is a MyPoints1Activity; other hosts leave it
        // null, and the summary is then not passed up.
        if(context instanceof MyPoints1Activity){
            activity = (MyPoints1Activity)context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point;
    }



    /**
     * Binds one point record per row: title, time, and the order number, whose view is hidden when
     * out_trade_no is empty.
     */
    public static class MyAdapter extends BaseQuickAdapter<PointDetailResponse.DataBean.DataBean1, BaseViewHolder> {
        private final Context context;

        public MyAdapter(List<PointDetailResponse.DataBean.DataBean1> data, Context context) {
            super(R.layout.item_point_detail, data);
            this.context = context;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PointDetailResponse.DataBean.DataBean1 item) {
            helper.setText(R.id.tv_name, Util.isEmptyString(item.title))
                    .setText(R.id.tv_order_id, String.format( "订单号：%s", Util.isEmptyString(item.out_trade_no)))
                    .setGone(R.id.tv_order_id, TextUtils.isEmpty(item.out_trade_no))
                    .setText(R.id.tv_time, Util.isEmptyString(item.add_time));
            // Negative points are shown as they are in colour tv26; zero and positive values get a
            // leading plus in colour tv14, e.g. 20 becomes "+20".
            if (item.point < 0) {
                helper.setText(R.id.tv_point, String.valueOf(item.point))
                        .setTextColor(R.id.tv_point, context.getColor(R.color.tv26));
            } else {
                helper.setText(R.id.tv_point, "+" + item.point)
                        .setTextColor(R.id.tv_point, context.getColor(R.color.tv14));
            }
        }

    }


}
