/*
 * Builds a centred popup: a vertical card holding the description above a right-aligned row of two
 * text buttons. It reuses PemissionDesPopUp's text and background helpers so both popups look
 * alike. Cancel only dismisses; the agree button dismisses first and then calls the
 * PermissionAgree callback, if one was given.
 */
package com.talvoria.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

/**
 * Explains why all-files access is needed, with "取消" and "去开启" buttons. "去开启" closes the
 * popup and calls PermissionAgree.agree(), which opens the settings screen.
 */
public class PemissionFileDesPopUp extends BasePopupWindow {

    /**
     * The callback runs after the popup has closed, so whatever it opens appears with the popup
     * already gone.
     */
    public interface PermissionAgree {
        void agree();
    }

    public PemissionFileDesPopUp(Context context, String description, PermissionAgree permissionAgree) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackground(PemissionDesPopUp.roundBackground(density));
        content.addView(PemissionDesPopUp.createText(context, description, padding));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = PemissionDesPopUp.createText(context, "取消", padding);
        TextView agree = PemissionDesPopUp.createText(context, "去开启", padding);
        agree.setTextColor(Color.parseColor("#3D7BFF"));
        buttons.addView(cancel);
        buttons.addView(agree);
        content.addView(buttons);
        setContentView(content);
        setPopupGravity(Gravity.CENTER);
        cancel.setOnClickListener(v -> dismiss());
        agree.setOnClickListener(v -> {
            dismiss();
            // A null callback is allowed; the button then only closes the popup.
            if (permissionAgree != null) {
                permissionAgree.agree();
            }
        });
    }
}
