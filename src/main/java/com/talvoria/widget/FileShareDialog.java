/*
 * Shows a bottom sheet with two share options and a cancel row, forwarding each tap to a
 * CallBackListener given at construction. onCreate sizes the window to the full display width at
 * the bottom of the screen, inflates the layout, then wires the three click listeners. A tap does
 * nothing besides calling the listener, so dismissing after a share or cancel is left to the
 * listener.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;

public class FileShareDialog extends Dialog {

    public FileShareDialog(Context context, CallBackListener callBackListener) {

        super(context, R.style.ActionSheetDialogStyle);
        // Must be non-null, because every click handler calls it without a check.
        mCallBackListener = callBackListener;

    }

    private CallBackListener mCallBackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Reads the display metrics so the width below can be set to the display width in
            // pixels, with the height left to the content.
            DisplayMetrics d = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = d.widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        setContentView(R.layout.dialog_share_file);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        LinearLayout llShareQQ = (LinearLayout) findViewById(R.id.llShareQQ);
        LinearLayout llShareWX = (LinearLayout) findViewById(R.id.llShareWX);
        TextView tvCancleShare = (TextView) findViewById(R.id.tvCancleShare);

        llShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBackListener.shareQQ();
            }
        });
        llShareWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBackListener.shareWX();
            }
        });

        tvCancleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBackListener.cancle();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back while showing dismisses the dialog and returns false, so the key is reported as
            // not consumed; when not showing it returns true, consuming the key.
            if (isShowing()) {
                dismiss();
                return false;
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface CallBackListener {
        void shareQQ();
        void shareWX();
        void cancle();
    }
}
