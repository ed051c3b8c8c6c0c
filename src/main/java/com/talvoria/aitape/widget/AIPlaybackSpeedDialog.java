/*
 * Shows a bottom sheet with three fixed playback rates and a close icon. Tapping a rate passes the
 * numeric factor and its label to an optional listener, then closes the dialog. The listener is
 * read at tap time, so it can be set before or after the dialog is shown.
 */
package com.talvoria.aitape.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;

/**
 * AI播放页面 - 播放速度选择对话框
 */
public class AIPlaybackSpeedDialog extends Dialog {

    private OnSpeedSelectedListener listener;

    public AIPlaybackSpeedDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_playback_speed);
        initWindow();
        initView();
    }

    /**
     * Anchors the window to the bottom edge, stretches it to full width and sizes its height to
     * the content, so it behaves as an action sheet.
     */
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
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvSpeed1 = findViewById(R.id.tv_speed_1);
        TextView tvSpeed15 = findViewById(R.id.tv_speed_1_5);
        TextView tvSpeed2 = findViewById(R.id.tv_speed_2);

        // Closing with the icon reports no speed to the listener.
        ivClose.setOnClickListener(v -> dismiss());

        // The listener runs before dismiss, so the callback fires while the dialog is still
        // showing; this button reports 1.0f with the label "1x".
        tvSpeed1.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSpeedSelected(1.0f, "1x");
            }
            dismiss();
        });

        // Reports 1.5f with the label "1.5x".
        tvSpeed15.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSpeedSelected(1.5f, "1.5x");
            }
            dismiss();
        });

        tvSpeed2.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSpeedSelected(2.0f, "2x");
            }
            dismiss();
        });
    }

    /**
     * Can be replaced at any time; taps use whichever listener is set when they happen.
     */
    public void setOnSpeedSelectedListener(OnSpeedSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSpeedSelectedListener {
        void onSpeedSelected(float speed, String displayText);
    }
}
