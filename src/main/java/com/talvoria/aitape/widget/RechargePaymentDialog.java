/*
 * Shows a bottom-sheet payment dialog with a purchase summary, two payment-method cards and a
 * confirm button. The chosen method is kept in selectedPayType, which starts at Alipay; tapping a
 * card updates it and restyles both cards. Confirm passes the chosen code to the optional listener
 * and then closes the dialog. The purchase text is stored in a pending field and applied both in
 * onCreate and on every set, so it can be supplied before or after the views exist.
 */
package com.talvoria.aitape.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;

/**
 * 充值支付弹窗
 */
public class RechargePaymentDialog extends Dialog {

    /**
     * Codes passed to onPayConfirm to identify the chosen method.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;

    public interface OnPayConfirmListener {
        void onPayConfirm(int payType);
    }

    private TextView tvPurchaseInfo;
    private View cardAlipay;
    private View cardWechat;
    private ImageView ivAlipayCheck;
    private ImageView ivWechatCheck;
    private TextView btnConfirm;
    private ImageView ivClose;

    /**
     * Kept on the instance, so a dialog that is dismissed and shown again keeps the last choice
     * rather than resetting to Alipay.
     */
    private int selectedPayType = PAY_TYPE_ALIPAY;
    private OnPayConfirmListener payConfirmListener;
    /**
     * Holds the text until tvPurchaseInfo exists and keeps it for reapplying.
     */
    private CharSequence pendingPurchaseInfo;

    public RechargePaymentDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge_payment);
        initWindow();
        initView();
        // Must come after initView, because both calls use views that initView looks up.
        applyPurchaseInfo();
        updatePayTypeUi();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private void initView() {
        tvPurchaseInfo = findViewById(R.id.tv_purchase_info);
        cardAlipay = findViewById(R.id.card_alipay);
        cardWechat = findViewById(R.id.card_wechat);
        ivAlipayCheck = findViewById(R.id.iv_alipay_check);
        ivWechatCheck = findViewById(R.id.iv_wechat_check);
        btnConfirm = findViewById(R.id.btn_confirm);
        ivClose = findViewById(R.id.iv_close);

        ivClose.setOnClickListener(v -> dismiss());

        cardAlipay.setOnClickListener(v -> {
            selectedPayType = PAY_TYPE_ALIPAY;
            updatePayTypeUi();
        });

        cardWechat.setOnClickListener(v -> {
            selectedPayType = PAY_TYPE_WECHAT;
            updatePayTypeUi();
        });

        // Reports the method first and then closes the dialog; with no listener set, the tap only
        // closes it.
        btnConfirm.setOnClickListener(v -> {
            if (payConfirmListener != null) {
                payConfirmListener.onPayConfirm(selectedPayType);
            }
            dismiss();
        });
    }

    private void updatePayTypeUi() {
        // All views are looked up together in initView, so checking one card is enough to skip
        // calls made before onCreate; onCreate applies the selection later.
        if (cardAlipay == null) {
            return;
        }
        // Any code other than Alipay is styled as WeChat, and only one check mark is ever visible.
        boolean isAlipay = selectedPayType == PAY_TYPE_ALIPAY;
        cardAlipay.setBackgroundResource(isAlipay ? R.drawable.bg_payment_card_selected : R.drawable.bg_payment_card_normal);
        cardWechat.setBackgroundResource(isAlipay ? R.drawable.bg_payment_card_normal : R.drawable.bg_payment_card_selected);
        ivAlipayCheck.setVisibility(isAlipay ? View.VISIBLE : View.GONE);
        ivWechatCheck.setVisibility(isAlipay ? View.GONE : View.VISIBLE);
    }

    private void applyPurchaseInfo() {
        if (tvPurchaseInfo == null) {
            return;
        }
        // A null summary is shown as empty text.
        tvPurchaseInfo.setText(pendingPurchaseInfo == null ? "" : pendingPurchaseInfo);
    }

    /**
     * Works before or after the dialog is shown and returns this for chaining.
     */
    public RechargePaymentDialog setPurchaseInfo(CharSequence purchaseInfo) {
        this.pendingPurchaseInfo = purchaseInfo;
        applyPurchaseInfo();
        return this;
    }

    public RechargePaymentDialog setOnPayConfirmListener(OnPayConfirmListener listener) {
        this.payConfirmListener = listener;
        return this;
    }
}
