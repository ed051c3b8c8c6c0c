/*
 * A bottom sheet of export actions. The caller sets the flags, the title, the file name and the
 * listeners, then shows the sheet. onCreate reads all of these once in initView to decide which
 * rows appear. Every action row dismisses the sheet and then calls the matching listener method,
 * if a listener was set.
 */
package com.talvoria.aitape.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvoria.R;

/**
 * AI播放页面 - 导出对话框。转录成功时可分享链接、导出摘要/学习报告/转录文本/录音;
 * 否则只能下载录音文件。
 */
public class AIExportDialog extends Dialog {

    /**
     * These fields are read only during onCreate. Changing them after the first show does not
     * update the visible rows.
     */
    private boolean transSuccess;
    private boolean expReport;
    private CharSequence title;
    private String fileName;
    private OnTransSuccessExportListener transSuccessListener;
    private OnExportListener exportListener;

    public AIExportDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_export);
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            // Anchored to the bottom at full width, so the sheet slides up over the screen using
            // the action-sheet animation.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        View llTransSuccess = findViewById(R.id.ll_trans_success);
        TextView tvExportReport = findViewById(R.id.tv_export_report);
        TextView tvExportDownload = findViewById(R.id.tv_export_download);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        // After a successful transcription the header shows the title; otherwise it shows the file
        // name. An unset value leaves the header empty.
        tvTitle.setText(transSuccess ? title : fileName);
        llTransSuccess.setVisibility(transSuccess ? View.VISIBLE : View.GONE);
        // The success rows and the download row are mutually exclusive: false shows only the
        // download row, true hides it.
        tvExportDownload.setVisibility(transSuccess ? View.GONE : View.VISIBLE);
        // The report row depends only on expReport, not on transSuccess.
        tvExportReport.setVisibility(expReport ? View.VISIBLE : View.GONE);

        findViewById(R.id.tv_share_link).setOnClickListener(v -> {
            // Dismissing first lets a listener open its own dialog or screen without this sheet
            // still on top.
            dismiss();
            if (transSuccessListener != null) {
                transSuccessListener.onShareLink();
            }
        });
        findViewById(R.id.tv_export_summary).setOnClickListener(v -> {
            dismiss();
            if (transSuccessListener != null) {
                transSuccessListener.onExportSummary();
            }
        });
        tvExportReport.setOnClickListener(v -> {
            dismiss();
            if (transSuccessListener != null) {
                transSuccessListener.onExportReport();
            }
        });
        findViewById(R.id.tv_export_transcript).setOnClickListener(v -> {
            dismiss();
            if (transSuccessListener != null) {
                transSuccessListener.onExportTranscript();
            }
        });
        findViewById(R.id.tv_export_audio).setOnClickListener(v -> {
            dismiss();
            if (transSuccessListener != null) {
                transSuccessListener.onExportAudio();
            }
        });
        // The download row reports to the separate OnExportListener, which has a single method;
        // without that listener the tap only closes the sheet.
        tvExportDownload.setOnClickListener(v -> {
            dismiss();
            if (exportListener != null) {
                exportListener.onExportDowmload();
            }
        });
    }

    public void setTransSuccess(boolean transSuccess) {
        this.transSuccess = transSuccess;
    }

    /**
     * Whether the study report can be exported; read when the dialog is first shown.
     */
    public void setExpReport(boolean expReport) {
        this.expReport = expReport;
    }

    /**
     * Overrides Dialog's window title: the text is only stored for the header and is shown when
     * transSuccess is true.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOnTransSuccessExportListener(OnTransSuccessExportListener listener) {
        this.transSuccessListener = listener;
    }

    public void setOnExportListener(OnExportListener listener) {
        this.exportListener = listener;
    }

    /**
     * Handles the actions of the success layout. The sheet calls one method per tap, after it has
     * dismissed itself.
     */
    public interface OnTransSuccessExportListener {
        void onShareLink();

        void onExportSummary();

        void onExportReport();

        void onExportTranscript();

        void onExportAudio();
    }

    /**
     * Handles the one action offered when transcription did not succeed.
     */
    public interface OnExportListener {
        void onExportDowmload();
    }
}
