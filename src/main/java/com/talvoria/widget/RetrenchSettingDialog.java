/*
 * Shows a bottom-sheet settings dialog, built through Builder, where the user picks one of two
 * modes with a radio group and a count with a seek bar. The constructor applies the builder's mode
 * and count and records them as the starting values. On confirm, the listener gets the chosen
 * mode, the seek bar progress, and a flag that says whether either one differs from the starting
 * values. The cancel icon and the clear-record text call the caller's listeners only.
 */
package com.talvoria.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.widget.indicatorseekbar.IndicatorSeekBar;

public class RetrenchSettingDialog extends Dialog {
    private final IndicatorSeekBar seekbar;
    private String mTitleText;
    private String mCancleText;
    private String mConfiredText;
    private View.OnClickListener cancleListener;
    private View.OnClickListener confiredListener;
    public ConfiredListener mConfiredListener;
    /**
     * Starting mode and count, recorded in the constructor; confirm compares against them to set
     * isEditMode.
     */
    public int defaultMode = 1;
    public int defaultNum = 5;

    public interface ConfiredListener {
        void onConfiredListener(int modeType, int TitleNum, boolean isEditMode);
    }

    private RetrenchSettingDialog(Activity context, Builder builder) {
        super(context, R.style.MyDialog1);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setGravity(Gravity.BOTTOM);
            //去掉四周的padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = dm.widthPixels;
            //设置高度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        window.setWindowAnimations(R.style.main_menu_animstyle);
        View inflate = View.inflate(context, R.layout.dialog_retrench_setting, null);
        setContentView(inflate);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confired);
        ImageView ivCancel = inflate.findViewById(R.id.ivCancle);
        TextView tvClearRecord = inflate.findViewById(R.id.tvClearRecord);
        final RadioGroup rg = inflate.findViewById(R.id.rg);
        final RadioButton rbRecite = inflate.findViewById(R.id.rbRecite);
        final RadioButton rbMakeQuestion = inflate.findViewById(R.id.rbMakeQuestion);
        seekbar = inflate.findViewById(R.id.seekbar);
        // The indicator label shows the tick text rather than a number.
        seekbar.setIndicatorTextFormat("${TICK_TEXT}");
        seekbar.setProgress(builder.TitleNum);
        defaultNum = builder.TitleNum;
        // A modeType other than 1 or 2, including the default 0 when setModeType was never called,
        // falls back to mode 1.
        if (builder.modeType == 1) {
            rg.check(R.id.rbRecite);
            defaultMode = 1;
        } else if (builder.modeType == 2) {
            rg.check(R.id.rbMakeQuestion);
            defaultMode = 2;
        } else {
            rg.check(R.id.rbRecite);
            defaultMode = 1;
        }
        // Listeners are attached only when supplied. The dialog does not dismiss itself here, so
        // the cancel listener has to close it.
        if (builder.cancleListener != null) {
            ivCancel.setOnClickListener(builder.cancleListener);
        }

        if (builder.confiredListener != null) {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // modeType stays 0 if neither radio button is checked.
                    int modeType = 0;
                    switch (rg.getCheckedRadioButtonId()) {
                        case R.id.rbRecite:
                            modeType = 1;
                            break;
                        case R.id.rbMakeQuestion:
                            modeType = 2;
                            break;
                    }
                    // Example: the dialog opens with mode 1 and count 5. Confirming without
                    // changes sends (1, 5, false). Switching to the second mode sends (2, 5,
                    // true).
                    if (defaultMode == modeType && seekbar.getProgress() == defaultNum) {
                        builder.confiredListener.onConfiredListener(modeType, seekbar.getProgress(), false);
                    } else {
                        builder.confiredListener.onConfiredListener(modeType, seekbar.getProgress(), true);
                    }
                }
            });
        }
        if (builder.clearRecordListener != null) {
            tvClearRecord.setOnClickListener(builder.clearRecordListener);
        }
    }

    /**
     * TitleNum and modeType both default to 0 when their setters are not called, which gives mode
     * 1 and a starting progress of 0.
     */
    public static class Builder {
        public Context context;
        public View.OnClickListener cancleListener;
        public ConfiredListener confiredListener;
        public View.OnClickListener clearRecordListener;
        public int TitleNum;
        private int modeType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleNum(int TitleNum) {
            this.TitleNum = TitleNum;
            return this;
        }

        public Builder setModeType(int modeType) {
            this.modeType = modeType;
            return this;
        }

        public Builder setCancleListener(View.OnClickListener cancleListener) {
            this.cancleListener = cancleListener;
            return this;
        }

        public Builder setConfiredListener(ConfiredListener confiredListener) {
            this.confiredListener = confiredListener;
            return this;
        }

        public Builder setClearRecordListener(View.OnClickListener clearRecordListener) {
            this.clearRecordListener = clearRecordListener;
            return this;
        }

        /**
         * Creates the dialog on the given activity but does not show it; the caller must call
         * show().
         */
        public RetrenchSettingDialog build(Activity activity) {
            return new RetrenchSettingDialog(activity, this);
        }
    }
}
