/*
 * Binds PermissionListManagerActivity's title, right-hand action and granted/denied list text
 * views from a source view. It wires the right-hand view's click to onPermissionSettingClick, and
 * unbind undoes all of it. The one-argument constructor searches the activity window's decor view,
 * so the content layout must already be set. unbind may run only once; a second call throws.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PermissionListManagerActivity_ViewBinding implements Unbinder {
    private PermissionListManagerActivity target;
    /**
     * Kept here so unbind can detach the click listener after the activity's own field has been
     * cleared.
     */
    private View view7f0a13e6;

    public PermissionListManagerActivity_ViewBinding(PermissionListManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PermissionListManagerActivity_ViewBinding(final PermissionListManagerActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, com.talvoria.R.id.tv_right, "field 'tvRight' and method 'onPermissionSettingClick'");
        target.tvRight = Utils.castView(view, com.talvoria.R.id.tv_right, "field 'tvRight'", TextView.class);
        this.view7f0a13e6 = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks, so the handler does not
        // fire twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPermissionSettingClick();
            }
        });
        target.tvGrantedList = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tv_granted_list, "field 'tvGrantedList'", TextView.class);
        target.tvDeniedList = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tv_denied_list, "field 'tvDeniedList'", TextView.class);
    }

    @Override
    public void unbind() {
        PermissionListManagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before anything else is what makes a second unbind hit the
        // IllegalStateException above.
        this.target = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvGrantedList = null;
        target.tvDeniedList = null;
        // Removing the listener drops the anonymous listener's reference to the activity, so the
        // view no longer keeps it reachable.
        this.view7f0a13e6.setOnClickListener(null);
        this.view7f0a13e6 = null;
    }
}
