/*
 * Asks whether to practise again: confirm calls the listener, if any, and closes, while the close
 * icon only closes.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.talvoria.R;

// 模考页——再练一次
public class ReplyAgainDialog extends Dialog {


    /**
     * May be null; the confirm click checks before calling it.
     */
    ReplyAgainListener listener;



    public ReplyAgainDialog(@NonNull Context context, ReplyAgainListener listener) {
        super(context);

        setContentView(R.layout.dialog_reply_again);
        this.listener = listener;

        // Transparent window background so only the layout's own shape shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
    }


    private void initView(){

        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.cdv_confirm).setOnClickListener(view -> {
            if (listener!=null){
                listener.onConfirm();
            }
            dismiss();
        });

    }



    /**
     * A class with an empty onConfirm rather than an interface, so a listener that does not
     * override it does nothing.
     */
    public static class ReplyAgainListener{

        public void onConfirm(){

        }

    }
}
