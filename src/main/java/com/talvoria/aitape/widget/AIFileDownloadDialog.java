/*
 * A fixed-width dialog that reports the progress of one file download. The title may be set at any
 * time: before the first show it is stored and applied in onCreate. The other setters write to
 * views that exist only after onCreate, so values sent before the dialog is shown are dropped.
 * Callers therefore show it first and then push progress, size, speed and status as they change.
 */
package com.talvoria.aitape.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvoria.R;
import com.blankj.utilcode.util.ConvertUtils;

/**
 * AI播放页面 - 文件下载进度对话框:文件名、进度、文件大小、网速和下载状态。
 */
public class AIFileDownloadDialog extends Dialog {

    private CharSequence title;
    /**
     * These view references stay null until onCreate runs; every setter checks them for that
     * reason.
     */
    private TextView tvTitle;
    private ProgressBar pbDownload;
    private TextView tvProgress;
    private TextView tvFileSize;
    private TextView tvSpeed;
    private TextView tvStatus;

    public AIFileDownloadDialog(Context context) {
        super(context, R.style.MyDialogPermision);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_file_download);
        Window window = getWindow();
        if (window != null) {
            // Padding is cleared so that the 300 dp width belongs entirely to the dialog's
            // content.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ConvertUtils.dp2px(300);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        tvTitle = findViewById(R.id.tv_title);
        pbDownload = findViewById(R.id.pb_download);
        tvProgress = findViewById(R.id.tv_progress);
        tvFileSize = findViewById(R.id.tv_file_size);
        tvSpeed = findViewById(R.id.tv_speed);
        tvStatus = findViewById(R.id.tv_status);
        // Applies a title that was stored before the views existed.
        tvTitle.setText(title);
    }

    /**
     * The file name; it may be set before the dialog is shown.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // Before onCreate only the stored value changes, and onCreate shows it later.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    // The setters below update the views once the dialog has been shown, and do nothing before.

    public void setProgress(int percentage) {
        // Only pbDownload is checked, but tvProgress is set in the same onCreate, so both exist
        // together.
        if (pbDownload != null) {
            pbDownload.setProgress(percentage);
            // The value is shown as given. For example, 45 fills the bar to 45 and shows "45%";
            // nothing here clamps it to 0 to 100.
            tvProgress.setText(percentage + "%");
        }
    }

    public void setFileSize(String size) {
        if (tvFileSize != null) {
            tvFileSize.setText(size);
        }
    }

    public void setDownloadSpeed(String speed) {
        if (tvSpeed != null) {
            tvSpeed.setText(speed);
        }
    }

    public void setDownloadStatus(String status) {
        if (tvStatus != null) {
            tvStatus.setText(status);
        }
    }
}
