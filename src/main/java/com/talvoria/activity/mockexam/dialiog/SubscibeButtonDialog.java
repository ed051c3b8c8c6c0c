/*
 * Lets the user subscribe to or unsubscribe from mock-exam notices. The constructor finds the
 * views and wires the buttons, and setStatus then picks the title and which of the two action
 * buttons shows. Each action button calls the matching listener method when a listener exists,
 * then closes the dialog.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvoria.R;

public class SubscibeButtonDialog extends Dialog {

    /**
     * Default only; the views are not changed to match it until setStatus runs, so until then they
     * show what the layout sets.
     */
    Status status = Status.NO_SUB;
    TextView tvTitle;
    TextView tvContent;
    TextView tvBottomSub;
    SubscibeDialogListener listener;
    TextView tvBottomCancel;

    public SubscibeButtonDialog(@NonNull Context context,SubscibeDialogListener listener) {
        super(context);

        this.listener = listener;

        // Must precede initView, whose findViewById calls need the layout in place.
        setContentView(R.layout.dialog_subscibe_button);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        initView();
    }


    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvBottomSub = findViewById(R.id.tv_subscibe);
        tvBottomCancel = findViewById(R.id.tv_cancel_sub);

        tvBottomSub.setOnClickListener(view -> { if (listener!=null){ listener.onSubscibe();  } dismiss(); });
        tvBottomCancel.setOnClickListener(view -> { if (listener!=null){ listener.onCancelSubscibe();  } dismiss(); });

        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });


    }



    /**
     * NO_SUB shows only the subscribe button, and any other value shows only the cancel button.
     */
    public void setStatus(Status status){
        this.status = status;
        if (status==Status.NO_SUB){
            tvTitle.setText("还未订阅模考信息");
            tvBottomSub.setVisibility(View.VISIBLE);
            tvBottomCancel.setVisibility(View.GONE);
        }else {
            tvTitle.setText("已订阅模考信息");
            tvBottomSub.setVisibility(View.GONE);
            tvBottomCancel.setVisibility(View.VISIBLE);
        }
    }



    public static enum Status{
        NO_SUB,
        SUB_ED
    }


    public interface SubscibeDialogListener{
        void onSubscibe();
        void onCancelSubscibe();
    }
}
