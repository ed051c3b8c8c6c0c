/*
 * Shows a full-width bottom sheet with a delete action and a cancel action. Both actions forward
 * to a CallBackListener, and delete passes back the position given to the constructor. Neither
 * action dismisses the sheet, so the callback decides when it closes. An outside touch or the back
 * key also closes it.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvoria.R;

/**
 * desc --删除评语弹框
 */

public class DeleteCommentDialog extends Dialog {

    /**
     * Must be non-null by the time either action is tapped, because both click handlers call it
     * without a check.
     */
    public CallBackListener mCallBackListener;
    /**
     * Passed unchanged to delete(), so the caller knows which item the sheet was opened for.
     */
    private int mPostion;

    public DeleteCommentDialog(Context context, CallBackListener callBackListener,int position) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mCallBackListener = callBackListener;
        this.mPostion = position;

    }

    /**
     * Window sizing and content setup happen here, on the first show, rather than in the
     * constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window!=null){
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = window.getWindowManager();
            wm.getDefaultDisplay().getMetrics(dm);
            // The sheet is anchored to the bottom edge and spans the full display width taken from
            // the metrics read just above.
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            window.setAttributes(lp);
        }
        setContentView(R.layout.dialog_delete);
        //外部点击取消
        setCanceledOnTouchOutside(true);
        //防止手机返回键无响应
        setCancelable(true);
        TextView toDeleteView = findViewById(R.id.toDelete);
        TextView cancleView = findViewById(R.id.tv_cancle);
        // The handler only reports the stored position; the dialog stays open until the callback
        // or the user closes it.
        toDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBackListener.delete(mPostion);
            }
        });
        // Cancel also only notifies the callback and leaves dismissing to it.
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBackListener.cancle();
            }
        });

    }

    public interface CallBackListener{
        void delete(int position);
        void cancle();
    }
}
