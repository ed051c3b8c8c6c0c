/*
 * Connects the views of a CourseOrderDetailActivity to its fields and lets them be released once.
 * The constructor takes a root view, looks up each required id, casts the result to the field's
 * type and stores it on the activity. unbind() first detaches the target and then nulls every
 * field it set, so the activity no longer holds views from the layout. The convenience constructor
 * roots the search at the window decor view, so it only works once the activity's content view is
 * in place.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds CourseOrderDetailActivity's views to its layout; unbind() clears them and may run only once.
 */
public class CourseOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until the first unbind(); that state is what makes unbind()
   * single-use.
   */
  private CourseOrderDetailActivity target;

  /**
   * This depends on setContentView having run already, because each id is resolved against the
   * decor view at the moment of construction.
   */
  public CourseOrderDetailActivity_ViewBinding(CourseOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view may be any view that contains all sixteen ids. A missing or mistyped view
   * throws IllegalStateException, which names the field through the quoted text.
   */
  public CourseOrderDetailActivity_ViewBinding(CourseOrderDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name_small = Utils.findRequiredViewAsType(source, R.id.tv_name_small, "field 'tv_name_small'", TextView.class);
    target.tv_courseNum = Utils.findRequiredViewAsType(source, R.id.tv_courseNum, "field 'tv_courseNum'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // viewDivide is looked up with findRequiredView and is not cast, so any View type under
    // view_divide is accepted. It still has to exist.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_xd_time = Utils.findRequiredViewAsType(source, R.id.tv_xd_time, "field 'tv_xd_time'", TextView.class);
    target.tv_realmoney = Utils.findRequiredViewAsType(source, R.id.tv_realmoney, "field 'tv_realmoney'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.img_kc = Utils.findRequiredViewAsType(source, R.id.img_kc, "field 'img_kc'", ImageView.class);
    // The activity names this field ll_rightimg, in snake case, while other activities here use
    // llRightimg for the same id. The binding has to match whichever name the target declares.
    target.ll_rightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'll_rightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.ll_play = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'll_play'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The guard runs before any field is touched. A repeated call throws without changing
    // anything, and a first call gives up the target before clearing it.
    CourseOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling follows the same field order as the constructor, so each view bound above is
    // released here.
    target.ivBack = null;
    target.tvTitle = null;
    target.tv_name = null;
    target.tv_name_small = null;
    target.tv_courseNum = null;
    target.tv_money = null;
    target.viewDivide = null;
    target.tv_order_num = null;
    target.tv_xd_time = null;
    target.tv_realmoney = null;
    target.tv_pay_type = null;
    target.tv_pay_time = null;
    target.img_kc = null;
    target.ll_rightimg = null;
    target.ivRightimg = null;
    target.ll_play = null;
  }
}
