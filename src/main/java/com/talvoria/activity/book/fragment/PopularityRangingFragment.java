/*
 * Shows one popularity ranking chosen by a type string, using either a list passed in arguments or
 * one fetched from Url.BOOK_RANKING. init reads the type and the optional preset list, sets the
 * view state and builds a single-page adapter with load-more disabled. lazyInit fetches only when
 * no list was passed. getDatas is shared by lazy load, pull-to-refresh and the error view's
 * reload, and on success it replaces the whole list. listData also marks whether anything has been
 * shown, which decides between ERROR and SUCCESS when a request fails.
 */
package com.talvoria.activity.book.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.fragment.BaseLazyListFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.PopularRankBean;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 人气榜
 *
 */
public class PopularityRangingFragment extends BaseLazyListFragment {
    /**
     * Argument key for the ranking type. It is sent unchanged as the "type" request parameter.
     */
    public static final String TYPE = "type";
    /**
     * Argument key for an optional preset list. When it is present, the lazy fetch is skipped.
     */
    public static final String DATA = "data";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private String type;
    private BaseQuickAdapter<PopularRankBean.DataBean.RankListBean.ListBean, BaseViewHolder> listAdapter;
    /**
     * Null until a list arrives from the arguments or from a status-1 response. The failure paths
     * use null to mean nothing has been shown yet.
     */
    private List<PopularRankBean.DataBean.RankListBean.ListBean> listData;

    /**
     * data may be null. In that case the ranking is fetched in lazyInit instead.
     */
    public static PopularityRangingFragment getInstance(String type,
                                                        List<PopularRankBean.DataBean.RankListBean.ListBean> data) {
        PopularityRangingFragment popularityRangingFragment = new PopularityRangingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putSerializable(DATA, (Serializable) data);
        popularityRangingFragment.setArguments(bundle);
        return popularityRangingFragment;
    }

    @Override
    protected void lazyInit() {
        // Any preset list, even an empty one, counts as present. That list goes straight to EMPTY
        // or SUCCESS with no request.
        if (listData == null) {
            ldl.setStatus(LoadDataLayout.LOADING);
            getDatas();
        }
    }

    @Override
    protected void init() {
        type = getArguments().getString(TYPE);
        Serializable data = getArguments().getSerializable(DATA);
        if (data != null) {
            listData = (List<PopularRankBean.DataBean.RankListBean.ListBean>) data;
            if (listData.size() > 0) {
                ldl.setStatus(LoadDataLayout.SUCCESS);
            } else {
                ldl.setStatus(LoadDataLayout.EMPTY);
            }
        }

        // The ranking is one page, so load-more is turned off. addListeners turns it off again.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<PopularRankBean.DataBean.RankListBean.ListBean, BaseViewHolder>
                (R.layout.item_popularity_ranking, listData == null ? new ArrayList<>() : listData) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, PopularRankBean.DataBean.RankListBean.ListBean listBean) {
                // The rank text is the position plus 1. Positions 0, 1 and 2 each get their own
                // color and every later row is gray. For example, the fourth row shows "4" in
                // gray.
                baseViewHolder
                        .setText(R.id.tvRanking, String.valueOf(getItemPosition(listBean) + 1))
                        .setText(R.id.tvTitle, Util.isEmptyString(listBean.name))
                        .setText(R.id.tvSub, Util.isEmptyString(listBean.label_name).replaceAll(",", "  "));
                GlideUtils.glideLoader(mContext, listBean.picture, baseViewHolder.getView(R.id.img));
                baseViewHolder.setVisible(R.id.tvBooklabel, listBean.is_vip == 1);
                if (getItemPosition(listBean) == 0) {
                    baseViewHolder.setTextColor(R.id.tvRanking, Color.parseColor("#FF4343"));
                } else if (getItemPosition(listBean) == 1) {
                    baseViewHolder.setTextColor(R.id.tvRanking, Color.parseColor("#FF891F"));
                } else if (getItemPosition(listBean) == 2) {
                    baseViewHolder.setTextColor(R.id.tvRanking, Color.parseColor("#3A8AF4"));
                } else {
                    baseViewHolder.setTextColor(R.id.tvRanking, Color.parseColor("#AAAAAA"));
                }

            }
        });

        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens InfoActivity with the tapped row's bookid, converted to a string, under
                // "book_id".
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", String.valueOf(listAdapter.getData().get(position).bookid)));
            }
        });
    }

    @Override
    protected void addListeners() {
        smartRefreshLayout.setEnableLoadMore(false);
        // Refresh refetches the whole ranking; no page number is involved.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDatas();
            }
        });

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getDatas();
            }
        });


    }

    /**
     * Sends user_id and type, with a sign computed from the map holding those two entries. Results
     * come back through the callback below.
     */
    private void getDatas() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", getUserId());
        map.put("type", type);
        map.put("sign", SignUtil.sign(map, mContext));
        OkGo.<String>post(Url.BOOK_RANKING)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The response is parsed once as BaseMode to check the status. Only a
                        // status of 1 leads to the full PopularRankBean parse.
                        BaseMode bean = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (bean.status == 1) {
                            // Refresh ends with the no-more-data state because the whole ranking
                            // comes in a single response.
                            smartRefreshLayout.finishRefreshWithNoMoreData();
                            PopularRankBean popularRankBean = GsonFactory.getSingletonGson().fromJson(s, PopularRankBean.class);
                            // listData and the adapter both take the response list, so later
                            // failures see a non-null listData and keep the SUCCESS view.
                            listData = popularRankBean.data.rank_list.list;
                            listAdapter.setNewInstance(popularRankBean.data.rank_list.list);
                            if (listData.size() == 0) {
                                ldl.setStatus(LoadDataLayout
                                        .EMPTY);
                            } else {
                                ldl.setStatus(LoadDataLayout
                                        .SUCCESS);
                            }
                        } else {
                            // On a non-1 status, rows already shown stay visible with SUCCESS.
                            // ERROR is used only when nothing has been loaded yet.
                            smartRefreshLayout.finishRefresh();
                            if (listData == null) {
                                ldl.setStatus(LoadDataLayout
                                        .ERROR);
                            } else {
                                ldl.setStatus(LoadDataLayout
                                        .SUCCESS);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure follows the same rule: the refresh indicator stops,
                        // and ERROR replaces the view only when listData is still null.
                        smartRefreshLayout.finishRefresh();
                        if (listData == null) {
                            ldl.setStatus(LoadDataLayout
                                    .ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout
                                    .SUCCESS);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_popularity_rangking;
    }


}
