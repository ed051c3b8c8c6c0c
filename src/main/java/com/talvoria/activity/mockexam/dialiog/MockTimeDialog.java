/*
 * Runs a mock-exam countdown in a fixed-width dialog that cannot be cancelled, starting from the
 * exam's duration as soon as the dialog is built. The constructor sizes the window, binds the
 * views and starts the CountdownView. It then wires each control, and the shared field time holds
 * the full duration so both reset buttons restart from it. When the count ends, the running panel
 * is swapped for the finished one. Either submit control dismisses the dialog before calling
 * SubmitListener.submit, and onDismiss stops the countdown on every close path.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.talvoria.R;
import com.talvoria.mode.MockListBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.ScreenUtils;

// 模考页倒计时Dialog
public class MockTimeDialog extends Dialog implements DialogInterface.OnDismissListener {

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tv_update_title)
    TextView tvUpdateTitle;
    @BindView(R.id.tvCountdown)
    CountdownView tvCountdown;
    @BindView(R.id.btn_status)
    TextView btnStatus;
    @BindView(R.id.btn_reset)
    TextView btnReset;
    @BindView(R.id.tvEndRemind)
    TextView tvEndRemind;
    @BindView(R.id.cdPause)
    CardView cdPause;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.llloading)
    LinearLayout llloading;
    @BindView(R.id.btnResetTime)
    TextView btnResetTime;
    @BindView(R.id.llComplete)
    LinearLayout llComplete;
    @BindView(R.id.cdSubmit)
    CardView cdSubmit;


    /**
     * Full exam length in milliseconds; it stays 0 when exam_duration does not parse, so the
     * countdown then starts from zero.
     */
    long time = 0;


    public MockTimeDialog(@NonNull Context context, MockListBean.DataBean.DataBean1 exam, SubmitListener submitListener) {
        super(context, R.style.MyDialog1);
        this.setContentView(R.layout.dialog_mock_time);
        // Binding must follow setContentView because the views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            DisplayMetrics d = new DisplayMetrics();
            Display display = dialogWindow.getWindowManager().getDefaultDisplay();
            display.getMetrics(d); // 获取屏幕尺寸
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            //设置内部布局
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 280 dp converted to pixels; the screen metrics read above do not feed into this
            // size.
            lp.width = ScreenUtils.dip2px(context, 280);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);

        }
        this.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor the back key closes the dialog, so only ivClose or a submit
        // control does.
        this.setCancelable(false);

        llloading.setVisibility(View.VISIBLE);

        try {
            // Minutes to milliseconds, e.g. "90" gives 90 × 60 × 1000 = 5,400,000 ms.
            time = Long.parseLong(exam.exam_duration) * 60 * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvCountdown.start(time);
        // On finish, hides the running panel and the countdown and shows the finished panel and
        // end reminder; btnResetTime reverses all four changes.
        tvCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                llloading.setVisibility(View.GONE);
                llComplete.setVisibility(View.VISIBLE);
                tvCountdown.setVisibility(View.GONE);
                tvEndRemind.setVisibility(View.VISIBLE);
            }
        });

        cdPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the paused state. "暂停" means running, so a tap stops the
                // count and shows "继续", and the other branch resumes from getRemainTime so time
                // already used is kept.
                if (btnStatus.getText().toString().equals("暂停")) {
                    btnStatus.setText("继续");
                    tvCountdown.stop();
                } else {
                    btnStatus.setText("暂停");
                    tvCountdown.start(tvCountdown.getRemainTime());
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when FastClickUtil.isFastClickTime(50) flags the tap as too soon
                // after the last one.
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                // Restarts from the full duration and forces the running label; this leaves the
                // countdown and end-reminder visibility as they are.
                tvCountdown.stop();
                tvCountdown.start(time);
                btnStatus.setText("暂停");
                llloading.setVisibility(View.VISIBLE);
                llComplete.setVisibility(View.GONE);
            }
        });

        btnResetTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                llloading.setVisibility(View.VISIBLE);
                llComplete.setVisibility(View.GONE);
                tvCountdown.setVisibility(View.VISIBLE);
                tvEndRemind.setVisibility(View.GONE);
                tvCountdown.stop();
                tvCountdown.start(time);
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means onDismiss has already stopped the countdown when the
                // listener runs.
                dismiss();
                submitListener.submit();
            }
        });

        cdSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                submitListener.submit();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The dialog listens to its own dismissal so the countdown stops however it is closed.
        this.setOnDismissListener(this);


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        tvCountdown.stop();
    }

    /**
     * Supplied by the creator and invoked only after the dialog has been dismissed.
     */
    public interface SubmitListener {

        void submit();

    }

}
