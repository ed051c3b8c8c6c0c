/*
 * Builds a fixed-width dialog that shows an image taken from the passed bean, a countdown, and a
 * pay button labelled with the bean's money. The countdown runs from the bean's
 * is_correct_deadline_time. When it ends, or if that value is already zero or less, the pay card
 * is greyed and made unclickable, the countdown row is hidden, and the label switches to a
 * deadline-passed text. Tapping the card dismisses the dialog and then calls ToPayListener.toPay.
 * Each dismissal stops the countdown through onDismiss, which the constructor registers.
 */
package com.talvoria.activity.mockexam.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.talvoria.R;
import com.talvoria.mode.MockIllustrateBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;

public class MockMSPGDialog extends Dialog implements DialogInterface.OnDismissListener {

    private static final String TAG = "MockMSPGDialog";
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.iv)
    PhotoView iv;
    @BindView(R.id.cdPay)
    CardView cdPay;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.llTimeDown)
    LinearLayout llTimeDown;
    @BindView(R.id.tvCountdown)
    CountdownView tvCountdown;

    public MockMSPGDialog(final Context context, MockIllustrateBean.DataDTO data,ToPayListener toPayListener) {
        super(context, R.style.MyDialog1);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the dialog's window.
        setContentView(R.layout.dialog_mock_mspg);

        ButterKnife.bind(this);

        Window window = this.getWindow();
        if (window!=null){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final View view = window.getDecorView();
            // Padding is cleared so that the 320dp width set below is the full visible width, not
            // a width inset by the window's default padding.
            view.setPadding(0,0,0,0);
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width=ScreenUtils.dip2px(context,320.0F);
            layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }


        Glide.with(context).load(Util.isEmptyString(data.teacher_describe))
                .placeholder(R.mipmap.iv_zhanwei_square).into(iv);

        // The value is multiplied by 1000 because CountdownView.start takes milliseconds; for
        // example, 60 gives a 60000 ms countdown.
        tvCountdown.start(data.is_correct_deadline_time*1000);
        tvSure.setText(String.format("名师批改（￥%s）",data.money));


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Registers this dialog as its own dismiss listener, so onDismiss stops the countdown
        // however the dialog closes.
        setOnDismissListener(this);

        cdPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtil flags are dropped, so one quick double tap does not call
                // toPay twice.
                if (FastClickUtil.isFastClick()) return;
                // Dismissing first also stops the countdown via onDismiss before the payment
                // callback runs.
                dismiss();
                toPayListener.toPay();
            }
        });

        tvCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Writes 0 back into the caller's bean, so a later dialog built from the same
                // object opens in the closed state through the check below.
                data.is_correct_deadline_time=0;
                cdPay.setCardBackgroundColor(context.getColor(R.color.bg36));
                cdPay.setClickable(false);
                llTimeDown.setVisibility(View.GONE);
                tvSure.setText("名师批改申请已截止");
            }
        });

        // Covers a deadline that has already passed when the dialog opens, applying the same
        // closed state as onEnd.
        if (data.is_correct_deadline_time<=0){
            cdPay.setClickable(false);
            cdPay.setCardBackgroundColor(context.getColor(R.color.bg36));
            llTimeDown.setVisibility(View.GONE);
            tvSure.setText("名师批改申请已截止");
        }



    }

    //按返回键消失
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while showing dismisses and returns false; back while hidden returns true, which
        // consumes the key; other keys go to Dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
                return false;
            }else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        tvCountdown.stop();
    }

    /**
     * Callback supplied by the caller to start payment; the pay card invokes it only after
     * dismissing the dialog.
     */
    public interface ToPayListener{
        void toPay();
    }

}
