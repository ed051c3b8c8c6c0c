/*
 * Fills the view fields of MemberCenterActivity by looking up each id under a root view, and
 * empties them again in unbind. Construction must come after the activity's layout is in place.
 * Every lookup is required and throws an exception naming the field when the id is absent or the
 * view has the wrong class. The target reference is the only state: unbind reads it, clears it,
 * then nulls each field, so a binding can be unbound once.
 */
package com.talvoria.activity.mine.vip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberCenterActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind and null afterwards, which is how a repeated unbind is
     * detected.
     */
    private MemberCenterActivity target;

    public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
        // Uses the activity's whole window as the search root, so the layout must already be in
        // the window when this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts any root, so the same lookups work against a view other than the decor view; each id
     * is searched for inside source only.
     */
    public MemberCenterActivity_ViewBinding(MemberCenterActivity target, View source) {
        this.target = target;

        // Lookups run in field order and the first missing view throws, which leaves earlier
        // fields assigned and later ones untouched.
        target.ivTopBgSvip = Utils.findRequiredViewAsType(source, R.id.iv_top_bg_svip, "field 'ivTopBgSvip'", ImageView.class);
        target.ivTopBgStar = Utils.findRequiredViewAsType(source, R.id.iv_top_bg_star, "field 'ivTopBgStar'", ImageView.class);
        // The one lookup without a class argument, so this field receives the found View with no
        // type check.
        target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        // Checked and unchecked tab containers are separate views bound side by side; this class
        // does not choose which one shows.
        target.flSvipTabUnchecked = Utils.findRequiredViewAsType(source, R.id.fl_svip_tab_unchecked, "field 'flSvipTabUnchecked'", FrameLayout.class);
        target.flStarvipTabUnchecked = Utils.findRequiredViewAsType(source, R.id.fl_starvip_tab_unchecked, "field 'flStarvipTabUnchecked'", FrameLayout.class);
        target.tvStarvipTabUnchecked = Utils.findRequiredViewAsType(source, R.id.tv_starvip_tab_unchecked, "field 'tvStarvipTabUnchecked'", TextView.class);
        target.flSvipTabChecked = Utils.findRequiredViewAsType(source, R.id.fl_svip_tab_checked, "field 'flSvipTabChecked'", FrameLayout.class);
        target.flStarvipTabChecked = Utils.findRequiredViewAsType(source, R.id.fl_starvip_tab_checked, "field 'flStarvipTabChecked'", FrameLayout.class);
        target.tvStarvipTabChecked = Utils.findRequiredViewAsType(source, R.id.tv_starvip_tab_checked, "field 'tvStarvipTabChecked'", TextView.class);
        // Views from SmartRefreshLayout and RoundedImageView are bound the same way; the check
        // only needs the view to be an instance of the given class.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.ivheadimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'ivheadimg'", RoundedImageView.class);
        target.imgHeadVip = Utils.findRequiredViewAsType(source, R.id.img_head_vip, "field 'imgHeadVip'", ImageView.class);
        target.tvUseName = Utils.findRequiredViewAsType(source, R.id.tvUseName, "field 'tvUseName'", TextView.class);
        target.ivVipStatus = Utils.findRequiredViewAsType(source, R.id.iv_vip_status, "field 'ivVipStatus'", ImageView.class);
        target.tvUnlock = Utils.findRequiredViewAsType(source, R.id.tv_unlock, "field 'tvUnlock'", TextView.class);
        target.tvVipStatus = Utils.findRequiredViewAsType(source, R.id.tvVipStatus, "field 'tvVipStatus'", TextView.class);
        target.tvGetVip = Utils.findRequiredViewAsType(source, R.id.tvGetVip, "field 'tvGetVip'", TextView.class);
        target.tvMyPrivilege = Utils.findRequiredViewAsType(source, R.id.tv_my_privilege, "field 'tvMyPrivilege'", TextView.class);
        target.tvVipNum = Utils.findRequiredViewAsType(source, R.id.tvVipNum, "field 'tvVipNum'", TextView.class);
        // The ldl id is also bound by the other activities here, but ids resolve per root view, so
        // each activity gets its own instance.
        target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
        target.ivVipTag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'ivVipTag'", ImageView.class);
        // This class only assigns the RecyclerView; it sets no adapter or layout manager.
        target.recyclerQuanyi = Utils.findRequiredViewAsType(source, R.id.recyclerQuanyi, "field 'recyclerQuanyi'", RecyclerView.class);
        target.recyclerCourse = Utils.findRequiredViewAsType(source, R.id.recyclerCourse, "field 'recyclerCourse'", RecyclerView.class);
        target.ivWkCourseMore = Utils.findRequiredViewAsType(source, R.id.ivWkCourseMore, "field 'ivWkCourseMore'", ImageView.class);
        target.ivBookMore = Utils.findRequiredViewAsType(source, R.id.ivBookMore, "field 'ivBookMore'", ImageView.class);
        target.recyclerBook = Utils.findRequiredViewAsType(source, R.id.recyclerBook, "field 'recyclerBook'", RecyclerView.class);
        target.clCourse = Utils.findRequiredViewAsType(source, R.id.clCourse, "field 'clCourse'", ConstraintLayout.class);
        target.clBook = Utils.findRequiredViewAsType(source, R.id.clBook, "field 'clBook'", ConstraintLayout.class);
        target.cvMryt = Utils.findRequiredViewAsType(source, R.id.cv_mryt, "field 'cvMryt'", CardView.class);
        target.tvMrytTitle = Utils.findRequiredViewAsType(source, R.id.tv_mryt_title, "field 'tvMrytTitle'", TextView.class);
        target.tvMrytTime = Utils.findRequiredViewAsType(source, R.id.tv_mryt_time, "field 'tvMrytTime'", TextView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        // The bottom pay fields are bound last, so a missing id among them still leaves every
        // field above assigned.
        target.llBottomPay = Utils.findRequiredViewAsType(source, R.id.llBottomPay, "field 'llBottomPay'", LinearLayout.class);
        target.tvBottomPay = Utils.findRequiredViewAsType(source, R.id.tv_bottom_pay, "field 'tvBottomPay'", TextView.class);
        target.cbBottomAgree = Utils.findRequiredViewAsType(source, R.id.cb_bottom_agree, "field 'cbBottomAgree'", CheckBox.class);
    }

    /**
     * Nulls every field bound above so that the activity stops referencing its views, in the same
     * order they were assigned.
     */
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the per-view assignments.
        MemberCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // From here on this binding is spent; binding again needs a new binding object.
        this.target = null;

        target.ivTopBgSvip = null;
        target.ivTopBgStar = null;
        // Cleared like the typed fields, even though it was bound without a class check.
        target.noticeView = null;
        target.tvOrder = null;
        target.flSvipTabUnchecked = null;
        target.flStarvipTabUnchecked = null;
        target.tvStarvipTabUnchecked = null;
        target.flSvipTabChecked = null;
        target.flStarvipTabChecked = null;
        target.tvStarvipTabChecked = null;
        target.smartRefreshLayout = null;
        target.ivheadimg = null;
        target.imgHeadVip = null;
        target.tvUseName = null;
        target.ivVipStatus = null;
        target.tvUnlock = null;
        target.tvVipStatus = null;
        target.tvGetVip = null;
        target.tvMyPrivilege = null;
        target.tvVipNum = null;
        target.ldl = null;
        target.ivVipTag = null;
        target.recyclerQuanyi = null;
        target.recyclerCourse = null;
        target.ivWkCourseMore = null;
        target.ivBookMore = null;
        target.recyclerBook = null;
        target.clCourse = null;
        target.clBook = null;
        target.cvMryt = null;
        target.tvMrytTitle = null;
        target.tvMrytTime = null;
        target.nestedScrollView = null;
        target.llBottomPay = null;
        target.tvBottomPay = null;
        target.cbBottomAgree = null;
    }
}
