/*
 * Bottom-sheet dialog that confirms the purchase of one AI bean package. It shows the package's
 * bean count and price and lets the user pick pay type "wx" (the default) or "ali". Confirming
 * dismisses the dialog, then hands the chosen type and the same package to OnPayListener.
 * selectPayType is the only writer of payType and keeps both row backgrounds and both check marks
 * in step with it.
 */
package com.talvoria.study.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.study.mode.AIPeaRechargeBean;

import java.util.Locale;

public class AIPeaPayDialog extends Dialog {

    /**
     * Must be non-null, because the constructor reads nums and price directly.
     */
    private final AIPeaRechargeBean.PackageBean packageBean;
    private String payType = "wx";
    private final View rlWxPay;
    private final RelativeLayout rlAlipayPay;
    private final ImageView ivWxCheck;
    private final ImageView ivAlipayCheck;
    private final TextView tvSure;

    public interface OnPayListener {
        void onPay(String payType, AIPeaRechargeBean.PackageBean packageBean);
    }

    public AIPeaPayDialog(Context context, AIPeaRechargeBean.PackageBean packageBean, OnPayListener onPayListener) {
        super(context, R.style.applyWindowStyle);

        this.packageBean = packageBean;
        View windowView = View.inflate(context, R.layout.dialog_ai_pea_pay, null);
        setContentView(windowView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = getWindow();
        if (dialogWindow != null && context instanceof Activity) {
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            // Offsets the window down by the display height to place it at the bottom; this is
            // skipped for a non-Activity context.
            lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        TextView tvPayDesc = windowView.findViewById(R.id.tv_pay_desc);
        rlWxPay = windowView.findViewById(R.id.rl_wx_pay);
        rlAlipayPay = windowView.findViewById(R.id.rl_alipay_pay);
        ivWxCheck = windowView.findViewById(R.id.iv_wx_check);
        ivAlipayCheck = windowView.findViewById(R.id.iv_alipay_check);
        tvSure = windowView.findViewById(R.id.tv_sure);

        // For example, nums 100 and price "9.9" give "100个AI豆，共9.9元". The %d pattern requires nums
        // to be an integer type, or String.format throws.
        tvPayDesc.setText(String.format(Locale.getDefault(),"%d个AI豆，共%s元", packageBean.nums, packageBean.price));
        tvSure.setText(String.format(Locale.getDefault(),"确定支付（￥%s）", packageBean.price));
        windowView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        rlWxPay.setOnClickListener(v -> selectPayType("wx"));
        rlAlipayPay.setOnClickListener(v -> selectPayType("ali"));
        tvSure.setOnClickListener(v -> {
            // The dialog closes before the listener runs. A null listener means confirming only
            // closes it.
            dismiss();
            if (onPayListener != null) {
                onPayListener.onPay(payType, packageBean);
            }
        });

        // Draws the default "wx" selection before the dialog is first shown.
        selectPayType(payType);
    }

    private void selectPayType(String type) {
        payType = type;
        // Any value other than "wx" is treated as "ali", so exactly one row is always marked.
        boolean wx = "wx".equals(type);
        rlWxPay.setBackgroundResource(wx ? R.drawable.shape_ai_pea_pay_type_selected : R.drawable.shape_ai_pea_pay_type_normal);
        rlAlipayPay.setBackgroundResource(wx ? R.drawable.shape_ai_pea_pay_type_normal : R.drawable.shape_ai_pea_pay_type_selected);
        ivWxCheck.setVisibility(wx ? View.VISIBLE : View.GONE);
        ivAlipayCheck.setVisibility(wx ? View.GONE : View.VISIBLE);
    }
}
