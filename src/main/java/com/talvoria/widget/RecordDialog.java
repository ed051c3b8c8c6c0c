/*
 * Shows a fixed-width countdown dialog that cannot be cancelled, with a GIF area, a remaining-time
 * label and two buttons whose texts and listeners come from the nested Builder. The constructor
 * starts a CountDownTimer at once with a one-second tick; when it runs out, it calls the
 * RecordCompleteListener if one is set and then dismisses. dismiss is overridden to cancel the
 * timer, so any dismissal, whether from a button listener or from other code, stops further ticks
 * and the completion call.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.TimeUtils;

import pl.droidsonroids.gif.GifImageView;

public class RecordDialog extends Dialog {
    /**
     * Started in the constructor and cancelled by CancleTime; it is kept as a field so dismiss can
     * reach it.
     */
    private CountDownTimer timer;
    private final GifImageView gifImageView;
    private String mTitleText;
    private String mConfiredText;
    private String mCancleText;
    private View.OnClickListener cancleListener;
    private View.OnClickListener confiredListener;
    private static final String TAG = "RecordDialog";

    private RecordDialog(Context context, final Builder builder) {
        super(context, R.style.MyDialog1);
        final View inflate = View.inflate(context, R.layout.dialog_recording, null);
        setContentView(inflate);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics d = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 280 dp converted to pixels for the device.
            lp.width = ScreenUtils.dip2px(context, 280);
            window.setAttributes(lp);
        }
        ButterKnife.bind(this);
        // Neither the back key nor an outside tap can close it; only the button listeners, the
        // timer or code that calls dismiss can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        gifImageView = inflate.findViewById(R.id.iv_recording);
        TextView tvTime = inflate.findViewById(R.id.tv_time);
        TextView btnConfired = inflate.findViewById(R.id.tv_confired);
        TextView btnCancle = inflate.findViewById(R.id.tv_cancle);
        // A null text shows as empty, and a null listener leaves that button without a click
        // handler.
        btnCancle.setText(builder.cancleText == null ? "" : builder.cancleText);
        btnConfired.setText(builder.confiredText == null ? "" : builder.confiredText);
        btnCancle.setOnClickListener(builder.cancleListener);
        btnConfired.setOnClickListener(builder.confiredListener);
        refreshGif();
        // builder.time is the total in milliseconds: 30000 gives a tick about every 1000 ms, and 0
        // or less finishes at once.
        timer = new CountDownTimer(builder.time, 1000) {
            @Override
            public void onTick(long l) {
                // l is the milliseconds left, and l / 1000 passes whole seconds, so 29500 becomes
                // 29.
                tvTime.setText(TimeUtils.millisecondsConvertToMS(l / 1000));
            }

            @Override
            public void onFinish() {
                if (builder.recordCompleteListener != null) {
                    // Runs only when the timer runs out; a dismiss before that cancels it, so this
                    // never fires.
                    builder.recordCompleteListener.recordSucess();
                }
                // Calls the override below, which cancels the finished timer before closing.
                RecordDialog.this.dismiss();
            }
        };
        timer.start();
    }

    /**
     * Sets the GIF view to R.mipmap.iv_toplay; the null check covers a layout without
     * R.id.iv_recording.
     */
    public void refreshGif() {
        if (gifImageView != null)
            gifImageView.setImageResource(R.mipmap.iv_toplay);
    }

    /**
     * Holds settings that the constructor reads once; any field left unset stays null or 0.
     */
    public static class Builder {
        public Context context;
        public int time;
        public String cancleText;
        public String confiredText;
        public View.OnClickListener cancleListener;
        public View.OnClickListener confiredListener;
        public RecordCompleteListener recordCompleteListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Total time in milliseconds, passed to CountDownTimer as its duration.
         */
        public Builder setTotleTime(int time) {
            this.time = time;
            return this;
        }

        public Builder setCancleText(String str) {
            this.cancleText = str;
            return this;
        }

        public Builder setConfiredText(String str) {
            Log.e(TAG, "setConfiredText: " + str);
            this.confiredText = str;
            return this;
        }


        public Builder setCancleListener(View.OnClickListener listener) {
            this.cancleListener = listener;
            return this;
        }

        public Builder setConfiredListener(View.OnClickListener listener) {
            this.confiredListener = listener;
            return this;
        }

        public Builder setRecordComplete(RecordCompleteListener recordComplete) {
            this.recordCompleteListener = recordComplete;
            return this;
        }

        /**
         * Building already starts the countdown; the caller still has to call show on the dialog.
         */
        public RecordDialog build() {
            return new RecordDialog(context, this);
        }
    }


    /**
     * Stops the countdown so onFinish won't fire; it may be called more than once.
     */
    public void CancleTime() {
        if (timer != null)
            timer.cancel();
    }

    public interface RecordCompleteListener {
        void recordSucess();
    }

    /**
     * Cancelling first keeps a manual dismiss from being followed by recordSucess and a second
     * dismiss.
     */
    @Override
    public void dismiss() {
        CancleTime();
        super.dismiss();
    }
}
