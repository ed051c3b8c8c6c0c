/*
 * Binds MoKaoActivity's view fields to views found by id under a root view, and clears them again
 * in unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * is required, so a missing id or a view of the wrong class fails during binding instead of
 * leaving a field null.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class MoKaoActivity_ViewBinding implements Unbinder {
    private MoKaoActivity target;

    public MoKaoActivity_ViewBinding(MoKaoActivity target) {
        // Uses the whole window as the lookup root, so this form needs the activity's content view
        // to be set already.
        this(target, target.getWindow().getDecorView());
    }

    public MoKaoActivity_ViewBinding(MoKaoActivity target, View source) {
        this.target = target;

        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTiHao = Utils.findRequiredViewAsType(source, R.id.tv_ti_hao, "field 'tvTiHao'", TextView.class);
        target.iv_iscollect = Utils.findRequiredViewAsType(source, R.id.iv_iscollect, "field 'iv_iscollect'", ImageView.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
        target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.llFeedBack, "field 'llFeedBack'", LinearLayout.class);
        target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
        // questionSwipeGuide is looked up without a class check because the field is a plain View.
        target.questionSwipeGuide = Utils.findRequiredView(source, R.id.ll_question_swipe_guide, "field 'questionSwipeGuide'");
        target.llFontSize = Utils.findRequiredViewAsType(source, R.id.llFontSize, "field 'llFontSize'", LinearLayout.class);
        target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
        target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    }

    @Override
    public void unbind() {
        MoKaoActivity target = this.target;
        // Clearing target before the fields are nulled makes a second unbind call fail with this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views once it is unbound.
        target.llBack = null;
        target.vp = null;
        target.tvTime = null;
        target.tvTiHao = null;
        target.iv_iscollect = null;
        target.ivMenu = null;
        target.llFeedBack = null;
        target.llCollect = null;
        target.questionSwipeGuide = null;
        target.llFontSize = null;
        target.llMenu = null;
        target.tvMenu = null;
    }
}
