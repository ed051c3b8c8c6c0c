/*
 * Lets the user view recording-time usage and buy a duration package, then reloads the figures
 * after payment. initData triggers requestList, which posts to CARD_DURATION_LIST and fills the
 * header views through bindHeader and the package rows through the adapter. Tapping a row records
 * selectedPackage. The recharge button opens RechargePaymentDialog, whose confirmation goes
 * through onPayConfirm to requestPay. requestPay asks the server for a WeChat or Alipay order and
 * hands it to execPayWx or execPayAli. A handler message from the Alipay path and an EventBus
 * string event for the WeChat path both call requestList again.
 */
package com.talvoria.aitape;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.aitape.adapter.DurationPackageAdapter;
import com.talvoria.aitape.bean.CardDurationListBean;
import com.talvoria.aitape.widget.RechargePaymentDialog;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.study.mode.AIBeanPayInfo;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMemoCardActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.pb_minutes)
    ProgressBar pbMinutes;
    @BindView(R.id.tv_used)
    TextView tvUsed;
    @BindView(R.id.tv_remaining)
    TextView tvRemaining;
    @BindView(R.id.tv_record_log)
    TextView tvRecordLog;
    @BindView(R.id.rv_packages)
    RecyclerView rvPackages;
    @BindView(R.id.btn_recharge)
    TextView btnRecharge;

    private DurationPackageAdapter adapter;
    /**
     * Null until a row is tapped; the recharge button stops while it is null, which is what lets
     * showPaymentDialog and onPayConfirm read it without their own checks.
     */
    private CardDurationListBean.DurationPackage selectedPackage;

    /**
     * Receives messages from the AlipayUtil started in execPayAli. Only a message whose what
     * equals 9000 triggers the toast, the QTPointUtil call and a reload; any other what value is
     * dropped with no feedback to the user.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 9000) {
                showToast("支付成功");
                QTPointUtil.getInstance().blecardRechAlertPaySuccess();
                requestList();
            }
        }
    };

    /**
     * Reacts only to an EventBus String equal to wxPaySuccess; the MAIN thread mode puts the toast
     * and the reload on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(String status) {
        if ("wxPaySuccess".equals(status)) {
            showToast("支付成功");
            QTPointUtil.getInstance().blecardRechAlertPaySuccess();
            requestList();
        }
    }

    @Override
    protected int setContent() {
        return R.layout.activity_my_memo_card;
    }

    @Override
    protected void viewsInit() {
        // Starts empty; rows appear only after requestList succeeds and calls setNewInstance.
        // setListener dereferences adapter, so this must run before it.
        adapter = new DurationPackageAdapter(new ArrayList<>());
        rvPackages.setLayoutManager(new LinearLayoutManager(this));
        rvPackages.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // The lambda's first parameter shadows the adapter field, hence this.adapter. The adapter
        // marks the row, and selectedPackage keeps the object used for the price text and the
        // order id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.adapter.setSelected(position);
            selectedPackage = this.adapter.getItem(position);
        });

        // An empty selection ends here with a toast, so no dialog opens and no request is sent.
        btnRecharge.setOnClickListener(v -> {
            if (selectedPackage == null) {
                showToast("请选择时长包");
                return;
            }
            showPaymentDialog();
            QTPointUtil.getInstance().blecardRechSure();
        });

        tvRecordLog.setOnClickListener(v -> {
            startActivity(new Intent(this, OrderDetailActivity.class));
            QTPointUtil.getInstance().blecardRechRecord();
        });
    }

    @Override
    protected void initData() {
        requestList();
    }

    /**
     * Returns true; wxPaySuccess only receives events while this activity is registered with
     * EventBus.
     */
    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.blecardRechPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.blecardRechPgStop();
    }

    private void getTestPost() {
    }

    /**
     * Runs on first load and again from both payment success paths, so the header and list are
     * refetched after a purchase.
     */
    private void requestList() {
        String url = Url.CARD_DURATION_LIST;
        HashMap<String, String> map = ParamsUtils.getBaseParams(this);
        PostRequest post = OkGo.post(url).tag(this).params(map);
        post.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // Parsed first as BaseMode only to read status and msg; the full
                    // CardDurationListBean is parsed from the same string once status is 1.
                    BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (baseMode == null) {
                        return;
                    }
                    if (baseMode.status == 1) {
                        CardDurationListBean rspBean = GsonFactory.getSingletonGson().fromJson(s, CardDurationListBean.class);
                        if (rspBean == null) {
                            return;
                        }
                        // Status 1 with null data leaves the header and list as they were.
                        if (rspBean.status == 1 && rspBean.data != null) {
                            bindHeader(rspBean.data);
                            // Replaces the whole list; selectedPackage is not reset here.
                            adapter.setNewInstance(rspBean.data.recording_duration_plans);

                        }

                    } else {
                        showToast(baseMode.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * pay_type carries the value chosen in onPayConfirm and recording_duration_id the package id
     * as a string; the map returned by ParamsUtils.getRequestParams, not the local one, is what
     * gets posted.
     */
    private HashMap<String, String> getPayParams(String recording_duration_id, String payment) {

        HashMap<String, String> map = new HashMap<>();
        map.put("pay_type", payment);//wx ali
        map.put("recording_duration_id", recording_duration_id);

        HashMap<String, String> requestParams = ParamsUtils.getRequestParams(this, map);

        return requestParams;
    }

    /**
     * The channel is chosen by the payType argument, not by the server reply. A payType other than
     * wx or ali would parse the reply but launch no payment.
     */
    private void requestPay(String recording_duration_id, String payType) {

        String url = Url.RECORD_PAY;
        HashMap<String, String> map = getPayParams(recording_duration_id, payType);
        loadingDialog.show();
        PostRequest post = OkGo.post(url).tag(this).params(map);
        post.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (baseMode == null) {
                        return;
                    }
                    if (baseMode.status == 1) {
                        // The anonymous subclass keeps the full generic type, so Gson builds data
                        // as AIBeanPayInfo; a raw BaseBean class would leave data without that
                        // type.
                        Type jsonType = new TypeToken<BaseBean<AIBeanPayInfo>>() {
                        }.getType();//这里的泛型要写上BaseBean
                        BaseBean<AIBeanPayInfo> rspBean = GsonFactory.getSingletonGson().fromJson(s, jsonType);
                        if (rspBean == null) {
                            return;
                        }
                        if (rspBean.data != null) {
                            AIBeanPayInfo data = rspBean.data;
                            if ("wx".equals(payType)) {
                                OrderWxResponse.DataBean.PayBean wxPayOrder = data.getWxPayOrder(GsonFactory.getSingletonGson());
                                execPayWx(wxPayOrder);
                            } else if ("ali".equals(payType)) {
                                execPayAli(data.getAliPayOrder());
                            }
                        }

                    } else {
                        showToast(baseMode.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A null or empty order string stops with no feedback. The AlipayUtil instance is not kept;
     * handler is passed so handleMessage can react to what it posts.
     */
    private void execPayAli(String aliPayOrder) {
        if (TextUtils.isEmpty(aliPayOrder)) {
            return;
        }
        new AlipayUtil(this, aliPayOrder, handler);
    }

    /**
     * A null order stops with no feedback. Nothing here waits for the outcome; the success
     * handling lives in wxPaySuccess.
     */
    private void execPayWx(OrderWxResponse.DataBean.PayBean patPayBean) {
        if (patPayBean == null) {
            return;
        }
        IWXAPI msgApi = WXAPIFactory.createWXAPI(App.CONTEXT, null);
        // Registers App.wxAppID on every payment, right before sendReq.
        msgApi.registerApp(App.wxAppID);
        PayReq request = new PayReq();
        request.appId = patPayBean.appid;
        request.partnerId = patPayBean.partnerid;
        request.prepayId = patPayBean.prepayid;
        request.nonceStr = patPayBean.noncestr;
        request.timeStamp = patPayBean.timestamp;
        // Falls back to the literal Sign=WXPay when the server leaves packageX empty or null.
        request.packageValue = TextUtils.isEmpty(patPayBean.packageX) ? "Sign=WXPay" : patPayBean.packageX;
        request.sign = patPayBean.sign;
        msgApi.sendReq(request);
    }

    /**
     * A null or empty avatar skips Glide, leaving ivAvatar showing whatever it had; a null
     * nickname shows as blank text.
     */
    private void bindHeader(CardDurationListBean.DataBean d) {
        if (!TextUtils.isEmpty(d.avatar)) {
            Glide.with(this).load(d.avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .into(ivAvatar);
        }
        tvNickname.setText(d.nickname == null ? "" : d.nickname);
        // used_percentage is treated as a fraction: 0.456 gives 45.6, rounded to 46; 1.2 gives
        // 120, clamped to 100; -0.05 gives -5, clamped to 0. Max 100 makes the bar read as a
        // percent.
        int percent = (int) Math.round(d.used_percentage * 100.0);
        percent = Math.max(0, Math.min(100, percent));
        pbMinutes.setMax(100);
        pbMinutes.setProgress(percent);
        tvUsed.setText(String.format("已使用时长：%s", d.used_minutes));
        tvRemaining.setText(String.format("剩余时长：%s", d.remaining_minutes));
    }

    /**
     * Requires selectedPackage to be non-null, which the recharge button checks. The dialog's
     * confirm goes to onPayConfirm, which reads selectedPackage again at that moment.
     */
    private void showPaymentDialog() {
        String purchaseInfo = String.format("购买：%s分钟，共%s元",
                selectedPackage.package_minutes,
                selectedPackage.price);

        new RechargePaymentDialog(this)
                .setPurchaseInfo(purchaseInfo)
                .setOnPayConfirmListener(this::onPayConfirm)
                .show();
    }

    /**
     * Type 1 maps to ali and every other value to wx, so 0 and 2 both pay through WeChat. The id
     * is sent in string form, e.g. 15 becomes "15".
     */
    private void onPayConfirm(int paymentType) {
        String payType = paymentType == 1 ? "ali" : "wx";
        requestPay(String.valueOf(selectedPackage.id), payType);
        QTPointUtil.getInstance().blecardRechAlertSure(payType);
    }
}
