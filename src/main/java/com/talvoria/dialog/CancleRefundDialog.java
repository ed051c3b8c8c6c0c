/*
 * Shows a two-button confirmation dialog for cancelling a refund, laid out and bound the same way
 * as the other cancel dialogs. Only the confirm view reaches the listener. The layout is set, then
 * bound with ButterKnife, then the click handlers are attached, and this order matters because
 * each step uses the previous one's result.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;

public class CancleRefundDialog extends Dialog{
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    Context context;
    private CancleListener cancleListener;

    public CancleRefundDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        setContentView(View.inflate(context, R.layout.dialog_cancle_refund, null));
        // Binding needs the content view set just above, and setListener uses the fields it fills.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);//dismiss when touching outside
        setCancelable(true);//back button cancels
        setListener();
    }

    public void setListener(){
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm calls onCancleRefund, before dismissing. With no listener set, confirm
                // just closes the dialog, like cancel, back or an outside touch.
                if(cancleListener!=null){
                    cancleListener.onCancleRefund();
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

    /**
     * Replaces any earlier listener. Passing null makes confirm behave like cancel. The field is
     * read on each click, so it can be set after show().
     */
    public void setcancleListener(CancleListener cancleListener){
        this.cancleListener=cancleListener;
    }

    public interface CancleListener{
        void onCancleRefund();
    }
}
