/*
 * All three public methods go through create, which builds an untitled dialog around the view with
 * a transparent, unpadded window. The window takes the given gravity and width, and its height
 * wraps the view. show only shows the dialog and returns it, so the caller keeps the dialog in
 * order to dismiss it.
 */
package com.talvoria.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Builds the app's plain dialogs around a view; the show... ones show them, the caller shows the others. */
public class DialogUtils {

    /** A dialog along the bottom edge, the full width of the screen. */
    public static Dialog showBottomDialog(Activity activity, View view) {
        // MATCH_PARENT, with the decor padding removed, makes the window span the screen.
        return show(create(activity, view, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, true));
    }

    /** A bottom dialog that closes only through its own buttons. */
    public static Dialog bottomDialog(Activity activity, View view) {
        // Touches outside the dialog don't cancel it. Cancelling with the back key is left at the
        // Dialog default.
        return create(activity, view, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, false);
    }

    /** A dialog in the middle of the screen, 280 dp wide. */
    public static Dialog showPreDialog(Activity activity, View view) {
        // The width is in pixels: 280 dp at density 3.0 gives 840 px.
        return show(create(activity, view, Gravity.CENTER, ScreenUtils.dip2px(activity, 280), true));
    }

    private static Dialog show(Dialog dialog) {
        dialog.show();
        return dialog;
    }

    private static Dialog create(Activity activity, View view, int gravity, int width, boolean cancelOutside) {
        Dialog dialog = new Dialog(activity);
        // This must come before setContentView, since window features can't be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background lets the view's own shape and corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Without clearing the decor's padding, a full-width window would still leave margins
            // at the sides.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        return dialog;
    }
}
