/*
 * Shows a paged list of the user's course orders, always requested with status 1, and lets the
 * user cancel or pay unpaid orders or open the detail of paid ones. payedOrderList posts a signed
 * query for the current page. It replaces the adapter data when page is 1 and appends otherwise,
 * and it advances page only when rows came back. Pull-to-refresh and the EventBus string
 * "course_refresh" both restart from page 1. cancleOrder posts that string itself after a
 * successful cancel, so a cancel reloads the list through refresh. The pay button goes through
 * check, which asks the server before opening the confirm-order screen.
 */
package com.talvoria.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseOrderDetailActivity;
import com.talvoria.activity.course.SureOrderActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MyOrderResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.TextRemindTitleDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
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

public class PaySuccessedFragment extends BaseFragment {
    private static final String TAG = "PaySuccessedFragment";
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.lv_payed)
    RecyclerView recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private PaySucessAdapter paySuccessedAdapter;
    /**
     * Next page number to request. It starts at 1 and is reset to 1 on refresh or
     * "course_refresh". It is incremented only after a successful response with at least one row,
     * so an empty page leaves it unchanged and the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it and onDestroy can close
     * it if it is still open. Each tap on tv_btn1 replaces it with a new dialog.
     */
    private TextRemindTitleDialog builder;


    @Override
    protected void init() {
        payedOrderList();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        paySuccessedAdapter = new PaySucessAdapter(new ArrayList<>());
        // Registers both action buttons so that taps on them reach the child-click listener set in
        // addListeners instead of the row click listener.
        paySuccessedAdapter.addChildClickViewIds(R.id.tv_btn1, R.id.tv_btn2);
        recyclerView.setAdapter(paySuccessedAdapter);
    }

    /**
     * Receives String events from EventBus on the main thread. Only "course_refresh" has an
     * effect: it resets to page 1 and re-fetches, so the response replaces the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String refresh) {
        if ("course_refresh".equals(refresh)) {
            page = 1;
            payedOrderList();
        }
    }

    @Override
    protected void addListeners() {
        // Retry on the error or empty view shows the loading state and re-requests the current
        // page without resetting it.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                payedOrderList();
            }
        });
        // Load-more uses page as advanced by the last non-empty response. Refresh resets it to 1
        // so that the response replaces the list instead of appending to it.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                payedOrderList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                payedOrderList();
            }
        });
        paySuccessedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Unpaid rows (paid == 0) ignore a row tap and are handled only through their two
                // buttons. Paid rows open the order detail screen with their order_id.
                if(paySuccessedAdapter.getData().get(position).getPaid()==0){
                    return;
                }
                Intent intent = new Intent(mContext, CourseOrderDetailActivity.class);
                intent.putExtra("order_id", paySuccessedAdapter.getData().get(position).getOrder_id());
                startActivity(intent);
            }
        });
        paySuccessedAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_btn1:
                        // Asks for confirmation before cancelling. Confirm closes the dialog,
                        // shows the loading dialog and calls check with type 0, which routes to
                        // cancleOrder. The order is looked up by position again at the moment
                        // confirm is pressed.
                        builder = new TextRemindTitleDialog.Builder(mContext)
                                .setCancleText("取消")
                                .setConfiredText("确定")
                                .setConfiredListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        builder.dismiss();
                                        loadingDialog.show();
                                        check(paySuccessedAdapter.getData().get(position).getOrder_id(), 0);
                                    }
                                })
                                .setCancleListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        builder.dismiss();
                                    }
                                })
                                .setContextText("确定取消订单")
                                .build();
                        builder.show();
                        break;
                    case R.id.tv_btn2:
                        // Drops a tap that FastClickUtil reports as too soon after the previous
                        // one (threshold 100), so a double tap does not send two pay checks.
                        if(FastClickUtil.isFastClickTime(100))return;
                        // The button's current label decides the action. convert sets the label to
                        // 已完成 for paid rows, and that label opens the detail screen. Any other
                        // label, including 立即付款 on unpaid rows, runs the pay check with type 1.
                        String btn2Tv = ((TextView) view).getText().toString();
                        if (TextUtils.isEmpty(btn2Tv) || !btn2Tv.equals("已完成")) {
                            loadingDialog.show();
                            check(paySuccessedAdapter.getData().get(position).getOrder_id(), 1);
                        } else {
                            Intent intent = new Intent(mContext, CourseOrderDetailActivity.class);
                            intent.putExtra("order_id", paySuccessedAdapter.getData().get(position).getOrder_id());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * type 1 asks the server whether the order can be paid, any other type cancels the order.
     */
    private void check(String order_id, int type) {
        if (type == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", getUserId());
            map.put("order_id", order_id);
            // The sign is computed after user_id and order_id are in the map and before the sign
            // itself is added, so it covers exactly those two entries.
            map.put("sign", SignUtil.sign(map, mContext));
            PostRequest request = OkGo.post(Url.COURSE_ORDER_JUMP);
            request.params(map);
            request.tag(this).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    loadingDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        // Status 1 opens the confirm-order screen with the same order_id, and -1
                        // shows the server's msg. Any other status ends with only the loading
                        // dialog closed, which already happened above.
                        if (status == 1) {
                            Intent intent = new Intent(mContext, SureOrderActivity.class);
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);
                        } else if (status == -1) {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    loadingDialog.dismiss();
                }
            });
        } else {
            cancleOrder(order_id);
        }
    }

    /**
     * Fetches one page of orders, sending status 1 and the current page, and maps the outcome onto
     * the refresh layout and ldl.
     */
    public void payedOrderList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("status", "1");
        map.put("page", String.valueOf(page));
        // The sign covers user_id, status and page, and is added last so it is not part of its own
        // input.
        map.put("sign", SignUtil.sign(map, mContext));
        OkGo.post(Url.NEW_MY_ORDER).tag(this).params(map).execute(new DialogCallback(getActivity(), loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        MyOrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, MyOrderResponse.class);
                        // An empty first page sets ldl to EMPTY and disables load-more. Any rows
                        // set ldl to SUCCESS.
                        if (page == 1) {
                            paySuccessedAdapter.replaceData(orderResponse.getData());
                            if(paySuccessedAdapter.getData().size()==0){
                                srl.finishRefreshWithNoMoreData();
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            }else{
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                srl.finishRefresh();
                            }
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            paySuccessedAdapter.addData(orderResponse.getData());
                            if (orderResponse.getData().size() == 0) {
                                srl.finishLoadMoreWithNoMoreData();
                            } else {
                                srl.finishLoadMore();
                            }
                        }
                        // Example: page 1 returns 10 rows, so page becomes 2 and the next
                        // load-more asks for page 2. If page 2 returns no rows, load-more is
                        // marked as having no more data and page stays 2.
                        if (orderResponse.getData().size() != 0) {
                            page++;
                        }

                    } else {
                        // Both finish calls run because the same callback serves a refresh and a
                        // load-more, and it does not know which one started the request.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        // A failing status shows ERROR only when there is nothing on screen. Rows
                        // already shown stay visible with SUCCESS.
                        if(paySuccessedAdapter.getData().size()==0){
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }else{
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network or HTTP failures apply the same ERROR-or-SUCCESS rule as a failing
                // status, after the base callback has run.
                super.onError(call, response, e);
                srl.finishRefresh();
                srl.finishLoadMore();
                if (paySuccessedAdapter.getData().size() == 0) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }
            }
        });
    }

    /**
     * Deletes the order on the server. On success it posts "course_refresh", so refresh reloads
     * page 1 here and in any other subscriber of that string, and then shows a success toast. Any
     * other status shows a failure toast and does not reload.
     */
    public void cancleOrder(String order_id) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("order_id", order_id);
        // As in the other requests, the sign is computed over user_id and order_id before it is
        // put into the map.
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.DEL_ORDER).tag(this).params(map).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode orderResponse = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (orderResponse.status == 1) {
                    EventBus.getDefault().post("course_refresh");
                    showToast("订单取消成功");
                } else {
                    showToast("订单取消失败");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a confirm dialog that is still open when the fragment is destroyed. The null
        // check covers the case where tv_btn1 was never tapped.
        if (builder != null) {
            builder.dismiss();
        }
    }

    /**
     * Binds order rows to item_paysuccessed_second. Each row's paid value decides which buttons
     * appear and what they say.
     */
    class PaySucessAdapter extends BaseQuickAdapter<MyOrderResponse.DataBean, BaseViewHolder> {

        public PaySucessAdapter(List<MyOrderResponse.DataBean> data) {
            super(R.layout.item_paysuccessed_second, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyOrderResponse.DataBean item) {
            // Both buttons are made visible again first because a recycled view may still have
            // tv_btn1 hidden from a paid row it showed earlier.
            helper.setVisible(R.id.tv_btn1, true)
                    .setVisible(R.id.tv_btn2, true)
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_time, TextUtils.isEmpty(item.getValidate()) ? "" : "有效期至：" + item.getValidate())
                    .setText(R.id.tv_keshi, String.format("共%s课时", item.getKeshi()));
            TextView price = helper.getView(R.id.tv_price);
            // The price shows 免费 for a null or empty money string and for exactly "0.00". Other
            // spellings such as "0" or "0.0" go to Util.setShowMoney.
            if(TextUtils.isEmpty(item.getMoney())){
                price.setText("免费");
            }else if(item.getMoney().equals("0.00")){
                price.setText("免费");
            }else{
                Util.setShowMoney(mContext,price,item.getMoney(), Util.TEXT.SMALL);
            }
            // Unpaid rows get cancel and pay buttons, and tv_time shows the order time, replacing
            // the validity line set above. Paid rows hide tv_btn1 and label tv_btn2 已完成, which is
            // the label the child-click handler checks for.
            if (item.getPaid() == 0) {
                helper.setText(R.id.tv_btn1, "取消订单")
                        .setText(R.id.tv_btn2, "立即付款")
                        .setTextColor(R.id.tv_btn2, mContext.getResources().getColor(R.color.tv14))
                        .setTextColor(R.id.tv_btn1, mContext.getResources().getColor(R.color.gray))
                        .setBackgroundResource(R.id.tv_btn1, R.drawable.stroke_3radius_gray)
                        .setBackgroundResource(R.id.tv_btn2, R.drawable.stroke_3radius_orange)
                        .setText(R.id.tv_time, String.format("下单时间%s", item.getAdd_time()));
            } else {
                helper.setVisible(R.id.tv_btn1, false)
                        .setBackgroundResource(R.id.tv_btn2, R.drawable.stroke_3radius_gray)
                        .setTextColor(R.id.tv_btn2, mContext.getResources().getColor(R.color.gray))
                        .setText(R.id.tv_btn2, "已完成");
            }
            // The same drawable serves as placeholder while the image loads and as fallback if
            // loading fails.
            Glide.with(mContext)
                    .load(item.getPhoto())
                    .apply(new RequestOptions().error(R.mipmap.ic_zhanweitu_coursehome).placeholder(R.mipmap.ic_zhanweitu_coursehome))
                    .into((ImageView) helper.getView(R.id.iv_img));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_successed;
    }

    @Override
    public boolean isRegiestEventBus() {
        // Returns true. The refresh subscriber depends on this fragment receiving EventBus events.
        return true;
    }

}
