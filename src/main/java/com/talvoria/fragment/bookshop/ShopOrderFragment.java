/*
 * Lists the user's book orders from the server one page at a time, and handles the cancel, pay and
 * refund actions that the adapter reports back through the cancleOrderListener methods. Each
 * action posts a signed parameter map with OkGo. Depending on the reply, it then opens a payment,
 * refund or after-sales screen, shows a dialog or toast, or reloads the list. The page counter and
 * allData are shared by every load: page 1 replaces the list, later pages append to it, and the
 * counter moves on only after a page that returned rows. The status filter sent with each load
 * comes from setStatus. A "refreshOrder" string on EventBus reloads from page 1, and the
 * subscription lasts from init to onDestroy.
 */
package com.talvoria.fragment.bookshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.bookshop.BookPayOrderActivity;
import com.talvoria.activity.course.bookshop.RefundUnArriveActivity;
import com.talvoria.activity.course.bookshop.aftersales.AfterSalesActivity;
import com.talvoria.activity.course.bookshop.aftersales.ApplyStatusActivity;
import com.talvoria.activity.course.bookshop.aftersales.RefundExpressActivity;
import com.talvoria.adapter.BookOrderAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookOrderResponse;
import com.talvoria.mode.RefundCheckBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.TextRemindDialog;
import com.talvoria.widget.TextRemindTitleDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderFragment extends BaseFragment implements BookOrderAdapter.cancleOrderListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    private static final String TAG = "ShopOrderFragment";
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    public BookOrderAdapter bookOrderAdapter;
    /**
     * Next page to request. It is reset to 1 on resume, pull-to-refresh, a successful cancel and
     * the refreshOrder event, and grows by one after each successful response that returns at
     * least one row.
     */
    private int page = 1;
    /**
     * Filter sent as the status parameter of every list request. It stays 0 until setStatus is
     * called.
     */
    private int status;
    /**
     * Every order loaded so far across all pages. The adapter is handed this same list after each
     * successful response.
     */
    List<BookOrderResponse.DataBean> allData = new ArrayList<>();
    /**
     * Kept as fields so the click listeners created while building each dialog can dismiss it.
     */
    private TextRemindTitleDialog builder;
    private TextRemindDialog refundRemindDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    protected void init() {
        // Registration is undone in onDestroy, so refresh receives String events only between
        // these two calls.
        EventBus.getDefault().register(this);
        bookOrderAdapter = new BookOrderAdapter(getActivity());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(bookOrderAdapter);
        bookOrderAdapter.setListener(this);
        // The DialogCallback of the list request receives this same dialog, and its onSuccess
        // dismisses it.
        loadingDialog.show();
        if (TextUtils.isEmpty(getUserId())){
            payedOrderList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(getUserId())){
            return;
        }
        // Each return to the foreground reloads from the first page, so allData is cleared and
        // refilled instead of growing. With no user id it returns before loading.
        page = 1;
        payedOrderList();
    }

    @Override
    protected void addListeners() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                payedOrderList();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is not reset here. The request asks for the page that the last non-empty
                // response advanced to. If the previous request returned no rows, the counter did
                // not move, so the same page is asked for again.
                payedOrderList();
            }
        });

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // The layout is set to LOADING before retrying. The response then moves it to
                // SUCCESS, EMPTY or ERROR.
                ldl.setStatus(LoadDataLayout.LOADING);
                payedOrderList();
            }
        });
    }

    //加载订单列表
    public void payedOrderList() {
        // SignUtil.sign sees only user_id, page and status, because its argument is evaluated
        // before the put adds the sign entry.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("page", page + "");
        map.put("status", status + "");

        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.MY_BOOK_ORDER).tag(this)
                .params(map)
                .execute(new DialogCallback(getActivity(),loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Both indicators are stopped whichever gesture started the request, since
                        // the same callback serves refresh and load-more.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        loadingDialog.dismiss();
                        // The body is parsed once as BaseMode to read status, and parsed a second
                        // time as BookOrderResponse only when status is 1.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            BookOrderResponse bookOrderResponse = GsonFactory.getSingletonGson().fromJson(s, BookOrderResponse.class);
                            // Example: page 1 returns 10 rows, so the list holds 10 and page
                            // becomes 2. Page 2 returns 5, so the list holds 15 and page becomes
                            // 3. Page 3 returns none, so the list stays at 15 and page stays 3.
                            if (page == 1){
                                allData.clear();
                            }
                            allData.addAll(bookOrderResponse.data);
                            bookOrderAdapter.setData(allData);
                            if (allData.size() <= 0){
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            }else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                            if (bookOrderResponse.data.size() > 0){
                                page++;
                            }
                        }else {
                            // On a failed status, ERROR is shown only when nothing is listed yet.
                            // Rows already shown are kept, with SUCCESS.
                            if (allData.size() == 0){
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        // Network errors follow the same rule as a failed status: ERROR only when
                        // the list is empty.
                        if (allData.size() == 0){
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                });
    }

    /**
     * Stores the filter only and loads nothing. The next payedOrderList call sends the new value.
     */
    public void setStatus(int position) {
        status = position;
    }

    /**
     * Asks for confirmation first. Confirm shows the loading dialog and calls check with type 0,
     * which cancels the order; the cancel button only closes the dialog.
     */
    @Override
    public void cancle(String order_id) {
        //普通弹框
        builder = new TextRemindTitleDialog.Builder(mContext)
                .setCancleText("取消")
                .setConfiredText("确定")
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        loadingDialog.show();
                        check(order_id, 0);
                    }
                }).setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                })
                .setContextText("确定取消订单")
                .build();
        builder.show();


    }

    //0取消 1sure
    private void check(String order_id, int type) {
        // Type 1 first asks ORDER_JUMP whether the order can be paid. Any other type skips that
        // call and cancels through cancleOrder.
        if (type == 1) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("user_id", getUserId());
            map1.put("order_id", order_id);
            map1.put("sign", SignUtil.sign(map1, mContext));
            PostRequest post = OkGo.post(Url.ORDER_JUMP);//验证是否能支付
            post.params(map1);
            post.tag(this).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // This local status hides the field of the same name inside this callback.
                        // A reply of 1 opens BookPayOrderActivity with the order id, and -1 shows
                        // the server's msg as a toast.
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            loadingDialog.dismiss();
                            Intent intent = new Intent(mContext, BookPayOrderActivity.class);
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);

                        } else if (status == -1) {
                            loadingDialog.dismiss();
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON, or that lacks status, lands here, and the
                        // loading dialog is still closed.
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

    @Override
    public void goPay(String order_id) {
        // The dialog shown here is dismissed by the callbacks of the ORDER_JUMP request in check.
        loadingDialog.show();
        check(order_id, 1);
    }

    //申请退款
    @Override
    public void refund(final String order_id, final BookOrderResponse.DataBean dataBean, int type) {
        // Types 4 and 2 both go through the same server check; the reply, not the type, picks the
        // next screen. Any other type does nothing, and no loading dialog is shown.
        if (type == 4) {
            loadingDialog.show();
            checkRefund(order_id,dataBean);//申请售后
        } else if (type == 2){
            loadingDialog.show();
            checkRefund(order_id,dataBean);//申请退款
        }


    }

    /**
     * Sends the row's statusX as type. The reply's data.status chooses the outcome: -1 opens the
     * after-sales form with the row, 9 opens the express page with the refund order id and return
     * address, 101 asks for confirmation, and any other value opens ApplyStatusActivity.
     */
    private void checkRefund(final String order_id, final BookOrderResponse.DataBean dataBean) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", getUserId());
        map.put("order_id", order_id);
        map.put("type", String.valueOf(dataBean.statusX));
        map.put("sign", SignUtil.sign(map, getActivity()));
        // The loading dialog is closed at the start of onSuccess, before any parsing, so it closes
        // whatever the reply holds.
        OkGo.post(Url.REFUND_JUMP).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    RefundCheckBean refundCheckBean = GsonFactory.getSingletonGson().fromJson(s, RefundCheckBean.class);

                    if (refundCheckBean.data.status == -1) {//申请售后页面
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", order_id);
                        bundle.putSerializable("datas", dataBean);
                        ActivityUtils.startActivity(bundle, AfterSalesActivity.class);
                    } else if (refundCheckBean.data.status == 9) {//补充快递单页面
                        Bundle bundle = new Bundle();
                        // The express page gets the refund order id from the reply, not the order
                        // id of the row.
                        bundle.putString("order_id", refundCheckBean.data.refund_order_id);
                        bundle.putSerializable("datas", refundCheckBean.data.address);
                        ActivityUtils.startActivity(bundle, RefundExpressActivity.class);

                    } else if (refundCheckBean.data.status == 101) {
                        // In this dialog the cancel-side button goes on to RefundUnArriveActivity,
                        // and the confirm-side button only closes the dialog.
                        refundRemindDialog = new TextRemindDialog.Builder(mContext)
                                .setContextTitle("商品就要发货了，真要取消订单吗？")
                                .setConfiredText("我再看看")
                                .setCancleText("申请退款")
                                .setCancleListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle1 = new Bundle();
                                        // This screen reads the id under the key "orderId", while
                                        // the other screens opened here use "order_id".
                                        bundle1.putString("orderId", order_id);
                                        ActivityUtils.startActivity(bundle1, RefundUnArriveActivity.class);
                                        refundRemindDialog.dismiss();
                                    }
                                }).setConfiredListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        refundRemindDialog.dismiss();
                                    }
                                }).build();
                        refundRemindDialog.show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", refundCheckBean.data);
                        // Here status is the fragment's filter field, since this callback declares
                        // no local status. The title is added when the filter or the row's statusX
                        // equals 2; otherwise no title is passed.
                        if (status == 2 || dataBean.statusX == 2){//申请退款
                            bundle.putString("title","申请退款");
                        }
                        ActivityUtils.startActivity(bundle, ApplyStatusActivity.class);

                    }
                } else {
                    showToast(String.valueOf(baseMode.msg));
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
     * Posts the cancel request. Only a reply status of 1 reloads from page 1 and shows the success
     * toast; any other reply only closes the loading dialog.
     */
    public void cancleOrder(String order_id) {//OkGo 取消订单
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", getUserId());
        map.put("order_id", order_id);
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.DEL_BOOK_ORDER).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    // After a successful cancel, the list is reloaded from page 1.
                    page = 1;
                    payedOrderList();
                    showToast("订单取消成功");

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
     * Confirms receipt of an order. On status 1 it shows the server message and reloads without
     * resetting page, so unless page is 1 the returned rows are appended to allData.
     */
    public void sureShou(String order_id) {
        Map<String, String> map2 = new HashMap<>();
        map2.put("user_id", getUserId());
        map2.put("order_id", order_id);
        map2.put("sign", SignUtil.sign(map2, getActivity()));
        OkGo.post(Url.BOOK_RECEIVE).tag(this).params(map2).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    showToast(baseMode.msg);
                    payedOrderList();
                }
            }
        });
    }


    /**
     * Reloads without resetting page, so it behaves like a load-more request.
     */
    public void update() {
        payedOrderList();
    }

    /**
     * Every String posted on the default bus reaches this method on the main thread. Only
     * "refreshOrder" triggers a reload, and it starts again from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String str) {
        if ("refreshOrder".equals(str)) {
            page = 1;
            payedOrderList();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
