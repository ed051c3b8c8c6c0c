/*
 * Binds the personal-center activity's views from a source view and sends clicks on seven views to
 * the single handler onViewClick(View). The clicked view is passed along, so the activity must
 * tell the seven apart by id. Four clickable views (rlPhoto, rlChangeNickname, rlBindQQ, rlBindWX)
 * are also stored on activity fields. The other three (rl_changePassword, rl_unReigestAccount,
 * tv_loginout) are held only by this binding, to remove their listeners later. unbind nulls every
 * activity field, detaches all seven listeners, and may run only once.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
    private PersonalCenterActivity target;
    /**
     * Each of these seven fields holds one clickable view so unbind can reach it and clear its
     * listener.
     */
    private View view7f0a0e04;
    private View view7f0a0dd9;
    private View view7f0a0db4;
    private View view7f0a0db5;
    private View view7f0a0dd8;
    private View view7f0a0e1f;
    private View view7f0a1312;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run or
     * the required-view lookups throw.
     */
    public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivHeadimg = Utils.findRequiredViewAsType(source, com.talvoria.R.id.iv_headimg, "field 'ivHeadimg'", RoundedImageView.class);
        // findRequiredView throws when the id is missing from the layout, and puts the quoted
        // description in the error message to name the field and method involved.
        View view = Utils.findRequiredView(source, com.talvoria.R.id.rl_photo, "field 'rlPhoto' and method 'onViewClick'");
        // castView checks the found view against RelativeLayout and throws with the description if
        // the layout uses another type.
        target.rlPhoto = Utils.castView(view, com.talvoria.R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
        this.view7f0a0e04 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click lands in the same method with the clicked view, so adding a
                // clickable view means adding a branch for its id there.
                target.onViewClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, com.talvoria.R.id.rl_change_nickname, "field 'rlChangeNickname' and method 'onViewClick'");
        target.rlChangeNickname = Utils.castView(view2, com.talvoria.R.id.rl_change_nickname, "field 'rlChangeNickname'", RelativeLayout.class);
        this.view7f0a0dd9 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvNickName = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tv_nickname, "field 'tvNickName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvUseDefalt = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tv_use_defalt, "field 'tvUseDefalt'", TextView.class);
        // Bound as ImageView despite the tv prefix, so the activity field and the layout element
        // must both be image views.
        target.tvUseVip = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tv_use_vip, "field 'tvUseVip'", ImageView.class);
        View view3 = Utils.findRequiredView(source, com.talvoria.R.id.rlBindQQ, "field 'rlBindQQ' and method 'onViewClick'");
        target.rlBindQQ = Utils.castView(view3, com.talvoria.R.id.rlBindQQ, "field 'rlBindQQ'", RelativeLayout.class);
        this.view7f0a0db4 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvQQBind = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tvQQBind, "field 'tvQQBind'", TextView.class);
        View view4 = Utils.findRequiredView(source, com.talvoria.R.id.rlBindWX, "field 'rlBindWX' and method 'onViewClick'");
        target.rlBindWX = Utils.castView(view4, com.talvoria.R.id.rlBindWX, "field 'rlBindWX'", RelativeLayout.class);
        this.view7f0a0db5 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvWXBind = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tvWXBind, "field 'tvWXBind'", TextView.class);
        target.rlArea = Utils.findRequiredViewAsType(source, com.talvoria.R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
        target.tvArea = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tv_area, "field 'tvArea'", TextView.class);
        target.ivBookVip = Utils.findRequiredViewAsType(source, com.talvoria.R.id.ivBookVip, "field 'ivBookVip'", ImageView.class);
        // Bound for its click only: no activity field receives this view, and this binding's
        // reference is the only handle for cleanup.
        View view5 = Utils.findRequiredView(source, com.talvoria.R.id.rl_changePassword, "method 'onViewClick'");
        this.view7f0a0dd8 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, com.talvoria.R.id.rl_unReigestAccount, "method 'onViewClick'");
        this.view7f0a0e1f = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view7 = Utils.findRequiredView(source, com.talvoria.R.id.tv_loginout, "method 'onViewClick'");
        this.view7f0a1312 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first turns any later unbind into the "already cleared" exception
        // instead of a second pass.
        this.target = null;
        target.tvTitle = null;
        target.ivHeadimg = null;
        target.rlPhoto = null;
        target.rlChangeNickname = null;
        target.tvNickName = null;
        target.tvMobile = null;
        target.tvUseDefalt = null;
        target.tvUseVip = null;
        target.rlBindQQ = null;
        target.tvQQBind = null;
        target.rlBindWX = null;
        target.tvWXBind = null;
        target.rlArea = null;
        target.tvArea = null;
        target.ivBookVip = null;
        // Listeners are removed through this class's own references. For the three views with no
        // activity field this is the only way to reach them, so nulling the activity fields first
        // is harmless.
        this.view7f0a0e04.setOnClickListener(null);
        this.view7f0a0e04 = null;
        this.view7f0a0dd9.setOnClickListener(null);
        this.view7f0a0dd9 = null;
        this.view7f0a0db4.setOnClickListener(null);
        this.view7f0a0db4 = null;
        this.view7f0a0db5.setOnClickListener(null);
        this.view7f0a0db5 = null;
        this.view7f0a0dd8.setOnClickListener(null);
        this.view7f0a0dd8 = null;
        this.view7f0a0e1f.setOnClickListener(null);
        this.view7f0a0e1f = null;
        this.view7f0a1312.setOnClickListener(null);
        this.view7f0a1312 = null;
    }
}
