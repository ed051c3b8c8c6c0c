/*
 * Shows an update prompt whose title and message the caller fills in. Confirm calls the optional
 * UpdateListener and then closes; cancel only closes. An outside tap does nothing, but back still
 * dismisses it.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvoria.R;

/**
 * 版本更新弹窗
 */
public class UpdateDialog extends Dialog {
    /**
     * Both TextViews are looked up once in the constructor, so setTitle and setMessage can be
     * called any time after construction, before or after show().
     */
    private final TextView tvTitle;
    private final TextView tvMessage;
    private UpdateListener updateListener;

    public UpdateDialog(Context context) {
        super(context, R.style.MyDialog);
        View view = View.inflate(context, R.layout.dialog_update, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMessage = view.findViewById(R.id.tv_message);
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (updateListener != null) {
                updateListener.onConfirm();
            }
            dismiss();
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the title in the layout instead of the window's title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * Replaces the whole message text each time it is called.
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public interface UpdateListener {
        void onConfirm();
    }
}
