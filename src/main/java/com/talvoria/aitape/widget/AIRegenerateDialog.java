/*
 * Shows a fixed-width confirmation dialog for regenerating. Confirm closes the dialog first and
 * then calls the optional listener. Cancel only closes it.
 */
package com.talvoria.aitape.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvoria.R;
import com.blankj.utilcode.util.ConvertUtils;

/**
 * AI播放页面 - 重新生成确认对话框
 */
public class AIRegenerateDialog extends Dialog {

    private OnRegenerateListener listener;

    public AIRegenerateDialog(Context context) {
        super(context, R.style.MyDialogPermision);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_regenerate);
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            // Clears the decor view's padding so that the 320 dp width set below is not reduced by
            // insets.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // dp2px scales by screen density, so at a density of 3 the window is 960 px wide.
            params.width = ConvertUtils.dp2px(320);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private void initView() {
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(v -> dismiss());

        // Here dismiss comes before the callback, so the listener runs after the dialog has
        // started closing.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    /**
     * Read when confirm is tapped; with no listener set, confirm just closes the dialog.
     */
    public void setOnRegenerateListener(OnRegenerateListener listener) {
        this.listener = listener;
    }

    public interface OnRegenerateListener {
        void onConfirm();
    }
}
