/*
 * Bottom sheet that lets the user choose Alipay or WeChat to pay for a membership, then requests
 * the order from the server. The constructors store the plan type, price, display name and button
 * style. onCreate sizes the window, binds views, fills the labels and selects Alipay. Each choice
 * goes through applyPayType, which keeps the pay_type field and the check marks in step, and goPay
 * sends that field with the user id and plan type. A status-1 reply hands the order payload to the
 * PayCallBackListener and closes the sheet; any other status shows the server message as a toast.
 */
package com.talvoria.activity.mine.vip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.mine.vip.interfaces.PayCallBackListener;
import com.talvoria.dialog.LoadingDialog;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付方式选择
 */
public class PayTypeDialog extends Dialog {
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tv_vip_info)
    TextView tvVipInfo;

    @BindView(R.id.fl_alipay)
    View flAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.iv_alipay_checked)
    ImageView ivAlipayChecked;

    @BindView(R.id.fl_wx)
    View flWx;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.iv_wx_checked)
    ImageView ivWxChecked;

    @BindView(R.id.tvToPay)
    TextView tvToPay;

    private LoadingDialog loadingDialog;
    /**
     * Current pay method, "ali" or "wx"; goPay reads it both when building the request and when
     * parsing the reply.
     */
    private String pay_type = "ali";
    private NewVipInfoBean newVipInfoBean;
    private Context context;
    private String vipType;
    private String price;
    private boolean svipStyle;
    private String vipName;
    private PayCallBackListener payCallBackListener;


    /**
     * Short form with an empty display name and the svip button style.
     */
    public PayTypeDialog(Context context, String vipType, String price, PayCallBackListener payCallBackListener) {
        this(context, vipType, price, "", true, payCallBackListener);
    }

    public PayTypeDialog(Context context, String vipType, String price, String vipName, boolean svipStyle, PayCallBackListener payCallBackListener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.vipType = vipType;
        this.price = price;
        this.vipName = vipName;
        this.svipStyle = svipStyle;
        this.payCallBackListener = payCallBackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, once the dialog is being built; goPay shows it and hands it to the
        // request callback.
        loadingDialog = new LoadingDialog(context);
        Window window = getWindow();
        if (window != null) {
            // The sheet takes the full display width, its height follows the content, and it is
            // anchored to the bottom edge. Clearing the decor padding lets it reach both sides.
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        setContentView(R.layout.dialog_vip_paytpye);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        tvVipInfo.setText(String.format("开通: %s(¥%s)", Util.isEmptyString(vipName), Util.isEmptyString(price)));
        tvToPay.setText(String.format("确定支付（¥%s）", Util.isEmptyString(price)));
        // svipStyle picks one of two button backgrounds and text colors, and the short constructor
        // always passes true.
        if (svipStyle) {
            tvToPay.setBackgroundResource(R.drawable.shape_svip_brown_button);
            tvToPay.setTextColor(Color.parseColor("#814A15"));
        } else {
            tvToPay.setBackgroundResource(R.drawable.shape_star_vip_orange_button);
            tvToPay.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Alipay is preselected each time the dialog is created, so the views and pay_type start
        // in agreement.
        applyPayType("ali");
        flAlipay.setOnClickListener(v -> applyPayType("ali"));
        flWx.setOnClickListener(v -> applyPayType("wx"));

        ivClose.setOnClickListener(v -> dismiss());
        tvToPay.setOnClickListener(v -> goPay());
    }

    /**
     * Exactly one card shows as checked. The views treat any value other than "ali" as the WeChat
     * side, while pay_type keeps the raw value.
     */
    private void applyPayType(String payType) {
        pay_type = payType;
        boolean isAli = "ali".equals(payType);
        llAlipay.setBackgroundResource(isAli ? R.drawable.shape_paytype_card_checked : R.drawable.shape_paytype_card_unchecked);
        llWx.setBackgroundResource(isAli ? R.drawable.shape_paytype_card_unchecked : R.drawable.shape_paytype_card_checked);
        ivAlipayChecked.setVisibility(isAli ? View.VISIBLE : View.GONE);
        ivWxChecked.setVisibility(isAli ? View.GONE : View.VISIBLE);
    }

    /**
     * The loading dialog is shown before the request and is passed to DialogCallback together with
     * the context.
     */
    public void goPay() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        String userId = Prefs.with(App.CONTEXT).read("userId");
        params.put("user_id", userId);
        // String concatenation turns a null vipType into the text "null" rather than throwing.
        params.put("vip_type", "" + vipType);
        params.put("pay_type", pay_type);

        // Signed over user_id, vip_type and pay_type, before sign itself joins the same map.
        String sign = SignUtil.sign(params, context);
        params.put("sign", sign);

        OkGo.post(Url.MY_VIP_PAY).tag(this).params(params).execute(new DialogCallback(context, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // The reply is parsed once as the shared envelope for status, then again into the
                // response type that matches the chosen pay method.
                if (baseMode.status == 1) {
                    if (pay_type.equals("ali")) {
                        final OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);
                        if (orderResponse.status==1) {
                            if (payCallBackListener != null) {
                                // The Alipay path reports code 0, with its order data in the
                                // second argument and null in the third.
                                payCallBackListener.payCallBack(0, orderResponse.data.pay, null);
                            }
                        }
                    } else if (pay_type.equals("wx")) {
                        final OrderWxResponse orderWxResponse = GsonFactory.getSingletonGson().fromJson(s, OrderWxResponse.class);
                        if (orderWxResponse.status==1) {
                            if (payCallBackListener != null) {
                                // The WeChat path reports code 1, with null in the second argument
                                // and its pay data in the third.
                                payCallBackListener.payCallBack(1, null, orderWxResponse.data.pay);
                            }
                        }
                    }
                    // Reached for every status-1 envelope, even when the inner response does not
                    // reach the listener, so the sheet closes after each accepted reply.
                    PayTypeDialog.this.dismiss();
                } else {
                    // On failure the sheet stays open, so the user can try again.
                    ToastUtils.showShort(Util.isEmptyString(baseMode.msg));
                }
            }
        });
    }

}
