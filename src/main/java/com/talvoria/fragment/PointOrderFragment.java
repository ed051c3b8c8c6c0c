/*
 * Lists point orders for one status value and lets the user confirm receipt of an order. The
 * status field defaults to 0 until setStatus is called, and its value when init runs is the one
 * sent with the first request. Each successful response replaces the adapter data in full, with no
 * paging. sureReceive is the adapter's callback: it posts the receipt and, on success, shows the
 * server message and reloads the list with the same status.
 */
package com.talvoria.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.PointOrderAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.PointOrderResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PointOrderFragment extends BaseFragment implements PointOrderAdapter.cancleOrderListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private PointOrderAdapter bookOrderAdapter;
    private String order_id;
    /**
     * Status filter sent with every list request. It is written only by setStatus.
     */
    private int status;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    protected void init() {
        bookOrderAdapter = new PointOrderAdapter(getActivity());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(bookOrderAdapter);
        // Registers this fragment as the adapter's listener, so sureReceive is called from rows in
        // the list.
        bookOrderAdapter.setListener(this);
        // The dialog is dismissed in onSuccess or onError.
        loadingDialog.show();
        payedOrderList();

    }

    @Override
    protected void addListeners() {

    }


    public void payedOrderList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        // The sign covers user_id and status and is added after both.
        map.put("status", status + "");
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.POINT_ORDER)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        PointOrderResponse pointOrderResponse = GsonFactory.getSingletonGson().fromJson(s, PointOrderResponse.class);
                        // Only status 1 updates the list. Any other status leaves the previous
                        // rows and the ldl state as they were, with only the loading dialog
                        // closed.
                        if (pointOrderResponse.status == 1) {
                            List<PointOrderResponse.DataBean> data = pointOrderResponse.data;
                            bookOrderAdapter.setData(data);
                            // An empty list sets ldl to EMPTY; any rows set it to SUCCESS.
                            if (data.size() <= 0) {
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        // A failed request shows ERROR even when rows from an earlier load are
                        // still in the adapter.
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * Stores the position as the status filter. It takes effect on the next payedOrderList call,
     * not immediately.
     */
    public void setStatus(int position) {
        status = position;
    }

    /**
     * Called by PointOrderAdapter through the listener set in init. It shows the loading dialog
     * that sureShou's callbacks dismiss.
     */
    @Override
    public void sureReceive(String order_id) {
        loadingDialog.show();
        sureShou(order_id);
    }

    public void sureShou(String order_id) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("order_id", order_id);
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.POINT_RECEIVE)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // On success the server's msg is shown and the list is reloaded with the
                        // same status. A failing status only closes the dialog, without a message.
                        if (baseMode.status == 1) {
                            showToast(baseMode.msg);
                            payedOrderList();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }
}
