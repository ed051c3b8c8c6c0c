/*
 * Centered rules dialog with a close icon and a contact-customer-service button. Each reports a
 * tracking event through QTPointUtil before dismissing. The contact button calls the registered
 * listener after dismissing, so the listener runs with the dialog already closing. With no
 * listener set, the tap only closes the dialog.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.talvoria.R;
import com.talvoria.utils.QTPointUtil;

/**
 * 消息规则弹窗
 */
public class MessageRulesDialog extends Dialog {

    private OnContactCustomerServiceListener contactCustomerServiceListener;

    public interface OnContactCustomerServiceListener {
        void onContactCustomerService();
    }

    public MessageRulesDialog(Context context) {
        super(context, R.style.MyDialogNoAnimal);
        setContentView(R.layout.dialog_message_rules);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // getWindow can return null. In that case the layout tweaks are skipped and the dialog
        // keeps its style defaults.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            WindowManager.LayoutParams lp = window.getAttributes();
            // A fixed 280dp width is converted to pixels, so on a density of 3.0 this is 840px.
            lp.width = dpToPx(context, 280);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Dims the content behind to 70%; FLAG_DIM_BEHIND above is what makes dimAmount take
            // effect.
            lp.dimAmount = 0.7f;
            lp.y = -dpToPx(context, 20); // 中心偏上20dp
            window.setAttributes(lp);
        }

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            QTPointUtil.getInstance().imMessageInstructionsCloseClick();
            dismiss();
        });

        findViewById(R.id.tv_contact_customer_service).setOnClickListener(v -> {
            QTPointUtil.getInstance().imMessageInstructionsOnlineClick();
            dismiss();
            if (contactCustomerServiceListener != null) {
                contactCustomerServiceListener.onContactCustomerService();
            }
        });
    }

    public void setOnContactCustomerServiceListener(OnContactCustomerServiceListener listener) {
        this.contactCustomerServiceListener = listener;
    }

    /**
     * Rounds to the nearest pixel: 20dp at density 2.625 is 52.5, which rounds to 53px.
     */
    private static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
