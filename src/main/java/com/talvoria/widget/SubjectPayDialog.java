/*
 * Shows a full-width payment sheet that states a correction price and lets the user pick between
 * two payment options, then hands that choice back to the caller. The two constructors build the
 * same view from different data beans, and each stores its bean in its own field. setRemindText
 * reads whichever bean is non-null to build the coloured price line. The dialog starts no payment
 * itself: the pay button only reports 1 or 2 to the PayCallBackListener. Closing happens through
 * the close icon, the back key, an outside touch or the caller.
 */
package com.talvoria.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.mode.SubjectDetailBean;
import com.talvoria.mode.SubjectMyAnswerBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.SpanUtils;

public class SubjectPayDialog extends Dialog {


    private TextView tvPayDes;
    /**
     * Held as an Activity because the constructors read its WindowManager for the display height;
     * a Context that is not an Activity fails at the cast in either constructor.
     */
    private Activity context;
    /**
     * Only one of mData and detailData is set, by whichever constructor ran; setRemindText checks
     * mData first and falls back to detailData.
     */
    private SubjectMyAnswerBean.DataBean mData;

    private SubjectDetailBean.DataBean detailData;

    /**
     * Codes passed to pay: 1 when the rbAli button is checked, otherwise 2.
     */
    public interface PayCallBackListener {
        // 1 支付宝 2：微信
        void pay(int type);
    }

    /**
     * Builds the sheet from a detail bean. The parameter named mData is stored in detailData, not
     * in the mData field, so the reminder line takes its amount from detailData.
     */
    public SubjectPayDialog(Context context, SubjectDetailBean.DataBean mData, PayCallBackListener payCallBackListener) {
        super(context, R.style.applyWindowStyle);
        this.context = (Activity) context;
        this.detailData = mData;

        final View view = View.inflate(context, R.layout.dialog_subject_pay, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics d = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(d);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            int height = this.context.getWindowManager().getDefaultDisplay().getHeight();
            // The y offset is set to the full display height in pixels, read from the Activity's
            // default display.
            lp.y = (int) (height);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
        ButterKnife.bind(this);
        // Outside touches close the sheet; the back key is handled separately in onKeyDown.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        TextView tvDes = view.findViewById(R.id.tvDes);
        tvPayDes = view.findViewById(R.id.tvPayDes);
        final RadioGroup rgPay = view.findViewById(R.id.rgPay);
        RadioButton rbAli = view.findViewById(R.id.rbAli);
        RadioButton rbWx = view.findViewById(R.id.rbWx);
        TextView tvPrice = view.findViewById(R.id.tvPrice);
        TextView tvPay = view.findViewById(R.id.tvPay);

        // Preselects rbAli so a pay tap normally finds a checked button; with nothing checked the
        // pay handler would still send 2.
        rbAli.setChecked(true);

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectPayDialog.this.dismiss();
            }
        });

        // Description and price come straight from the bean passed in; the price goes through
        // Util.setShowMoney with the Util.TEXT.MIDDLE style.
        tvDes.setText(Util.isEmptyString(mData.getCopywriting()));
        setRemindText();

        Util.setShowMoney(context,tvPrice,Util.isEmptyString(mData.getMoney()), Util.TEXT.MIDDLE);


        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that FastClickUtil.isFastClick reports as fast is ignored, so the listener
                // is not called for it.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                // Maps the checked radio id to the payment code: rbAli gives 1, and rbWx or any
                // other id gives 2. The dialog stays open after the callback.
                payCallBackListener.pay(rgPay.getCheckedRadioButtonId() == R.id.rbAli ? 1 : 2);
            }
        });
    }

    /**
     * Same construction as the other constructor, but for an answer bean stored in mData, which
     * setRemindText then prefers.
     */
    public SubjectPayDialog(Context context, SubjectMyAnswerBean.DataBean mData, PayCallBackListener payCallBackListener) {
        super(context, R.style.applyWindowStyle);
        this.context = (Activity) context;
        this.mData = mData;

        final View view = View.inflate(context, R.layout.dialog_subject_pay, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics d = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(d);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            int height = this.context.getWindowManager().getDefaultDisplay().getHeight();
            lp.y = (int) (height);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
        ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        TextView tvDes = view.findViewById(R.id.tvDes);
        tvPayDes = view.findViewById(R.id.tvPayDes);
        final RadioGroup rgPay = view.findViewById(R.id.rgPay);
        RadioButton rbAli = view.findViewById(R.id.rbAli);
        RadioButton rbWx = view.findViewById(R.id.rbWx);
        TextView tvPrice = view.findViewById(R.id.tvPrice);
        TextView tvPay = view.findViewById(R.id.tvPay);

        rbAli.setChecked(true);

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectPayDialog.this.dismiss();
            }
        });

        tvDes.setText(Util.isEmptyString(mData.getCopywriting()));
        setRemindText();
        Util.setShowMoney(context,tvPrice,Util.isEmptyString(mData.getMoney()), Util.TEXT.MIDDLE);

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                payCallBackListener.pay(rgPay.getCheckedRadioButtonId() == R.id.rbAli ? 1 : 2);
            }
        });
    }

    /**
     * Writes the reminder as three spans: the fixed prefix in colour tv0, the amount in tv14, then
     * the currency suffix in tv0. It returns without change when tvPayDes has not been looked up
     * yet or neither bean is set. The mData amount is wrapped in Util.isEmptyString, while the
     * detailData amount is appended as returned. Example: with mData money "9.9" the line reads
     * prefix, 9.9, 元.
     */
    public void setRemindText() {
        if (tvPayDes == null || (mData == null && detailData == null)) {
            return;
        }
        SpanUtils.with(tvPayDes).append("此次批改需要支付").setForegroundColor(context.getColor(R.color.tv0))
                .append( ((mData != null) ? Util.isEmptyString(mData.getMoney()) : detailData.getMoney())).setForegroundColor(context.getColor(R.color.tv14))
                .append("元").setForegroundColor(context.getColor(R.color.tv0)).create();
    }

    /**
     * Back while showing dismisses the sheet and returns false, reporting the key as unhandled.
     * Back while hidden is consumed by returning true. Other keys go to Dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听到按下了返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果对话框正在显示
            if (this.isShowing()) {
                //先关闭dialog并返回false
                this.dismiss();
                return false;
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
