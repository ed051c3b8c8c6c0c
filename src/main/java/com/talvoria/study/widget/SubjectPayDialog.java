/*
 * Bottom payment sheet asking the user to pay for a correction. The constructor inflates the
 * layout and docks a full-width window with a slide animation. It fills the description, price and
 * an amount prompt from the data bean. A pay tap reports the chosen method through
 * PayCallBackListener. The dialog stays open after a pay tap, and only the close icon, back key or
 * an outside touch dismisses it.
 */
package com.talvoria.study.widget;

import android.app.Activity;
import android.app.Dialog;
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
import com.talvoria.study.mode.ZhuGuanAllBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.SpanUtils;

public class SubjectPayDialog extends Dialog {
    private Activity context;
    private TextView tvPayDes;
    private ZhuGuanAllBean.DataBean mData;

    public interface PayCallBackListener {
        void pay(int payType);
    }

    /**
     * Reads mData's fields directly while building the views, so the bean must be non-null here
     * even though setRemindText checks for null.
     */
    public SubjectPayDialog(Activity context, ZhuGuanAllBean.DataBean mData, final PayCallBackListener payCallBackListener) {
        super(context, R.style.applyWindowStyle);
        this.context = context;
        this.mData = mData;
        View view = View.inflate(context, R.layout.dialog_subject_pay, null);
        setContentView(view);

        Window window = this.getWindow();
        if (null != window) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;// 新位置X坐标
            // Puts the window's Y position at the display height, with the width matching the
            // parent and the height wrapping its content.
            lp.y = context.getWindowManager().getDefaultDisplay().getHeight();// 新位置Y坐标
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }

        ButterKnife.bind(this);//绑定ButterKnife
        this.setCanceledOnTouchOutside(true);//外部点击取消
        this.setCancelable(true);//按后退键取消


        TextView tvDes = (TextView) view.findViewById(R.id.tvDes);

        tvPayDes = (TextView) view.findViewById(R.id.tvPayDes);

        RadioGroup rgPay = (RadioGroup) view.findViewById(R.id.rgPay);
        RadioButton rbAli = (RadioButton) view.findViewById(R.id.rbAli);
        RadioButton rbWx = (RadioButton) view.findViewById(R.id.rbWx);


        TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        TextView tvPay = (TextView) view.findViewById(R.id.tvPay);

        // Alipay is preselected, so a pay tap without any choice reports type 1.
        rbAli.setChecked(true);

        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvDes.setText(Util.isEmptyString(mData.copywriting));

        setRemindText();

        Util.setShowMoney(context, tvPrice, Util.isEmptyString(mData.money), Util.TEXT.MIDDLE);


        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that FastClickUtil counts as too quick, so one press does not start
                // two payments.
                if (FastClickUtil.isFastClick()) return;

                // Maps the radio choice to a code: 1 when the Alipay button is checked, otherwise
                // 2.
                int payType = rgPay.getCheckedRadioButtonId() == R.id.rbAli ? 1 : 2;
                payCallBackListener.pay(payType);
            }
        });

    }


    /**
     * Builds the prompt "this correction requires paying X yuan", with the amount in colour tv14
     * and the surrounding text in tv0. It does nothing if the views or the data are missing.
     */
    public void setRemindText() {
        if (tvPayDes == null || mData == null) {
            return;
        }

        String money = Util.isEmptyString(mData.money);

        SpanUtils.with(tvPayDes)
                .append("此次批改需要支付")
                .setForegroundColor(context.getColor(R.color.tv0))
                .append(money)
                .setForegroundColor(context.getColor(R.color.tv14))
                .append("元")
                .setForegroundColor(context.getColor(R.color.tv0))
                .create();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while showing dismisses the dialog and returns false. Back while not showing
        // returns true and is consumed. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
                return false;
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
