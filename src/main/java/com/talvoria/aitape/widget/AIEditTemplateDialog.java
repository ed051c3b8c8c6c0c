/*
 * Bottom-sheet dialog for creating or editing a named template. It returns the edited text, or a
 * deletion, through OnSaveListener. Call setIsEditMode before the dialog is first shown: in mode
 * 1, initView reads the name, content and id from the supplied map and shows the delete button.
 * Save trims both fields and calls onSave only when the name is non-empty, then closes the dialog
 * either way. Delete asks for confirmation in a separate AlertDialog, then closes both dialogs.
 */
package com.talvoria.aitape.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talvoria.R;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

/**
 * 编辑模板对话框
 */
public class AIEditTemplateDialog extends Dialog {

    TextView tvDelete;

    private OnSaveListener listener;
    private String templateName;
    private String templateContent;
    /**
     * Only 1 means editing. Any other value, including the default 0, is treated as creating a new
     * template.
     */
    private int isEditMode; // 0:新建, 1:编辑
    /**
     * Read only in mode 1, using the keys "name", "content" and "id". It must be non-null then,
     * because initView and both handlers call get on it.
     */
    HashMap<String, String> oldTempInfo;

    public AIEditTemplateDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_template);

        initWindow();
        initView();
    }

    // 设置编辑模式
    public void setIsEditMode(int isEditMode, HashMap<String, String> oldTempInfo) {
        this.isEditMode = isEditMode;
        // The map is stored only for mode 1. Other modes leave any previously stored map in place.
        if (isEditMode == 1) {
            this.oldTempInfo = oldTempInfo;

        }
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            // The window is pinned to the bottom at full width with the sheet animation style.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private void initView() {
        ImageView ivCancel = findViewById(R.id.iv_cancel);
        tvDelete = findViewById(R.id.tv_delete);
        EditText etName = findViewById(R.id.et_template_name);
        EditText etContent = findViewById(R.id.et_template_content);
        View btnSave = findViewById(R.id.btn_save);

        // 设置删除按钮可见性
        tvDelete.setVisibility(isEditMode == 1 ? View.VISIBLE : View.GONE);

        if (isEditMode == 1) {
            // In edit mode, the map's values replace anything passed to setTemplateName or
            // setTemplateContent.
            templateName = oldTempInfo.get("name");
            templateContent = oldTempInfo.get("content");
            etName.setText(templateName);
            etContent.setText(templateContent);
        }

        // 设置初始值
        if (templateName != null) {
            // Places the cursor at the end of the text. This also applies to values set through
            // the setters in create mode.
            etName.setText(templateName);
            etName.setSelection(templateName.length());
        }

        if (templateContent != null) {
            etContent.setText(templateContent);
            etContent.setSelection(templateContent.length());
        }

        // 设置点击事件
        ivCancel.setOnClickListener(v -> dismiss());

        tvDelete.setOnClickListener(v -> {
            // 显示确认删除对话框
            showDeleteConfirmDialog();

        });

        btnSave.setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            String content = etContent.getText().toString().trim();

            // A name that is empty after trimming skips the callback, but the dialog still closes
            // below, so nothing is saved.
            if (!TextUtils.isEmpty(name)) {
                if (listener != null) {
                    // 编辑
                    if (isEditMode == 1) {
                        String oldId = oldTempInfo.get("id");
                        // Example: editing the entry whose id is "7" calls onSave(1, "7", name,
                        // content).
                        listener.onSave(isEditMode,oldId,name, content);
                    }else {
                        // 新增
                        listener.onSave(isEditMode,"",name, content);
                    }

                }
            }

            dismiss();
        });
    }


    /**
     * 显示删除确认对话框
     */
    private void showDeleteConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("确认删除");
        builder.setMessage("确定要删除这个自定义模板吗？");

        // 设置确定按钮
        builder.setPositiveButton("确认", (dialog, which) -> {
            // 如果有监听器，调用删除方法
            if (listener != null) {
                // The delete button is visible only in mode 1, which is where the map holding this
                // id was supplied.
                String oldId = oldTempInfo.get("id");
                listener.onDelete(oldId);
            }
            // The toast appears even when no listener is set.
            ToastUtils.showShort("将删除这个自定义模板");

            // 关闭对话框
            dialog.dismiss();
            // Closes the edit dialog as well as the confirmation dialog.
            dismiss(); // 关闭编辑对话框
        });

        // 设置取消按钮
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });

        // 显示对话框
        builder.show();
    }

    public void setTemplateName(String name) {
        this.templateName = name;
    }

    public void setTemplateContent(String content) {
        this.templateContent = content;
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.listener = listener;
    }

    // 定义保存回调接口
    public interface OnSaveListener {
        /**
         * isEdit carries the mode value as given. id is the empty string for a new template.
         */
        void onSave(int isEdit, String id, String name, String content);
        void onDelete(String id);
    }
}
