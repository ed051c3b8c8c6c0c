/*
 * Lists the user's point exchange records for one record type, fetched page by page from
 * Url.POINT_EXCHANGE_LIST in chunks of LIMIT. newInstance stores the type in the arguments, and
 * init reads it and loads page 1. The refresh, load-more and reload listeners all call
 * getExchangeListData, which shares the page counter with its response callback. The inner adapter
 * picks one of two row layouts from each record's display type. Inside the book layout it shows
 * either a shipping status with a logistics link or a plain status, and recordType 0 lets each
 * record's own type decide.
 */
package com.talvoria.fragment.point;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.bookshop.LogisticsQueryActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.PointExchangeRecordBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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

public class PointExchangeRecordFragment extends BaseFragment {

    private static final String ARG_TYPE = "type";
    /**
     * Page size sent as limit; it is also the threshold for keeping load-more enabled.
     */
    private static final int LIMIT = 10;
    /**
     * View types returned by getDefItemViewType and mapped to layouts in onCreateDefViewHolder.
     */
    private static final int ITEM_TYPE_DEFAULT = 0;
    private static final int ITEM_TYPE_BOOK = 1;

    /**
     * Type codes sent as the request's type parameter and compared with each record's display
     * type; getDisplayType additionally treats 0 as a mixed list.
     */
    private static final int TYPE_COURSE = 1;
    private static final int TYPE_BOOK = 2;
    private static final int TYPE_EBOOK = 6;
    private static final int TYPE_SURROUNDING = 7;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    private ExchangeRecordAdapter adapter;
    private int recordType = TYPE_COURSE;
    /**
     * Next page to request; it advances only after a non-empty page has been put into the adapter.
     */
    private int page = 1;

    public static PointExchangeRecordFragment newInstance(int type) {
        PointExchangeRecordFragment fragment = new PointExchangeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key yields TYPE_COURSE, while an explicit 0 keeps the mixed mode.
            recordType = args.getInt(ARG_TYPE, TYPE_COURSE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ExchangeRecordAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // The first page is requested as soon as the list is set up, without waiting for a refresh
        // gesture.
        getExchangeListData();
    }

    @Override
    protected void addListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the current page, which the last successful response already
                // advanced.
                getExchangeListData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getExchangeListData();
            }
        });
        // Retrying from the load view restarts at page 1, so a successful retry replaces the list.
        ldl.setOnReloadListener((retryBtn, status) -> {
            page = 1;
            getExchangeListData();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_exchange_record;
    }

    private HashMap<String, String> getListParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(LIMIT));
        params.put("type", String.valueOf(recordType));
        // The three fields are passed through ParamsUtils.getRequestParams, and its return value
        // is what gets sent.
        return ParamsUtils.getRequestParams(mContext, params);
    }

    private void hideRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void getExchangeListData() {
        // Only a first-page request switches to the loading view, so load-more keeps the current
        // rows visible.
        if (page == 1) {
            ldl.setStatus(LoadDataLayout.LOADING);
        }
        OkGo.<String>post(Url.POINT_EXCHANGE_LIST)
                .tag(this)
                .params(getListParams())
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String bodyStr, Call call, Response response) {
                        // Spinners are stopped before parsing, so every outcome below, a parse
                        // failure included, ends them.
                        hideRefresh();
                        try {
                            // The body is parsed twice: first as BaseMode to check status and msg,
                            // then, only when status is 1, as the typed BaseBean.
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(bodyStr, BaseMode.class);
                            if (baseMode == null) {
                                showFirstPageError();
                                return;
                            }
                            if (baseMode.status != 1) {
                                showFirstPageError();
                                if (!TextUtils.isEmpty(baseMode.msg)) {
                                    showToast(baseMode.msg);
                                }
                                return;
                            }

                            Type type = new TypeToken<BaseBean<PointExchangeRecordBean>>() {}.getType();
                            BaseBean<PointExchangeRecordBean> baseBean = GsonFactory.getSingletonGson().fromJson(bodyStr, type);
                            // Each level is null-checked, so a missing data or list field falls
                            // into the empty branch below.
                            PointExchangeRecordBean recordBean = baseBean == null ? null : baseBean.data;
                            List<PointExchangeRecordBean.ExchangeRecordItem> recordList = recordBean == null ? null : recordBean.list;
                            // A null or empty list on page 1 clears the adapter and shows status
                            // EMPTY. On later pages it only turns off load-more. Page is not
                            // advanced either way.
                            if (recordList == null || recordList.isEmpty()) {
                                if (page == 1) {
                                    adapter.setNewInstance(new ArrayList<>());
                                    ldl.setStatus(LoadDataLayout.EMPTY);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                                return;
                            }

                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            // A full page keeps load-more on: for example, 10 records enable it
                            // and 4 disable it. A refresh that returns a full page also turns it
                            // back on after an empty later page switched it off.
                            refreshLayout.setEnableLoadMore(recordList.size() >= LIMIT);
                            if (page == 1) {
                                // Page 1 replaces the adapter's list, while later pages append to
                                // it.
                                adapter.setNewInstance(recordList);
                            } else {
                                adapter.addData(recordList);
                            }
                            page++;
                        } catch (Exception e) {
                            e.printStackTrace();
                            showFirstPageError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideRefresh();
                        showFirstPageError();
                    }
                });
    }

    /**
     * On later pages a failure leaves the loaded rows on screen instead of covering them with the
     * error view.
     */
    private void showFirstPageError() {
        if (page == 1) {
            ldl.setStatus(LoadDataLayout.ERROR);
        }
    }

    /**
     * Book, ebook and surrounding records share the book row layout.
     */
    private static boolean usesBookItemLayout(int type) {
        return type == TYPE_BOOK || type == TYPE_EBOOK || type == TYPE_SURROUNDING;
    }

    /**
     * Of those, only book and surrounding records show shipping state and a logistics link.
     */
    private static boolean usesShippingStatus(int type) {
        return type == TYPE_BOOK || type == TYPE_SURROUNDING;
    }

    private class ExchangeRecordAdapter extends BaseQuickAdapter<PointExchangeRecordBean.ExchangeRecordItem, BaseViewHolder> {

        ExchangeRecordAdapter(List<PointExchangeRecordBean.ExchangeRecordItem> data) {
            super(R.layout.item_point_exchange_record, data);
        }

        @Override
        protected int getDefItemViewType(int position) {
            // The view type depends on each record, so one list can mix both layouts when
            // recordType is 0.
            int displayType = getDisplayType(getData().get(position));
            return PointExchangeRecordFragment.usesBookItemLayout(displayType) ? ITEM_TYPE_BOOK : ITEM_TYPE_DEFAULT;
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // The layout given to the constructor is the same as the default chosen here.
            int layoutRes = viewType == ITEM_TYPE_BOOK
                    ? R.layout.item_point_exchange_record_book
                    : R.layout.item_point_exchange_record;
            return createBaseViewHolder(parent, layoutRes);
        }

        @Override
        protected void convert(BaseViewHolder holder, PointExchangeRecordBean.ExchangeRecordItem item) {
            if (item == null) {
                return;
            }

            holder.setText(R.id.tv_goods_title, Util.isEmptyString(item.title));
            holder.setText(R.id.tv_point, String.valueOf(item.point));
            holder.setText(R.id.tv_order_no, "订单编号：" + Util.isEmptyString(item.out_trade_no));
            holder.setText(R.id.tv_exchange_time, "兑换时间：" + Util.isEmptyString(item.add_time));

            ImageView coverView = holder.getView(R.id.iv_cover);
            // Corner radius of 4 dp converted to pixels for the RoundedCorners transform.
            int radius = Util.dp2px(getContext(), 4);
            int displayType = getDisplayType(item);

            if (PointExchangeRecordFragment.usesBookItemLayout(displayType)) {
                if (PointExchangeRecordFragment.usesShippingStatus(displayType)) {
                    holder.setText(R.id.tv_book_status, item.status_text);
                    holder.setTextColor(R.id.tv_book_status,
                            ContextCompat.getColor(getContext(), shippingStatusColor(item.status)));
                    // The logistics link is shown only for status 1 or 3.
                    holder.setVisible(R.id.tv_logistics, item.status == 1 || item.status == 3);
                    // The listener is set on every bind, so a recycled row always opens the record
                    // it currently shows.
                    holder.getView(R.id.tv_logistics).setOnClickListener(v -> openLogistics(item));
                } else {
                    holder.setText(R.id.tv_book_status, item.status_text);
                    // Ebook records colour status 0 with redError and every other status with
                    // tv12.
                    holder.setTextColor(R.id.tv_book_status,
                            ContextCompat.getColor(getContext(), item.status == 0 ? R.color.redError : R.color.tv12));
                    holder.setVisible(R.id.tv_logistics, false);
                }

                // Book covers are fitted whole inside the view before rounding, whereas the
                // default layout crops the image to fill it.
                Glide.with(getContext())
                        .load(item.photo)
                        .placeholder(R.mipmap.ic_zhanweitu)
                        .error(R.mipmap.ic_zhanweitu)
                        .transform(new FitCenter(), new RoundedCorners(radius))
                        .into(coverView);
            } else {
                // Checks the record's own type, not the display type, to decide whether validity
                // and lesson count are shown.
                boolean isCourse = item.type == PointExchangeRecordFragment.TYPE_COURSE;
                holder.setVisible(R.id.tv_validate, isCourse);
                holder.setVisible(R.id.tv_keshi, isCourse);
                // Both texts are set even when their views are hidden, so a recycled row never
                // keeps another record's values.
                holder.setText(R.id.tv_validate, "有效期至：" + Util.isEmptyString(item.validate));
                holder.setText(R.id.tv_keshi, "共" + item.keshi + "课时");
                holder.setText(R.id.tv_status, statusText(item.status));

                Glide.with(getContext())
                        .load(item.photo)
                        .placeholder(R.mipmap.ic_zhanweitu)
                        .error(R.mipmap.ic_zhanweitu)
                        .transform(new CenterCrop(), new RoundedCorners(radius))
                        .into(coverView);
            }
        }

        private int getDisplayType(PointExchangeRecordBean.ExchangeRecordItem item) {
            // A non-zero recordType overrides every record's type. With recordType 0, for example,
            // a record of type 6 gets the book layout without shipping state.
            return recordType == 0 ? item.type : recordType;
        }

        private void openLogistics(PointExchangeRecordBean.ExchangeRecordItem item) {
            Intent intent = new Intent(mContext, LogisticsQueryActivity.class);
            // The express value is sent under both the express and logisticsCode keys.
            intent.putExtra("out_trade_no", Util.isEmptyString(item.out_trade_no));
            intent.putExtra("express", Util.isEmptyString(item.express));
            intent.putExtra("logisticsName", Util.isEmptyString(item.express_company));
            intent.putExtra("logisticsCode", Util.isEmptyString(item.express));
            intent.putExtra("imageUrl", Util.isEmptyString(item.photo));
            startActivity(intent);
        }

        /**
         * For example, status 1 gives green_dark, 0 or 4 give redError, and 3 or any other value
         * gives tv12.
         */
        private int shippingStatusColor(int status) {
            if (status == 1) {
                return R.color.green_dark;
            }
            if (status == 0 || status == 4) {
                return R.color.redError;
            }
            return R.color.tv12;
        }

        /**
         * Statuses 0 to 4 each have their own label, and any other value gets the fallback label.
         */
        private String shippingStatusText(int status) {
            switch (status) {
                case 0:
                    return "待发货";
                case 1:
                    return "已完成";
                case 2:
                    return "已取消";
                case 3:
                    return "已发货";
                case 4:
                    return "售后中";
                default:
                    return "未知状态";
            }
        }

        /**
         * Only statuses 0 and 1 have their own labels, and any other value gets the fallback
         * label.
         */
        private String statusText(int status) {
            switch (status) {
                case 0:
                    return "待处理";
                case 1:
                    return "已完成";
                default:
                    return "未知状态";
            }
        }
    }
}
