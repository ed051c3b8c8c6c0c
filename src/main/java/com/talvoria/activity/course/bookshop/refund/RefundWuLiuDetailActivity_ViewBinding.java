/*
 * Assigns ten views of a RefundWuLiuDetailActivity, found by id, to the activity's fields and
 * resets them to null when unbind() runs. All lookups are required, so each id must exist under
 * the source view with a compatible class; otherwise construction throws and names the missing
 * field.
 */
package com.talvoria.activity.course.bookshop.refund;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds RefundWuLiuDetailActivity's views to its layout; unbind() clears them and may run only once.
 */
public class RefundWuLiuDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on the first unbind(); the null check there depends on this.
   */
  private RefundWuLiuDetailActivity target;

  public RefundWuLiuDetailActivity_ViewBinding(RefundWuLiuDetailActivity target) {
    // Hands off with the window decor view as the root, so the result depends on the content view
    // already being in place.
    this(target, target.getWindow().getDecorView());
  }

  public RefundWuLiuDetailActivity_ViewBinding(RefundWuLiuDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // ivPhoto must be an ImageView, and tvCompany and tvCompanyNum below must be TextViews, or the
    // class check fails.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCompanyNum = Utils.findRequiredViewAsType(source, R.id.tv_company_num, "field 'tvCompanyNum'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RefundWuLiuDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a later unbind() is rejected by the check above instead of
    // nulling the fields a second time.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRightimg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.ivPhoto = null;
    target.tvCompany = null;
    target.tvCompanyNum = null;
    target.rv = null;
    // llRightimg is bound last and cleared last; each bound field has exactly one null assignment
    // here.
    target.llRightimg = null;
  }
}
