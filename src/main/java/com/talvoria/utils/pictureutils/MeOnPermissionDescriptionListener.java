/*
 * Adds a TextView, marked with TAG, across the top of the fragment's root view. Its text comes
 * from PermissionDescriptionConvert for the requested permissions. onDismiss finds the view by the
 * same tag and removes it, so the two calls must come in pairs.
 */
package com.talvoria.utils.pictureutils;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvoria.utils.permission.PermissionDescriptionConvert;

import java.util.Arrays;

/** While the system asks for a permission, shows what it is for across the top of the selector. */
public class MeOnPermissionDescriptionListener implements com.luck.picture.lib.interfaces.OnPermissionDescriptionListener {

    private static final String TAG = "permission_description";

    @Override
    public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
        // The tag check keeps a repeated request from stacking a second banner. A fragment with no
        // view yet, or whose root is not a ViewGroup, gets nothing.
        if (!(fragment.getView() instanceof ViewGroup) || fragment.getView().findViewWithTag(TAG) != null) {
            return;
        }
        TextView view = new TextView(fragment.requireContext());
        view.setTag(TAG);
        view.setText(PermissionDescriptionConvert.getPermissionDescription(fragment.requireContext(), Arrays.asList(permissionArray)));
        view.setTextSize(14);
        view.setTextColor(0xFF333333);
        view.setBackgroundColor(0xFFFFFFFF);
        // Converts 16 dp to pixels, for example 48 px at density 3.
        int padding = (int) (16 * fragment.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // The banner spans the full width and only as tall as its text, pinned to the top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        ((ViewGroup) fragment.getView()).addView(view, params);
    }

    @Override
    public void onDismiss(Fragment fragment) {
        if (fragment.getView() instanceof ViewGroup) {
            ((ViewGroup) fragment.getView()).removeView(fragment.getView().findViewWithTag(TAG));
        }
    }
}
