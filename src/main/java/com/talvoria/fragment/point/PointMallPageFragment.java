/*
 * Shows one tab of a points-mall goods list in a two-column staggered grid and loads it page by
 * page from the POINT_MALL endpoint. getInstance stores the tab type as a string argument. init
 * reads that type, builds the adapter and sends the first request. Pull-to-refresh, load-more and
 * the LoadDataLayout reload button all lead into getGoodsData. The page counter is shared state: a
 * refresh resets it to 1, and each successful non-empty response advances it. If the host activity
 * implements Listener, it receives item clicks and the point balance from each response.
 */
package com.talvoria.fragment.point;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.PointMallBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.pictureutils.GlideEngine;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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

public class PointMallPageFragment extends BaseFragment {

    /**
     * Argument key for the tab type. getInstance writes it, and init reads it back with an
     * empty-string default.
     */
    private static final String TYPE = "type";
    /**
     * Page size sent as limit. A response with fewer items than this turns load-more off.
     */
    private static final int LIMIT = 10;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView rvGoods;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    private String type;

    /**
     * 1-based page for the next request. Refresh resets it to 1, and only onSuccess advances it,
     * after a non-empty list, so a failed or empty load-more asks for the same page again.
     */
    private int page = 1;

    /**
     * Set in onAttach only when the host context implements Listener and cleared in onDetach, so
     * every use checks it for null.
     */
    private Listener listener;

    private GoodsAdapter adapter;

    /**
     * The int type is stored as a string, so 3 becomes "3", and it is sent unchanged as the type
     * request parameter.
     */
    public static PointMallPageFragment getInstance(int type) {
        PointMallPageFragment fragment = new PointMallPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, String.valueOf(type));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            this.listener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_mall_page;
    }

    @Override
    protected void init() {
        // Falls back to an empty type when the fragment has no arguments.
        type = getArguments() != null ? getArguments().getString(TYPE, "") : "";
        // initView must run before getGoodsData, because onSuccess writes into the adapter that
        // initView creates.
        initView();
        getGoodsData();
    }

    @Override
    protected void addListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, so onSuccess replaces the rows instead of
                // appending to them.
                page = 1;
                getGoodsData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current page, which onSuccess already moved past the last
                // page shown.
                getGoodsData();
            }
        });
        // The reload action of the status layout acts as a full refresh from page 1.
        ldl.setOnReloadListener(((view, reloadIndex) -> refreshData()));
    }

    private void initView() {
        adapter = new GoodsAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter1, @NonNull View view, int position) {
                // Reads from the fragment's GoodsAdapter field, which is the same adapter this
                // listener is attached to.
                PointMallBean.PointGoodsItem item = adapter.getItem(position);
                if (listener != null && item != null) {
                    listener.onGoodsClick(item);
                }
            }
        });

        // Two vertical columns whose heights follow each card, so tall and normal covers can sit
        // side by side. Moving items between spans fills holes left by uneven heights.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rvGoods.setLayoutManager(layoutManager);
        rvGoods.setHasFixedSize(false);
        rvGoods.setAdapter(adapter);
    }

    /**
     * Lets the host reload the tab from the first page, the same as a pull-to-refresh.
     */
    public void refreshData() {
        page = 1;
        getGoodsData();
    }

    /**
     * Builds page, limit, type and ver, then returns the map from ParamsUtils.getRequestParams,
     * which is what gets sent. For example, page 2 of type "3" starts as page=2, limit=10, type=3,
     * ver=2.
     */
    private HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(LIMIT));
        params.put("type", type);
        params.put("ver", "2");
        return ParamsUtils.getRequestParams(getContext(), params);
    }

    private void getGoodsData() {
        loadingDialog.show();
        HashMap<String, String> params = getParams();
        // Tagged with this fragment, so OkGo can cancel the request by that tag.
        OkGo.<String>post(Url.POINT_MALL)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(getContext(), loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        // Both spinners are stopped first, because either refresh or load-more may
                        // have started this request and later branches return early.
                        finishRefresh();
                        // The body is parsed twice: first as BaseMode only to read status, then,
                        // when status is 1, as BaseBean<PointMallBean> to reach data.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(json, BaseMode.class);
                        // Any status other than 1 counts as failure and shows ERROR, the same
                        // as a network error in onError.
                        if (baseMode == null || baseMode.status != 1) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                            return;
                        }

                        // The TypeToken keeps the generic argument, so Gson builds a PointMallBean
                        // for data.
                        Type type = new TypeToken<BaseBean<PointMallBean>>() {
                        }.getType();
                        BaseBean<PointMallBean> baseBean = GsonFactory.getSingletonGson().fromJson(json, type);
                        PointMallBean pointMallBean = baseBean == null ? null : baseBean.data;
                        if (pointMallBean == null) {
                            // EMPTY is the empty state, as used again below.
                            ldl.setStatus(LoadDataLayout.EMPTY);
                            return;
                        }

                        if (listener != null) {
                            // The balance is reported on every successful page, not just the
                            // first.
                            listener.onPointChanged(pointMallBean.my_point);
                        }

                        List<PointMallBean.PointGoodsItem> list = pointMallBean.list;
                        // Load-more stays on only when the page came back full. With LIMIT 10, a
                        // page of 10 allows another request, while 7 items or a null list ends
                        // paging.
                        refreshLayout.setEnableLoadMore(list != null && list.size() >= LIMIT);
                        if (page == 1) {
                            // Page 1 replaces all rows, so a refresh also drops earlier pages. A
                            // null list becomes an empty one and leads to EMPTY below.
                            adapter.setNewInstance(list == null ? new ArrayList<>() : list);
                        } else {
                            // Later pages append, and a null list leaves the shown rows unchanged.
                            if (list != null) {
                                adapter.addData(list);
                            }
                        }
                        // EMPTY when nothing is shown at all, otherwise SUCCESS.
                        ldl.setStatus(adapter.getData().isEmpty() ? LoadDataLayout.EMPTY : LoadDataLayout.SUCCESS);

                        // Only a non-empty page moves the counter. For example, after page 1
                        // returns items the counter becomes 2 for the next load-more.
                        if (list != null && !list.isEmpty()) {
                            page++;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The page counter is left as it was, so a retry requests the same page.
                        finishRefresh();
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * The same callback serves both refresh and load-more without recording which one started it,
     * so both are finished.
     */
    private void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Implemented by the host activity, which onAttach picks up from the context.
     */
    public interface Listener {
        void onGoodsClick(@NonNull PointMallBean.PointGoodsItem item);

        /**
         * Receives my_point from each successful response.
         */
        void onPointChanged(int point);
    }

    /**
     * An inner class, so it can use the fragment's getContext for dp conversion and image loading.
     */
    private class GoodsAdapter extends BaseQuickAdapter<PointMallBean.PointGoodsItem, BaseViewHolder> {

        GoodsAdapter(List<PointMallBean.PointGoodsItem> data) {
            super(R.layout.item_point_mall_gift, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PointMallBean.PointGoodsItem item) {
            if (item == null) return;

            // The title goes through Util.isEmptyString, while type_name is set as it is.
            helper.setText(R.id.tv_goods_title, Util.isEmptyString(item.title));
            helper.setText(R.id.tv_goods_type, item.type_name);
            helper.setText(R.id.tv_exchange_limit, getExchangeLimitText(item.exchange_limit));
            helper.setText(R.id.tv_point, String.valueOf(item.point));
            // The view count is followed by the suffix 人, so 120 shows as "120人".
            helper.setText(R.id.tv_num, item.view + "人");

            // Two image views share the cover slot. Only the one that matches the item type is
            // visible and receives the image.
            boolean tallCover = isTallCover(item);
            ImageView ivCoverNormal = helper.getView(R.id.iv_cover_normal);
            ImageView ivCoverTall = helper.getView(R.id.iv_cover_tall);
            ivCoverNormal.setVisibility(tallCover ? View.GONE : View.VISIBLE);
            ivCoverTall.setVisibility(tallCover ? View.VISIBLE : View.GONE);

            // Only stock exactly 0 counts as sold out. It shows the fl_sale_over overlay and the
            // lighter title color, and setGone hides the overlay otherwise.
            boolean soldOut = item.stock == 0;
            helper.setGone(R.id.fl_sale_over, !soldOut);
            helper.setTextColor(R.id.tv_goods_title, soldOut ? 0xFFAAAAAA : 0xFF333333);

            // Rows are recycled, so pending loads on both views are cleared and the chosen view is
            // blanked before loading. An item without a photo keeps the blank view.
            Glide.with(ivCoverNormal).clear(ivCoverNormal);
            Glide.with(ivCoverTall).clear(ivCoverTall);
            ImageView ivCover = tallCover ? ivCoverTall : ivCoverNormal;
            ivCover.setImageDrawable(null);
            if (!TextUtils.isEmpty(item.photo)) {
                // 12dp is converted to pixels for rounding the top corners.
                int cornerRadius = Util.dp2px(getContext(), 12.0f);
                GlideEngine.createGlideEngine().loadTopRoundImage(getContext(), item.photo, ivCover, cornerRadius);
            }
        }

        private String getExchangeLimitText(int exchangeLimit) {
            // A limit of zero or less means unlimited. So 0 shows the unlimited text, while 3
            // shows a per-person limit of 3.
            if (exchangeLimit <= 0) {
                return "每人兑换:不限";
            }
            return "每人限兑:" + exchangeLimit;
        }

        /**
         * Types 2, 6 and 7 use the tall cover, and every other type uses the normal one.
         */
        private boolean isTallCover(PointMallBean.PointGoodsItem item) {
            return item.type == 2 || item.type == 6 || item.type == 7;
        }
    }
}
