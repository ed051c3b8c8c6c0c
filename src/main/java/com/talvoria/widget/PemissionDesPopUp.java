/*
 * Builds a top-of-screen popup whose only content is a padded text view on a white rounded
 * background, with sizes scaled by the display density. The two static helpers, createText and
 * roundBackground, are package-private so PemissionFileDesPopUp can build its text and card with
 * the same look.
 */
package com.talvoria.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

/**
 * Banner at the top of the screen that tells why a permission is asked for, shown while the
 * system asks for it. A tap on it or outside it closes it.
 */
public class PemissionDesPopUp extends BasePopupWindow {

    public PemissionDesPopUp(Context context, String description) {
        super(context);
        setContentView(createContent(context, description));
        setPopupGravity(Gravity.TOP);
        // The popup's own backdrop is transparent, so only the rounded banner shows against the
        // screen.
        setBackgroundColor(Color.TRANSPARENT);
        setOutSideDismiss(true);
        getContentView().setOnClickListener(v -> dismiss());
    }

    /**
     * Padding is in pixels and is set on all four sides, so callers pass a value already scaled by
     * density.
     */
    static TextView createText(Context context, String text, int padding) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(14);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * Corners are 8dp, so at density 3 the radius is 24 px.
     */
    static GradientDrawable roundBackground(float density) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        return background;
    }

    private static TextView createContent(Context context, String description) {
        float density = context.getResources().getDisplayMetrics().density;
        // The padding is 16dp; at density 2.75 that is 44 px once the cast drops any fraction.
        TextView textView = createText(context, description, (int) (16 * density));
        textView.setBackground(roundBackground(density));
        return textView;
    }
}
