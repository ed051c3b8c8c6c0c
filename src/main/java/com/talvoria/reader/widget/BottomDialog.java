/*
 * Shows the dialog_delete layout as a sheet pinned to the bottom edge and spanning the display's
 * full pixel width, and passes its two buttons to the CallBackListener given at construction.
 * Nothing here dismisses the dialog, so each listener method has to do that; a touch outside the
 * sheet cancels it.
 */
package com.talvoria.reader.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.talvoria.R;

/**
 * Bottom sheet that asks to delete a bookmark: 删除 or 取消, each handed to the listener, which
 * dismisses the dialog.
 */
public class BottomDialog extends Dialog {

    private final CallBackListener mCallBackListener;

    public BottomDialog(Context context, CallBackListener callBackListener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mCallBackListener = callBackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setGravity(Gravity.BOTTOM);
            // Clearing the decor view's padding lets the content reach both screen edges instead
            // of keeping the style's inset around it.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        setContentView(R.layout.dialog_delete);
        setCanceledOnTouchOutside(true);
        // The listener is called without a null check, so a null listener passed to the
        // constructor fails only when a button is tapped.
        findViewById(R.id.toDelete).setOnClickListener(v -> mCallBackListener.delete());
        findViewById(R.id.tv_cancle).setOnClickListener(v -> mCallBackListener.cancle());
    }

    public interface CallBackListener {
        void delete();

        void cancle();
    }
}
