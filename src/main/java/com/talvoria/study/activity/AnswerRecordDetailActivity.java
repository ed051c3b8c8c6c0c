/*
 * Shows a user's answer records for one question set, loaded page by page, and lets each record be
 * sent for paid teacher marking or for AI marking. initData reads the intent extras and calls
 * getRecordData, which fills the data list that the adapter shows. Pull-to-refresh, the reload
 * view, a paid purchase and a successful AI request all restart that load from page 1. Row buttons
 * go through MyItemChildClick to the pay dialog, the marking result screen or aiCorrectClickJump.
 * A payment runs from toPay to Alipay or WeChat, and a wxPaySuccess string posted on EventBus
 * makes the subscriber here reload the list.
 */
package com.talvoria.study.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.study.adapter.AnswerRecordItemAdapter;
import com.talvoria.study.dialog.AIBeanConsumeDialog;
import com.talvoria.study.dialog.AIConsumeDialog;
import com.talvoria.study.dialog.AIStarFeedbackDialog;
import com.talvoria.study.mode.AnswerRecordListBean;
import com.talvoria.study.mode.ZhuGuanAllBean;
import com.talvoria.study.widget.SubjectPayDialog;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class AnswerRecordDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter wraps the same list instance held in data, so getRecordData changes that list in
     * place and then calls notifyDataSetChanged instead of handing over a new list.
     */
    AnswerRecordItemAdapter adapter;
    SubjectPayDialog subjectPayDialog;
    List<ZhuGuanAllBean.DataBean> data = new ArrayList<>();
    /**
     * Study id from the intent extra "id". toPay sends it as "id" and throws when it is empty, and
     * the AI result screen receives it as "study_id".
     */
    String id = "";
    /**
     * Filled from the extra "skt_id" but sent to the server under the key "stk_id". initData
     * throws when it is empty, so every list request carries it.
     */
    String sktId = "";
    String recordId = "";
    // 是否是旧版本请求
    boolean fromOldWay = false;
    /**
     * Record id that the showStarDialogLauncher callback reads. It is set when a finished AI
     * result is opened and after a successful AI marking request.
     */
    private String lastLogId;

    /**
     * Load more asks for the current page, which already points one past the last page received.
     * Refresh rewinds to page 1 and clears the no-more-data flag so that loading more can start
     * again.
     */
    private class MyRefreshAndLoadmore implements OnRefreshLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            getRecordData();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            refreshLayout.resetNoMoreData();
            page = 1;
            getRecordData();
        }
    }

    private class MyItemChildClick implements OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the three view ids registered in viewsInit reach this method. recordId is taken
            // from the tapped row before the button is identified.
            ZhuGuanAllBean.DataBean dataBean = (ZhuGuanAllBean.DataBean) adapter.getItem(position);
            if (dataBean != null) {
                recordId = dataBean.id;
                switch (view.getId()) {
                    case R.id.cdv_mingshi:
                        showPayDialog(dataBean);
                        //答题记录--点击名师一对一批改
                        QTPointUtil.getInstance().discussTimuLogApply(dataBean.id);
                        break;
                    case R.id.cdv_look_for:
                        //答题记录--查看批改
                        Intent intent = new Intent(AnswerRecordDetailActivity.this, ZhuguanMyAnswerActivity.class);
                        intent.putExtra("id", dataBean.id);
                        ActivityUtils.startActivity(intent);

                        //答题记录--查看批改
                        QTPointUtil.getInstance().discussTimuLogResult(dataBean.id);
                        break;
                    case R.id.tv_ai_correct://点击AI批改
                        aiCorrectClickJump(dataBean);
                        break;
                }
            }
        }
    }

    @Override
    protected void viewsInit() {
        tvTitle.setText("答题记录");
        refreshLayout.setOnRefreshLoadMoreListener(new MyRefreshAndLoadmore());
        ldl.setOnReloadListener((v, status) -> {
            page = 1;
            getRecordData();
        });
        adapter = new AnswerRecordItemAdapter(data);
        // A new row button must be added to this list as well as to the switch in
        // MyItemChildClick, or its clicks are never delivered.
        adapter.addChildClickViewIds(R.id.cdv_mingshi, R.id.cdv_look_for, R.id.tv_ai_correct);
        adapter.setOnItemChildClickListener(new MyItemChildClick());
        rvRecord.setAdapter(adapter);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int setContent() {
        return R.layout.activity_answer_record_detail;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        // 是否为旧方式
        fromOldWay = getIntent().getBooleanExtra("from_old_way", false);
        adapter.setFromOldWay(fromOldWay);
        sktId = getIntent().getStringExtra("skt_id");
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(sktId)) {
            throw new RuntimeException("缺少必要参数skt_id");
        }
        getRecordData();
    }

    /**
     * Next page to request, starting at 1. It grows only after a non-empty page arrives, so an
     * empty, failed or unparsable response leaves it on the same page for the next attempt.
     */
    private int page = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // This call and the stop call in onPause bracket the time the screen is in the foreground
        // for QTPointUtil.
        QTPointUtil.discussTimuLogPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.discussTimuLogPgStop();
    }

    /**
     * Turns message codes into EventBus strings: 9000 becomes "wxPaySuccess" and every other code
     * becomes "wxPayFail". It is passed to AlipayUtil, and toPay sends 9000 to it directly, so
     * both routes end in the subscriber below.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9000:
                    EventBus.getDefault().post("wxPaySuccess");
                    break;

                default:
                    EventBus.getDefault().post("wxPayFail");
                    break;
            }
        }
    };

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Subscribe
    public void wxPayFail(String message) {
        loadingDialog.dismiss();
        if ("wxPayFail".equals(message)) {
            showToast("订单支付失败");
        } else if ("wxPaySuccess".equals(message)) {
            page = 1;
            getRecordData();
        }
    }

    private void showPayDialog(ZhuGuanAllBean.DataBean dataBean) {
        // A new dialog is built for each tap. A payType of 1 maps to "ali" and any other value
        // maps to "wx"; for example, choosing 1 calls toPay("ali", record id).
        subjectPayDialog = new SubjectPayDialog(this, dataBean, new SubjectPayDialog.PayCallBackListener() {
            @Override
            public void pay(int payType) {
                //答题记录-点击名师一对一批改弹框-点击支付
                PointRecordUtil.zhuguanPiGaiPay();
                subjectPayDialog.dismiss();
                String payTypeKey = payType == 1 ? "ali" : "wx";
                toPay(payTypeKey, dataBean.id);
            }
        });
        subjectPayDialog.show();

        //答题记录--点击名师一对一批改
        PointRecordUtil.zhuguanPiGai();

    }


    /**
     * Copies the server's WeChat order fields into a PayReq unchanged, except packageValue, which
     * is fixed to "Sign=WXPay". The app id is registered on every call before sending, and a null
     * order sends nothing.
     */
    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {
        if (wxpay_order != null) {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            wxApi.registerApp(App.wxAppID);

            PayReq request = new PayReq();
            request.appId = wxpay_order.appid;
            request.partnerId = wxpay_order.partnerid;
            request.prepayId = wxpay_order.prepayid;
            request.nonceStr = wxpay_order.noncestr;
            request.timeStamp = wxpay_order.timestamp;
            request.packageValue = "Sign=WXPay";
            request.sign = wxpay_order.sign;
            wxApi.sendReq(request);
        }
    }

    private void payByzfb(Handler handler, String webpay_order) {
        new AlipayUtil(this, webpay_order, handler);
    }

    /**
     * 显示AI批改打分dialog
     */
    private void showStarDialog(String logId) {
        AIStarFeedbackDialog feedbackDialog = new AIStarFeedbackDialog(this, logId);
        feedbackDialog.show();
    }

    private void showConsumeDialog(String itemId) {
        // Confirming calls requestAipg with no AIConsumeDialog, so the dismiss step in requestAipg
        // is skipped on this path.
        AIBeanConsumeDialog consumeDialog = new AIBeanConsumeDialog(this);
        consumeDialog.setOnConfirmListener(new AIBeanConsumeDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestAipg(null, itemId);
            }
        });
        consumeDialog.show();
    }

    /**
     * 点击AI批改后按批改状态跳转
     *
     * @param itemBean
     */
    private void aiCorrectClickJump(ZhuGuanAllBean.DataBean itemBean) {
        Intent intent = new Intent();
        // Only state 2 opens its screen through showStarDialogLauncher, so only returning from the
        // result screen brings up the star dialog. Values outside 0 to 3 match no case, and the
        // tap does nothing.
        switch (itemBean.aipg) {
            case 0://去申请AI批改
                showConsumeDialog(itemBean.id);
                //答题记录-点击AI批改
                QTPointUtil.getInstance().discussTimuLogAiApply(itemBean.id);
                break;
            case 2://批改完跳转查看
                // Set before the launch because the launcher callback reads it when the result
                // screen closes.
                lastLogId = itemBean.id;
                intent.setClass(this, AICorrectDetailActivity.class);
                intent.putExtra("id", itemBean.id);
                intent.putExtra("study_id", id);
                showStarDialogLauncher.launch(intent);
                //答题记录-查看AI批改(主观填空优化版)
                QTPointUtil.getInstance().discussTimuLogAiResult(itemBean.id);
                break;
            case 1://正在批改中
            case 3://正在批改中-重试
                intent.setClass(this, AICorrectingActivity.class);
                intent.putExtra("id", itemBean.id);
                startActivity(intent);
                //答题记录-正在AI批改(主观填空优化版)
                QTPointUtil.getInstance().discussTimuLogAiIng(itemBean.id);
                break;
        }
    }

    /**
     * Requests 10 records per page. For example, page 1 returns 10 rows: the list is cleared, the
     * 10 rows are added and page becomes 2. Loading more then returns 4 rows, giving 14 rows with
     * page 3. The next load returns nothing, which marks no more data and leaves page at 3. An
     * empty first page shows the EMPTY view instead.
     */
    private void getRecordData() {
        String url = Url.ANSWER_HISTOTY_CHECK_LIST;
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("user_id", getUserId_2());
        mapParams.put("stk_id", sktId);
        mapParams.put("page", String.valueOf(page));
        mapParams.put("limit", "10");
        if (!fromOldWay) {// 是否为新版本
            mapParams.put("ver", "2");
        }
        // The signature is computed from the map as it stands at this point, so it has to be added
        // after every other parameter. A parameter put in later would not be covered by it.
        mapParams.put("sign", SignUtil.sign(mapParams, this));
        OkGo.<String>post(url)
                .tag(this)
                .params(mapParams)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Both finish calls run whichever gesture started the request, so neither
                        // indicator is left spinning.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optInt("status") == 1) {
                                Type type = new TypeToken<BaseBean<AnswerRecordListBean>>() {
                                }.getType();
                                BaseBean<AnswerRecordListBean> data = GsonFactory.getSingletonGson().fromJson(s, type);
                                AnswerRecordListBean userAnswers = data.data;
                                if (userAnswers.data != null && !userAnswers.data.isEmpty()) {
                                    if (page == 1) {
                                        AnswerRecordDetailActivity.this.data.clear();
                                    }
                                    AnswerRecordDetailActivity.this.data.addAll(userAnswers.data);
                                    adapter.notifyDataSetChanged();
                                    page++;
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                } else {
                                    if (page == 1) {
                                        ldl.setStatus(LoadDataLayout.EMPTY);
                                    } else {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            } else {
                                // Any status other than 1 shows the error view, which the reload
                                // listener can retry, and shows the server's msg as a toast.
                                ldl.setStatus(LoadDataLayout.ERROR);
                                String msg = jsonObject.optString("msg");
                                showToast(msg);
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed is only printed; the view status
                            // and page stay as they were.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 申请AI批改请求参数
     */
    private HashMap<String, String> getAIpgParams(String itemId) {
        // Only the record id is set here; the remaining request parameters come from
        // ParamsUtils.getRequestParams.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", itemId);
        return ParamsUtils.getRequestParams(this, params);
    }

    /**
     * 请求AI批改
     *
     * @param aiConsumeDialog
     */
    private void requestAipg(AIConsumeDialog aiConsumeDialog, String itemId) {
        // On status 1 it closes the consume dialog if one was passed, reloads the list from page 1
        // so the row's aipg state updates, stores the id in lastLogId and opens
        // AICorrectingActivity. Other statuses show the server msg, and a null parse result
        // returns without any message.
        loadingDialog.show();
        String url = Url.AIPG;
        HashMap<String, String> mapParams = getAIpgParams(itemId);
        OkGo.<String>post(url)
                .tag(this)
                .params(mapParams)
                .execute(new DialogCallback(AnswerRecordDetailActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        try {
                            BaseMode result = GsonFactory.getSingletonGson().fromJson(data, BaseMode.class);
                            if (result == null) return;
                            if (result.status == 1) {
                                if (aiConsumeDialog != null) {
                                    aiConsumeDialog.dismiss();
                                }
                                page = 1;
                                getRecordData();
                                lastLogId = itemId;
                                Intent intent = new Intent(); //跳转AI批改中页面
                                intent.setClass(AnswerRecordDetailActivity.this, AICorrectingActivity.class);
                                intent.putExtra("id", itemId);
                                startActivity(intent);
                            } else {
                                String msg = result.msg;
                                showToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Registered in a field initializer so that registration happens while the activity is
     * constructed, before it starts, as AndroidX requires. Any result, including a cancel, shows
     * the star dialog whenever lastLogId is non-empty.
     */
    private ActivityResultLauncher<Intent> showStarDialogLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // 弹窗高分打分
                    if (lastLogId != null && !TextUtils.isEmpty(lastLogId)) {
                        showStarDialog(lastLogId);
                    }
                }
            });

    /**
     * payType: ali :支付宝支付； wx: 微信支付
     */

    private void toPay(String payType, String logId) {
        // The study id from the intent must be non-empty, or a RuntimeException is thrown before
        // any request. log_id carries the tapped record's id, and the signature is added after all
        // other parameters.
        if (TextUtils.isEmpty(this.id)) {
            throw new RuntimeException("缺少必要参数id");
        }
        loadingDialog.show();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", getUserId_2());
        paramsMap.put("id", this.id);
        paramsMap.put("log_id", logId);
        paramsMap.put("pay_type", payType);
        if (!fromOldWay) {// 是否为新版本
            paramsMap.put("ver", "2");
        }
        paramsMap.put("sign", SignUtil.sign(paramsMap, this));

        OkGo.<String>post(Url.MY_PAY_TK)
                .tag(this)
                .params(paramsMap)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        loadingDialog.dismiss();

                        BaseMode result = GsonFactory.getSingletonGson().fromJson(data, BaseMode.class);
                        // Status 1 returns a payment order, which is handed to Alipay or WeChat to
                        // match payType.
                        if (result.status == 1) {
                            if (payType.equals("ali")) {
                                OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(data, OrderResponse.class);
                                payByzfb(handler, orderResponse.data.pay);
                            } else if (payType.equals("wx")) {
                                OrderWxResponse wxResponse = GsonFactory.getSingletonGson().fromJson(data, OrderWxResponse.class);
                                setWxPay(wxResponse.data.pay);
                            }
                        } else if (result.status == -1) {
                            // Status -1 with the purchase-success text means no external payment
                            // is needed. Sending 9000 to the handler then posts "wxPaySuccess",
                            // which reloads the list. Other -1 messages and other statuses only
                            // show msg.
                            if ("购买成功".equals(result.msg)) {
                                showToast("购买成功");
                                handler.sendEmptyMessage(9000);
                            } else {
                                showToast(result.msg);
                            }
                        } else {
                            showToast(result.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error only closes the loading dialog and shows no toast of its
                        // own here.
                        loadingDialog.dismiss();
                    }
                });
    }

}
