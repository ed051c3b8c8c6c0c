/*
 * Assigns NewVipActivity's view fields from views found by id under a root view, and clears them
 * in unbind. Every lookup is required, so binding throws an exception naming the field if an id is
 * missing or has the wrong class; fields bound before that point stay set. unbind accepts one call
 * per binding.
 */
package com.talvoria.activity.mine.vip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewVipActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private NewVipActivity target;

    public NewVipActivity_ViewBinding(NewVipActivity target) {
        // Searches the activity's decor view, so its layout has to be in the window before this
        // object is built.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Used directly when the search root is not the decor view.
     */
    public NewVipActivity_ViewBinding(NewVipActivity target, View source) {
        this.target = target;

        // Every lookup here passes a class, so each field gets a checked cast of its view.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.ivheadimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'ivheadimg'", RoundedImageView.class);
        target.imgHeadVip = Utils.findRequiredViewAsType(source, R.id.img_head_vip, "field 'imgHeadVip'", ImageView.class);
        target.tvUseName = Utils.findRequiredViewAsType(source, R.id.tvUseName, "field 'tvUseName'", TextView.class);
        target.tvVipStatus = Utils.findRequiredViewAsType(source, R.id.tvVipStatus, "field 'tvVipStatus'", TextView.class);
        target.tvGetVip = Utils.findRequiredViewAsType(source, R.id.tvGetVip, "field 'tvGetVip'", TextView.class);
        target.tvVipNum = Utils.findRequiredViewAsType(source, R.id.tvVipNum, "field 'tvVipNum'", TextView.class);
        // tvToPay and cbAgree are bound as plain widgets; this class attaches no listeners.
        target.tvToPay = Utils.findRequiredViewAsType(source, R.id.tvToPay, "field 'tvToPay'", TextView.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
        target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
        // Six RecyclerView fields are bound from separate ids, and none of them is given an
        // adapter here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerVipType = Utils.findRequiredViewAsType(source, R.id.recyclerVipType, "field 'recyclerVipType'", RecyclerView.class);
        target.recyclerTi = Utils.findRequiredViewAsType(source, R.id.recyclerTi, "field 'recyclerTi'", RecyclerView.class);
        target.recyclerQuanyi = Utils.findRequiredViewAsType(source, R.id.recyclerQuanyi, "field 'recyclerQuanyi'", RecyclerView.class);
        target.recyclerCourse = Utils.findRequiredViewAsType(source, R.id.recyclerCourse, "field 'recyclerCourse'", RecyclerView.class);
        target.ivWkCourseMore = Utils.findRequiredViewAsType(source, R.id.ivWkCourseMore, "field 'ivWkCourseMore'", ImageView.class);
        target.ivBookMore = Utils.findRequiredViewAsType(source, R.id.ivBookMore, "field 'ivBookMore'", ImageView.class);
        target.recyclerBook = Utils.findRequiredViewAsType(source, R.id.recyclerBook, "field 'recyclerBook'", RecyclerView.class);
        // clCourse and clBook are bound as ConstraintLayout, so those ids must name that class or
        // a subclass.
        target.clCourse = Utils.findRequiredViewAsType(source, R.id.clCourse, "field 'clCourse'", ConstraintLayout.class);
        target.clBook = Utils.findRequiredViewAsType(source, R.id.clBook, "field 'clBook'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, so any later unbind call throws.
        NewVipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in binding order; after this the activity holds none of these views.
        target.smartRefreshLayout = null;
        target.ivheadimg = null;
        target.imgHeadVip = null;
        target.tvUseName = null;
        target.tvVipStatus = null;
        target.tvGetVip = null;
        target.tvVipNum = null;
        target.tvToPay = null;
        target.cbAgree = null;
        target.ldl = null;
        target.recyclerView = null;
        target.recyclerVipType = null;
        target.recyclerTi = null;
        target.recyclerQuanyi = null;
        target.recyclerCourse = null;
        target.ivWkCourseMore = null;
        target.ivBookMore = null;
        target.recyclerBook = null;
        target.clCourse = null;
        target.clBook = null;
    }
}
