/*
 * A loading dialog showing one message that neither touching outside it nor pressing back can
 * dismiss. setMessage updates the text and shows the dialog in one step.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvoria.R;

public class LoadingRemindText extends Dialog {


    private final TextView tv_message_common_loading;

    public LoadingRemindText(Context context) {
        super(context, R.style.loading);
        View view = View.inflate(context, R.layout.dialog_remind_textload, null);
        setContentView(view);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The text view is looked up on the inflated view, not through ButterKnife.
        tv_message_common_loading = view.findViewById(R.id.tv_message_common_loading);
    }

    public void setMessage(String message) {
        tv_message_common_loading.setText(message);
        show();
    }
}
