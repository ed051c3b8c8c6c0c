/*
 * A bottom sheet with three actions on the current file and a cancel row. onCreate builds the
 * window and wires the rows. Each action row dismisses the sheet first and then calls the matching
 * method of the listener set through setOnMoreActionListener. Without a listener, any row only
 * closes the sheet.
 */
package com.talvoria.aitape.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvoria.R;

/**
 * AI播放页面 - 更多操作对话框(重新转录、修改文件名、删除文件)
 */
public class AIMoreDialog extends Dialog {

    private OnMoreActionListener listener;

    public AIMoreDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_more);
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            // Anchored to the bottom with the action-sheet animation, and stretched to the full
            // screen width.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * All four rows must exist in the layout, since each is used without a null check.
     */
    private void initView() {
        TextView tvRegenerate = findViewById(R.id.tv_regenerate);
        TextView tvRename = findViewById(R.id.tv_rename);
        TextView tvDelete = findViewById(R.id.tv_delete);
        TextView tvCancel = findViewById(R.id.tv_cancel);

        // Cancel only dismisses and reports nothing to the listener.
        tvCancel.setOnClickListener(v -> dismiss());
        // Each action closes this sheet before its own dialog opens.
        tvRegenerate.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRegenerate();
            }
        });
        tvRename.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRename();
            }
        });
        tvDelete.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDelete();
            }
        });
    }

    /**
     * May be set before or after the sheet is shown, because each tap reads the field when it
     * happens.
     */
    public void setOnMoreActionListener(OnMoreActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each method is called once per tap, after the sheet is already dismissing.
     */
    public interface OnMoreActionListener {
        void onRegenerate();

        void onRename();

        void onDelete();
    }
}
