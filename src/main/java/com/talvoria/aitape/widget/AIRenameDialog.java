/*
 * Shows a fixed-width dialog with a text field for renaming an item. The field is filled from
 * setFileName when the dialog is created. Confirm trims the input, passes a non-empty result to
 * the optional listener and closes the dialog in every case. Cancel only closes it.
 */
package com.talvoria.aitape.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talvoria.R;
import com.blankj.utilcode.util.ConvertUtils;

/**
 * AI播放页面 - 重命名对话框
 */
public class AIRenameDialog extends Dialog {

    private OnRenameListener listener;
    /**
     * Read only in initView during onCreate, so it must be set before the dialog is first shown;
     * later calls do not change the field.
     */
    private String fileName;

    public AIRenameDialog(Context context) {
        super(context, R.style.MyDialogPermision);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_rename);
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // 300 dp wide, converted by screen density, with height following the content.
            params.width = ConvertUtils.dp2px(300);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private void initView() {
        EditText etName = findViewById(R.id.et_name);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);

        // 设置初始文件名
        if (fileName != null) {
            etName.setText(fileName);
            // Puts the cursor after the last character so that typing appends to the name.
            etName.setSelection(fileName.length());
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding whitespace is removed, so input of only spaces becomes empty; the
                // listener is then skipped, but the dialog still closes.
                String newName = etName.getText().toString().trim();
                if (!TextUtils.isEmpty(newName) && listener != null) {
                    listener.onConfirm(newName);
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Stores the name only; the text field is not updated if the dialog has already been created.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOnRenameListener(OnRenameListener listener) {
        this.listener = listener;
    }

    public interface OnRenameListener {
        void onConfirm(String newName);
    }
}
