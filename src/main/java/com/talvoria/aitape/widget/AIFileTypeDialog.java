/*
 * A bottom sheet offering four export formats. Each format row dismisses the sheet and reports its
 * index to the listener. The file name passed to setTitle is read once in onCreate, so it must be
 * set before the sheet is first shown.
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
 * AI播放页面 - 导出格式选择对话框。position:0 TXT文档,1 Markdown,2 DOCX文档,3 PDF文档。
 */
public class AIFileTypeDialog extends Dialog {

    private OnFileTypeSelectedListener listener;
    private CharSequence title;

    public AIFileTypeDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_file_type);
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            // Bottom-anchored and full width, like the other action sheets.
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
        tvTitle.setText(title);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The order of this array fixes the index each row reports, so reordering it changes which
        // format a listener receives.
        int[] ids = {R.id.tv_type_txt, R.id.tv_type_markdown, R.id.tv_type_docx, R.id.tv_type_pdf};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a local variable because the lambda needs a value that cannot change,
            // and i changes on each pass.
            int position = i;
            findViewById(ids[i]).setOnClickListener(v -> {
                // Closes the sheet before reporting, so the listener can open the next step
                // cleanly; without a listener a tap just closes it.
                dismiss();
                if (listener != null) {
                    listener.onFileTypeSelected(position);
                }
            });
        }
    }

    /**
     * The file name shown at the top of the sheet.
     */
    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog's window title: the text is stored for the header and has no effect
        // after onCreate.
        this.title = title;
    }

    public void setOnFileTypeSelectedListener(OnFileTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFileTypeSelectedListener {
        void onFileTypeSelected(int position);
    }
}
