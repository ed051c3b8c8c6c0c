/*
 * Shows a fixed-width dialog confirming deletion of a recording, with a toggle whose state is
 * passed to the listener on confirm. Set the file name and listener before the dialog is first
 * shown, because onCreate reads fileName once when building the text. Tapping either the row or
 * the check icon flips the icon's selected state. The two tip lines are visible only while the
 * icon is unselected.
 */
package com.talvoria.aitape.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.blankj.utilcode.util.ConvertUtils;

// 删除文件确认对话框
public class AIDeleteFileDialog extends Dialog {
    private String fileName;
    private OnDeleteListener listener;
    private boolean checkBoth = false;

    public AIDeleteFileDialog(Context context) {
        super(context, R.style.MyDialogPermision);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_file_delete);

        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            // Zeroes the decor view padding so the layout fills the window width set below.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // dp2px converts 320 dp to pixels for the current screen density, so the dialog keeps
            // the same physical width across screens.
            params.width = ConvertUtils.dp2px(320);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private void initView() {
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        View rlDeleteDevice = findViewById(R.id.rl_delete_device);
        ImageView ivChecked = findViewById(R.id.iv_checked);
        TextView tvTip1 = findViewById(R.id.tv_tip1);
        TextView tvTip2 = findViewById(R.id.tv_tip2);

        // 设置对话框内容
        tvContent.setText(String.format("确定要删除文件\"%s\"吗", TextUtils.isEmpty(fileName) ? "录音文件" : fileName));

        // 默认不选中
        ivChecked.setSelected(false);
        // Syncs the tips with the initial unselected state, so both tips start visible.
        updateTipsVisibility(ivChecked, tvTip1, tvTip2);

        // 设置选中状态切换
        View.OnClickListener checkListener = v -> {
            // The icon's selected flag is the only place this option is stored. Confirm reads it
            // from here.
            ivChecked.setSelected(!ivChecked.isSelected());
            // 当选中时隐藏提示，不选中时显示提示
            updateTipsVisibility(ivChecked, tvTip1, tvTip2);
        };

        // Both the whole row and the icon toggle the option, and they share one listener so their
        // behaviour matches.
        rlDeleteDevice.setOnClickListener(checkListener);
        ivChecked.setOnClickListener(checkListener);

        // 设置取消按钮点击事件
        tvCancel.setOnClickListener(v -> dismiss());

        // 设置确定按钮点击事件
        tvConfirm.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs. The listener still receives the
            // selected state as it was at the moment of confirming.
            dismiss();
            if (listener != null) {
                listener.onConfirm(ivChecked.isSelected());
            }
        });
    }

    // 更新提示文本的显示与隐藏
    private void updateTipsVisibility(ImageView ivChecked, TextView tvTip1, TextView tvTip2) {
        if (ivChecked.isSelected()) {
            // 选中状态：隐藏提示
            tvTip1.setVisibility(View.GONE);
            tvTip2.setVisibility(View.GONE);
        } else {
            // 未选中状态：显示提示
            tvTip1.setVisibility(View.VISIBLE);
            tvTip2.setVisibility(View.VISIBLE);
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    // 定义接口用于回调确认删除操作
    public interface OnDeleteListener {
        void onConfirm(boolean checked);
    }
}
