/*
 * Non-cancelable loading dialog showing an animated image and a message. dismiss can be called
 * from any thread. Off the main thread it reposts itself to the main looper. On the main thread it
 * only closes a dialog that is showing, and it logs instead of throwing if the window is already
 * gone. setMessage updates the text and shows the dialog in one step.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talvoria.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 进度弹窗
 */
public class LoadingDialog extends Dialog {
    private static final String TAG = "LoadingDialog";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    Context context;
    private final GifImageView gif;
    private TextView tv_message_common_loading;

    public LoadingDialog(Context context) {
        super(context, R.style.loading);
        this.context = context;
        View inflate = View.inflate(context, R.layout.dialog_common_loading, null);
        setContentView(inflate);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_message_common_loading = inflate.findViewById(R.id.tv_message_common_loading);
        gif = inflate.findViewById(R.id.gif);
    }

    @Override
    public void show() {
        // The image resource is reassigned on every show, not just once in the constructor.
        gif.setImageResource(R.mipmap.loading);
        super.show();
    }

    @Override
    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters this method on the main thread, where the isShowing check and the real
            // dismiss run.
            mainHandler.post(this::dismiss);
            return;
        }
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Loading dialog window was already detached", e);
        }
    }

    public void setMessage(String message) {
        tv_message_common_loading.setText(message);
        show();
    }
}
