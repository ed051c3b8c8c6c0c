/*
 * Shows a paged list of the user's orders, requested with status "2", and lets the user cancel or
 * pay for unpaid ones. init builds the adapter and calls orderList, which posts a signed request
 * for the current page: page 1 replaces the rows, later pages append them, and page advances only
 * when rows come back. Both row buttons go through check, whose reply either opens
 * SureOrderActivity or leads to cancleOrder. A successful cancel posts "course_refresh" on
 * EventBus, which refresh receives to reload from page 1. The page counter and the inherited
 * loadingDialog are shared by every request path.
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

public class NoPayFragment extends BaseFragment {
    private String TAG = NoPayFragment.class.getSimpleName();


    /**
     * Status layout that switches between loading, empty, error and content views; the reload and
     * response handlers below set its state.
     */
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.lv_payed)
    RecyclerView recyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Created in init before addListeners attaches click handlers to it, so init must run first.
     */
    private NoPayAdapter orderNoPayAdapter;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it; each tap on the cancel
     * button replaces it with a new dialog.
     */
    private TextRemindTitleDialog builder;
    /**
     * Next page to request; reset to 1 for a full reload and incremented only after a response
     * with at least one row.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_successed;
    }

    @Override
    protected void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        orderNoPayAdapter = new NoPayAdapter(new ArrayList());
        // Registers both row buttons so taps on them reach onItemChildClick rather than
        // onItemClick.
        orderNoPayAdapter.addChildClickViewIds(R.id.tv_btn1, R.id.tv_btn2);
        recyclerView.setAdapter(orderNoPayAdapter);
        orderList();
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    /**
     * MAIN thread mode lets the handler touch the adapter and views directly. Any other string
     * posted is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String refresh) {
        if ("course_refresh".equals(refresh)) {
            page = 1;
            orderList();
        }
    }

    @Override
    protected void addListeners() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // LOADING is set before reloading, so the layout leaves its previous state while
                // the request runs.
                ldl.setStatus(LoadDataLayout.LOADING);
                orderList();
            }
        });
        // Pull-to-refresh resets page so the next response replaces the list instead of appending
        // to it.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                orderList();
                refreshLayout.finishRefresh();
            }
        });
        orderNoPayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only rows with paid other than 0 open the detail screen; unpaid rows are handled
                // through their buttons instead.
                if (orderNoPayAdapter.getData().get(position).getPaid() == 0) {
                    return;
                }
                Intent intent = new Intent(mContext, CourseOrderDetailActivity.class);
                intent.putExtra("order_id", orderNoPayAdapter.getData().get(position).getOrder_id());
                startActivity(intent);
            }
        });
        orderNoPayAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_btn1:
                        // Asks for confirmation before cancelling; the request only starts from
                        // the confirm listener.
                        builder = new TextRemindTitleDialog.Builder(mContext).setCancleText("取消").setConfiredText("确定")
                                .setConfiredListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        builder.dismiss();
                                        loadingDialog.show();
                                        // Type 0 marks the cancel path in check; position is
                                        // captured from the click, so it refers to the row tapped
                                        // when the dialog was opened.
                                        check(orderNoPayAdapter.getData().get(position).getOrder_id(), 0);
                                    }
                                }).setCancleListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        builder.dismiss();
                                    }
                                }).setContextText("确定取消订单").build();
                        builder.show();
                        break;
                    case R.id.tv_btn2:
                        // Taps that FastClickUtil reports as too quick, with 100 passed as its
                        // interval, are dropped so the pay check is not sent twice.
                        if (!FastClickUtil.isFastClickTime(100)) {
                            loadingDialog.show();
                            check(orderNoPayAdapter.getData().get(position).getOrder_id(), 1);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Checks an order with the server before acting on it. type chooses the follow-up on status 1:
     * 1 opens SureOrderActivity, 0 calls cancleOrder.
     */
    private void check(String order_id, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("order_id", order_id);
        // The signature is computed from the entries already in the map, so it has to be added
        // after user_id and order_id.
        map.put("sign", SignUtil.sign(map, mContext));
        PostRequest request = OkGo.post(Url.COURSE_ORDER_JUMP);
        request.params(map);
        request.tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    if (status == 1) {
                        if (type == 1) {
                            // On the pay path the dialog is dismissed here; on the cancel path it
                            // stays up and cancleOrder takes it over.
                            loadingDialog.dismiss();
                            Intent intent = new Intent(mContext, SureOrderActivity.class);
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);
                        } else {
                            cancleOrder(order_id);
                        }
                    } else if (status == -1) {
                        loadingDialog.dismiss();
                        // Status -1 shows the server's msg text to the user.
                        showToast(object.getString("msg"));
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
    }

    /**
     * Deletes the order on the server and, on success, triggers a reload of the list through
     * EventBus rather than removing the row locally.
     */
    public void cancleOrder(String order_id) {
        // Shown again because the cancel path reaches here with the dialog still open from the
        // confirm click.
        loadingDialog.show();
        Map map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("order_id", order_id);
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.DEL_ORDER).tag(this).params(map).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();

                // Parses only the shared status field; no other part of the reply is used.
                BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);

                if (mode.status == 1) {
                    // Received by refresh, which sets page to 1 and calls orderList, so the
                    // cancelled order disappears after the reload.
                    EventBus.getDefault().post("course_refresh");
                    showToast("订单取消成功");
                } else {
                    showToast("订单取消失败");
                }
            }
        });
    }

    /**
     * Loads one page of orders. For example, with page 1 and a reply of 10 rows, the list is
     * replaced, the layout shows content and page becomes 2; a later call with page 2 appends its
     * rows, and an empty reply there ends load-more with no more data while page stays 2.
     */
    public void orderList() {
        Map map = new HashMap();
        map.put("user_id", getUserId());
        map.put("status", "2");
        map.put("page", String.valueOf(page));
        // As in check, the signature covers user_id, status and page, so it is added last.
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.NEW_MY_ORDER).tag(this).params(map).execute(new DialogCallback(getActivity(), loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    int status = obj.getInt("status");
                    if (status == 1) {
                        MyOrderResponse response1 = GsonFactory.getSingletonGson().fromJson(s, MyOrderResponse.class);
                        if (page == 1) {
                            orderNoPayAdapter.replaceData(response1.getData());
                            // An empty first page shows the empty view and stops further loading
                            // instead of showing a blank list.
                            if (orderNoPayAdapter.getData().size() == 0) {
                                srl.finishRefreshWithNoMoreData();
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                srl.finishRefresh();
                            }
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            orderNoPayAdapter.addData(response1.getData());
                            if (response1.getData().size() == 0) {
                                srl.finishLoadMoreWithNoMoreData();
                            } else {
                                srl.finishLoadMore();
                            }
                        }
                        // Advancing only on non-empty pages keeps page pointing at the next
                        // unfetched page.
                        if (response1.getData().size() != 0) {
                            page++;
                        }
                    } else {
                        // On a non-1 status, ERROR is set only when no rows are shown.
                        // Otherwise SUCCESS keeps the existing rows visible.
                        if (orderNoPayAdapter.getData().size() == 0) {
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
                super.onError(call, response, e);
                // Both refresh and load-more are finished because either one may be pending when
                // the request fails.
                srl.finishRefresh();
                srl.finishLoadMore();
                // As on a non-1 status, ERROR is shown only with no rows, so a failed reload keeps
                // the rows already on screen.
                if (orderNoPayAdapter.getData().size() == 0) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }
            }
        });
    }

    /**
     * Binds one order per row; the buttons it labels are the ones handled in onItemChildClick.
     */
    class NoPayAdapter extends BaseQuickAdapter<MyOrderResponse.DataBean, BaseViewHolder> {

        public NoPayAdapter(List<MyOrderResponse.DataBean> data) {
            super(R.layout.item_paysuccessed_second, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MyOrderResponse.DataBean dataBean) {
            // Both buttons are made visible first because holders are recycled: a paid row hides
            // tv_btn1, and without this reset an unpaid row reusing that holder would lose its
            // cancel button.
            baseViewHolder.setVisible(R.id.tv_btn1, true).setVisible(R.id.tv_btn2, true)
                    .setText(R.id.tv_title, dataBean.getTitle())
                    .setText(R.id.tv_time, TextUtils.isEmpty(dataBean.getAdd_time()) ? "" : "下单时间：" + dataBean.getAdd_time())
                    .setText(R.id.tv_keshi, String.format("共%s课时", dataBean.getKeshi()));

            TextView tv_price = baseViewHolder.getView(R.id.tv_price);
            // Empty money or exactly "0.00" shows the free label; any other string, including "0",
            // is passed to Util.setShowMoney.
            if (TextUtils.isEmpty(dataBean.getMoney())) {
                tv_price.setText("免费");
            } else {
                if (dataBean.getMoney().equals("0.00")) {
                    tv_price.setText("免费");
                } else {
                    Util.setShowMoney(mContext, tv_price, dataBean.getMoney(), Util.TEXT.SMALL);
                }
            }
            // Each branch sets both tv_btn2's text and colour so a recycled holder never keeps the
            // other state's styling.
            if (dataBean.getPaid() == 0) {
                baseViewHolder.setText(R.id.tv_btn1, "取消订单").setText(R.id.tv_btn2, "立即付款")
                        .setTextColor(R.id.tv_btn2, mContext.getResources().getColor(R.color.tv14))
                        .setTextColor(R.id.tv_btn1, mContext.getResources().getColor(R.color.gray))
                        .setBackgroundResource(R.id.tv_btn1, R.drawable.stroke_3radius_gray)
                        .setBackgroundResource(R.id.tv_btn2, R.drawable.stroke_3radius_orange);
            } else {
                baseViewHolder.setGone(R.id.tv_btn1, true)
                        .setBackgroundResource(R.id.tv_btn2, R.drawable.stroke_3radius_gray)
                        .setTextColor(R.id.tv_btn2, mContext.getResources().getColor(R.color.gray))
                        .setText(R.id.tv_btn2, "已完成");
            }
            // The same image serves as placeholder while loading and as the error image when the
            // photo cannot be loaded.
            Glide.with(mContext)
                    .load(dataBean.getPhoto()).apply(new RequestOptions().error(R.mipmap.ic_zhanweitu_coursehome)
                    .placeholder(R.mipmap.ic_zhanweitu_coursehome)).into((ImageView) baseViewHolder.getView(R.id.iv_img));
        }
    }
}
