/*
 * Shows a full-width bottom sheet for choosing between two payment options. Tapping a row restyles
 * both rows to show which is chosen and records "wx" or "ali" in pay_type. Confirm hands the
 * current pay_type to the listener and dismisses. pay_type starts as "wx", while how the rows look
 * before any tap comes from the layout.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;

public class ChoosePayTypeDialog extends Dialog {
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.tv_text_wx)
    TextView tvTextWx;
    @BindView(R.id.iv_wx_check)
    ImageView ivWxCheck;
    @BindView(R.id.rl_wx_pay)
    RelativeLayout rlWxPay;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.tv_text_alipay)
    TextView tvTextAlipay;
    @BindView(R.id.iv_alipay_check)
    ImageView ivAlipayCheck;
    @BindView(R.id.rl_alipay_pay)
    RelativeLayout rlAlipayPay;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    Context context;
    private PayListener payListener;
    /**
     * Only "wx" and "ali" are ever assigned. Confirming without tapping a row sends "wx".
     */
    private String pay_type = "wx";

    public ChoosePayTypeDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        setContentView(View.inflate(context, R.layout.dialog_choose_paytype, null));
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);//dismiss when touching outside
        setCancelable(true);//back button cancels
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//show from the bottom
        setCanceledOnTouchOutside(true);//dismiss when touching outside
        setCancelable(true);//back button cancels
        // Full width plus bottom gravity turns the dialog into a sheet along the bottom edge. The
        // edited attributes take effect only once they are passed back through setAttributes.
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//full screen width
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//height fits the content
        dialogWindow.setAttributes(params);
        setListener();
    }

    public void setListener() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payListener != null) {
                    // Sends the value left by the last row tap, or the "wx" default if no row was
                    // tapped.
                    payListener.pay(pay_type);
                }
                dismiss();
            }
        });
        rlWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handler sets all six views of both rows, so the display is consistent
                // whatever was selected before; the same tap also updates pay_type.
                rlWxPay.setBackgroundResource(R.drawable.stroke_3radius_orange);
                tvTextWx.setTextColor(context.getResources().getColor(R.color.tv5));
                ivWxCheck.setImageResource(R.mipmap.ic_checked_pay);
                rlAlipayPay.setBackgroundResource(R.drawable.stroke_3radius_gray);
                tvTextAlipay.setTextColor(context.getResources().getColor(R.color.black));
                ivAlipayCheck.setImageResource(R.mipmap.ic_uncheck_pay);
                pay_type = "wx";
            }
        });
        rlAlipayPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the handler above with the roles swapped; the recorded value becomes
                // "ali".
                rlAlipayPay.setBackgroundResource(R.drawable.stroke_3radius_orange);
                tvTextAlipay.setTextColor(context.getResources().getColor(R.color.tv5));
                ivAlipayCheck.setImageResource(R.mipmap.ic_checked_pay);
                rlWxPay.setBackgroundResource(R.drawable.stroke_3radius_gray);
                tvTextWx.setTextColor(context.getResources().getColor(R.color.black));
                ivWxCheck.setImageResource(R.mipmap.ic_uncheck_pay);
                pay_type = "ali";
            }
        });
    }

    /**
     * Read when confirm is tapped, so it can be set any time before that. With null, confirm only
     * dismisses.
     */
    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public interface PayListener {
        void pay(String pay_type);
    }
}
