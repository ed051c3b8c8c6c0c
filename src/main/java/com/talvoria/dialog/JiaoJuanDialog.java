/*
 * Asks the user to confirm handing in. Confirm calls the registered JiaoJuanListener and then
 * dismisses; cancel, back or an outside tap only dismiss.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.talvoria.R;

/**
 * 交卷确认弹窗
 */
public class JiaoJuanDialog extends Dialog {
    /**
     * This field may stay null, in which case confirm just closes the dialog. It is read at the
     * moment of the tap, so it must be set before the user can confirm.
     */
    private JiaoJuanListener jiaoJuanListener;

    public JiaoJuanDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(View.inflate(context, R.layout.dialog_jiaojuan, null));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Only the confirm button hands the submission on; cancel keeps the paper open.
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (jiaoJuanListener != null) {
                jiaoJuanListener.jiaoJuan();
            }
            dismiss();
        });
        findViewById(R.id.tv_cancle).setOnClickListener(v -> dismiss());
    }

    public void setJiaoJuanListener(JiaoJuanListener jiaoJuanListener) {
        this.jiaoJuanListener = jiaoJuanListener;
    }

    public interface JiaoJuanListener {
        void jiaoJuan();
    }
}
