/*
 * Shows a two-button confirmation dialog for cancelling a booking. Confirm calls cancleYuYue on
 * the listener, if present, before dismissing, while cancel, back and outside touches only close
 * it. The constructor sets the content, binds views and wires the handlers in that order.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;

public class CancleYuYueDialog extends Dialog{
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    Context context;
    private CancleListener cancleListener;

    public CancleYuYueDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        setContentView(View.inflate(context, R.layout.dialog_cancle_yuyue, null));
        // Fills tvCancle and tvSure from the layout set above; setListener depends on them being
        // non-null.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);//dismiss when touching outside
        setCancelable(true);//back button cancels
        setListener();
    }

    public void setListener(){
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap, so a listener set after construction is still honoured.
                // Without one, confirm only dismisses.
                if(cancleListener!=null){
                    cancleListener.cancleYuYue();
                }
                dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setcancleListener(CancleListener cancleListener){
        this.cancleListener=cancleListener;
    }

    public interface CancleListener{
        void cancleYuYue();
    }
}
