/*
 * Fills LianxiFenleiListActivity's title bar, its ExpandableListView lv, the ivLaber icon, the
 * rlLianxi layout and the LoadDataLayout ldl from views with matching ids; unbind clears those ten
 * fields. All lookups run in the constructor, so the layout must already be the activity's
 * content, and unbind works once.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class LianxiFenleiListActivity_ViewBinding implements Unbinder {
  private LianxiFenleiListActivity target;

  public LianxiFenleiListActivity_ViewBinding(LianxiFenleiListActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public LianxiFenleiListActivity_ViewBinding(LianxiFenleiListActivity target, View source) {
    this.target = target;

    // Missing ids or wrong classes make this throw IllegalStateException with the quoted field
    // text. Fields set before the failing one stay assigned.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // lv must be an ExpandableListView, not just any list view, or the type check fails.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandableListView.class);
    target.ivLaber = Utils.findRequiredViewAsType(source, R.id.iv_laber, "field 'ivLaber'", ImageView.class);
    target.rlLianxi = Utils.findRequiredViewAsType(source, R.id.rl_lianxi, "field 'rlLianxi'", RelativeLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    LianxiFenleiListActivity target = this.target;
    // target goes null before the fields do, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.lv = null;
    target.ivLaber = null;
    target.rlLianxi = null;
    target.ldl = null;
  }
}
