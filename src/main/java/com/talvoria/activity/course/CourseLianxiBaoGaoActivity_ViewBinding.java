/*
 * Copies thirteen views of CourseLianxiBaoGaoActivity's layout into the activity's fields: the
 * title bar, several TextViews and a CustomGridView. unbind() clears them again. No listeners are
 * attached, so target is the only state the binding keeps, and it also records whether unbind()
 * has run.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.CustomGridView;

/**
 * Binds CourseLianxiBaoGaoActivity's views to its layout; unbind() clears them and may run only once.
 */
public class CourseLianxiBaoGaoActivity_ViewBinding implements Unbinder {
  private CourseLianxiBaoGaoActivity target;

  /**
   * Uses the decor view as the search root, so the content view must already be set when this is
   * constructed.
   */
  public CourseLianxiBaoGaoActivity_ViewBinding(CourseLianxiBaoGaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseLianxiBaoGaoActivity_ViewBinding(CourseLianxiBaoGaoActivity target, View source) {
    this.target = target;

    // Lookups run top to bottom, and the first missing or mistyped view throws.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // tvTitle1 and tvTitle come from the separate ids tv_title1 and tv_title, so the layout must
    // contain both.
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.tvDefen = Utils.findRequiredViewAsType(source, R.id.tv_defen, "field 'tvDefen'", TextView.class);
    target.tvRightTs = Utils.findRequiredViewAsType(source, R.id.tv_right_ts, "field 'tvRightTs'", TextView.class);
    target.tvWrongTs = Utils.findRequiredViewAsType(source, R.id.tv_wrong_ts, "field 'tvWrongTs'", TextView.class);
    target.tvTotalTis = Utils.findRequiredViewAsType(source, R.id.tv_total_tis, "field 'tvTotalTis'", TextView.class);
    target.tvCuotiJiexi = Utils.findRequiredViewAsType(source, R.id.tv_cuoti_jiexi, "field 'tvCuotiJiexi'", TextView.class);
    target.tvAllJiexi = Utils.findRequiredViewAsType(source, R.id.tv_all_jiexi, "field 'tvAllJiexi'", TextView.class);
    // The view under gridView must be a CustomGridView; a view of any other class under that id
    // fails the type check.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", CustomGridView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseLianxiBaoGaoActivity target = this.target;
    // A second unbind() throws here, since target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle1 = null;
    target.rlTitle = null;
    target.tvTime = null;
    target.tvUseTime = null;
    target.tvDefen = null;
    target.tvRightTs = null;
    target.tvWrongTs = null;
    target.tvTotalTis = null;
    target.tvCuotiJiexi = null;
    target.tvAllJiexi = null;
    target.gridView = null;
    target.tvTitle = null;
  }
}
