/*
 * Loads and shows a paged list of course orders requested with status "3", and lets the user open
 * an order's detail screen or delete it. init builds the adapter and loads the first page.
 * Pull-to-refresh resets page to 1, while load-more keeps it; both call orderList, which replaces
 * or appends rows and then moves page forward. A successful delete does not edit the list in
 * place: it posts "course_refresh" on the default EventBus, and refresh, opted in through
 * isRegiestEventBus returning true, reloads from page 1.
 */
package com.talvoria.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseOrderDetailActivity;
import com.talvoria.mode.MyOrderResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderGuoqiFragment extends BaseFragment {

    private static final String TAG = "OrderGuoqiFragment";
    @BindView(R.id.lv_payed)
    RecyclerView recyclerView;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Next page to request, starting at 1. It goes back to 1 before any fresh load and moves
     * forward only after a status-1 reply with at least one row, so an empty page is asked for
     * again on the next load-more.
     */
    private int page = 1;

    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private GuoqiAdapter orderGuoqiAdapter;

    /**
     * Runs on the main thread because it touches the adapter and views. Any other string posted on
     * the bus is ignored. Example: after a delete while page is 3, page becomes 1, so the reply
     * replaces the shown rows rather than being appended to them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String refresh) {
        if ("course_refresh".equals(refresh)) {
            page = 1;
            orderList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_successed;
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    protected void init() {

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; orderList fills it through replaceData or addData.
        orderGuoqiAdapter = new GuoqiAdapter(new ArrayList<>());
        // Registering tv_btn1 sends taps on it to the item-child listener set in addListeners, not
        // to the row click listener.
        orderGuoqiAdapter.addChildClickViewIds(R.id.tv_btn1);
        recyclerView.setAdapter(orderGuoqiAdapter);
        // 获取已过期数据
        orderList();

    }

    @Override
    protected void addListeners() {
        ldl.setOnReloadListener((v, status) -> {
            // Across these fragments, LOADING is set before a request starts, SUCCESS when rows
            // are shown, EMPTY when the first page comes back empty, and ERROR when a request
            // fails and nothing is shown.
            ldl.setStatus(LoadDataLayout.LOADING);
            orderList();
        });
        // The order id is read from the adapter data at the tapped position. The dialog shown here
        // is dismissed by deleteOrder's callback on both success and error.
        orderGuoqiAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_btn1) {
                loadingDialog.show();
                deleteOrder(orderGuoqiAdapter.getData().get(position).getOrder_id());
            }
        });
        // Opens the detail screen with the row's id under the "order_id" extra.
        orderGuoqiAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, CourseOrderDetailActivity.class);
            intent.putExtra("order_id", orderGuoqiAdapter.getData().get(position).getOrder_id());
            startActivity(intent);
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is not changed here because it already points at the next unseen page after
                // the last non-empty reply.
                orderList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting page to 1 sends orderList into its replaceData branch, which drops rows
                // loaded from later pages.
                page = 1;
                orderList();
            }
        });

    }

    /**
     * Requests one page of the current user's orders with status "3" and the current page. sign is
     * computed from the map as it stands, so it is put in after the other three entries. The
     * request is tagged with this fragment.
     */
    public void orderList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("status", "3");
        map.put("page", String.valueOf(page));
        map.put("sign", SignUtil.sign(map, getActivity()));

        OkGo.<String>post(Url.NEW_MY_ORDER)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is closed before parsing, so it closes even if parsing
                        // throws.
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing or non-numeric status throws JSONException. The catch
                            // below only prints it, leaving the indicators and the load layout as
                            // they were.
                            int status = jsonObject.getInt("status");

                            if (status == 1) {
                                MyOrderResponse myOrderResponse = GsonFactory.getSingletonGson().fromJson(s, MyOrderResponse.class);
                                // The first page replaces the whole list. An empty first page
                                // shows EMPTY and ends the refresh with no more data, so load-more
                                // does not continue.
                                if (page == 1) {
                                    orderGuoqiAdapter.replaceData(myOrderResponse.getData());
                                    if (orderGuoqiAdapter.getData().size() == 0) {
                                        srl.finishRefreshWithNoMoreData();
                                        ldl.setStatus(LoadDataLayout.EMPTY);
                                    } else {
                                        ldl.setStatus(LoadDataLayout.SUCCESS);
                                        srl.finishRefresh();
                                    }
                                } else {
                                    // Later pages are appended. Example: pages 1 and 2 hold 10
                                    // rows each and page 3 comes back empty; 20 rows stay,
                                    // load-more is marked as having no more data, and page stays
                                    // at 3.
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                    orderGuoqiAdapter.addData(myOrderResponse.getData());
                                    if (myOrderResponse.getData().size() == 0) {
                                        srl.finishLoadMoreWithNoMoreData();
                                    } else {
                                        srl.finishLoadMore();
                                    }
                                }
                                // Example: page 1 returns 10 rows, so page becomes 2 and the next
                                // load-more asks for page 2.
                                if (myOrderResponse.getData().size() != 0) {
                                    page++;
                                }

                            } else {
                                // Both indicators are stopped because the reply does not say
                                // whether a refresh or a load-more started it. ERROR is shown only
                                // when no rows are on screen; otherwise the existing rows stay
                                // visible.
                                srl.finishRefresh();
                                srl.finishLoadMore();
                                if (orderGuoqiAdapter.getData().size() == 0) {
                                    ldl.setStatus(LoadDataLayout.ERROR);
                                } else {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Handled the same way as the non-1 status branch: both indicators stop,
                        // and ERROR is shown only when the list is empty.
                        super.onError(call, response, e);
                        srl.finishRefresh();
                        srl.finishLoadMore();

                        if (orderGuoqiAdapter.getData().size() == 0) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }

                    }
                });
    }


    /**
     * Deletes one order. It uses a plain StringCallback instead of DialogCallback, so the dialog
     * opened by the click listener is dismissed by hand in both callbacks.
     */
    public void deleteOrder(String order_id) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("order_id", order_id);
        map.put("sign", SignUtil.sign(map, getActivity()));

        OkGo.<String>post(Url.DEL_ORDER)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        // The reply is read only for its status. On 1 the list is reloaded through
                        // the "course_refresh" message that refresh handles; any other status
                        // leaves the list unchanged and posts nothing.
                        MyOrderResponse myOrderResponse = GsonFactory.getSingletonGson().fromJson(s, MyOrderResponse.class);
                        if (myOrderResponse.status == 1) {
                            EventBus.getDefault().post("course_refresh");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });

    }

    /**
     * Binds each order row to item_paysuccessed_second.
     */
    class GuoqiAdapter extends BaseQuickAdapter<MyOrderResponse.DataBean, BaseViewHolder> {

        public GuoqiAdapter(List<MyOrderResponse.DataBean> data) {
            super(R.layout.item_paysuccessed_second, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, MyOrderResponse.DataBean itemBean) {
            // Both buttons are made visible first because a recycled holder may still carry the
            // gone state set in the paid branch below. tv_time stays blank when validate is empty.
            baseViewHolder
                    .setVisible(R.id.tv_btn1, true)
                    .setVisible(R.id.tv_btn2, true)
                    .setText(R.id.tv_title, itemBean.getTitle())
                    .setText(R.id.tv_time, TextUtils.isEmpty(itemBean.getValidate()) ? "" : "有效期至：" + itemBean.getValidate())
                    .setText(R.id.tv_price, !TextUtils.isEmpty(itemBean.getMoney()) && !itemBean.getMoney().equals("0.00") ? "¥" + itemBean.getMoney() : "免费")
                    .setText(R.id.tv_keshi, String.format("共%s课时", itemBean.getKeshi()));


            // The price text set in the chain above is written again here. Empty money or exactly
            // "0.00" shows the free label, and any other value, "0" included, goes through
            // Util.setShowMoney with Util.TEXT.SMALL.
            TextView tvPrice = baseViewHolder.getView(R.id.tv_price);
            if (TextUtils.isEmpty(itemBean.getMoney())) {
                tvPrice.setText("免费");
            } else {

                if(itemBean.getMoney().equals("0.00"))
                {
                    tvPrice.setText("免费");
                }else{
                    Util.setShowMoney(mContext, tvPrice, itemBean.getMoney(), Util.TEXT.SMALL);
                }
            }

            // Only rows with paid equal to 0 keep tv_btn1, the delete trigger wired in
            // addListeners. Any other paid value hides it and shows a grey tv_btn2.
            if (itemBean.getPaid() == 0) {
                baseViewHolder
                        .setText(R.id.tv_btn1, "取消订单")
                        .setText(R.id.tv_btn2, "立即付款")
                        .setTextColor(R.id.tv_btn2, mContext.getResources().getColor(R.color.tv14))
                        .setTextColor(R.id.tv_btn1, mContext.getResources().getColor(R.color.gray))
                        .setBackgroundResource(R.id.tv_btn1, R.drawable.stroke_3radius_gray)
                        .setBackgroundResource(R.id.tv_btn2, R.drawable.stroke_3radius_orange);
            } else {
                baseViewHolder
                        .setGone(R.id.tv_btn1, true)
                        .setBackgroundResource(R.id.tv_btn2, R.drawable.stroke_3radius_gray)
                        .setTextColor(R.id.tv_btn2, mContext.getResources().getColor(R.color.gray))
                        .setText(R.id.tv_btn2, "已完成");
            }


            // The same course placeholder is shown while the photo loads and when loading fails.
            Glide.with(mContext)
                    .load(itemBean.getPhoto())
                    .apply(new RequestOptions()
                            .error(R.mipmap.ic_zhanweitu_coursehome)
                            .placeholder(R.mipmap.ic_zhanweitu_coursehome)
                    )
                    .into((ImageView) baseViewHolder.getView(R.id.iv_img));

        }
    }


}
