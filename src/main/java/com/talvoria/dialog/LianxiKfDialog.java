/*
 * Confirmation dialog that, on confirm, closes itself and opens a web page in WebViewActivity,
 * passing the address under the "url" extra. Cancel, back or a tap outside only closes it.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.WebViewActivity;

public class LianxiKfDialog extends Dialog {

    Context context;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    public LianxiKfDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_lianxi_kf, null);
        setContentView(view);
        // Binding must follow setContentView because ButterKnife looks up tvCancle and tvSure in
        // the dialog's content, and setListener relies on them being non-null.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setListener();
    }


    public void setListener() {
        tvSure.setOnClickListener(v -> {
            // Dismisses before launching the activity, so the dialog is gone when the page opens.
            dismiss();
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", "http://ala.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn");
            context.startActivity(intent);
        });
        tvCancle.setOnClickListener(v -> dismiss());
    }


}
