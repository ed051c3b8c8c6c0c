/*
 * Butter Knife binding for ExCenterActivity. It assigns the activity's eight @BindView fields from
 * a view tree and clears them all in unbind.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;

public class ExCenterActivity_ViewBinding implements Unbinder {
  private ExCenterActivity target;

  public ExCenterActivity_ViewBinding(ExCenterActivity target) {
    // The one-argument constructor looks up views in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExCenterActivity_ViewBinding(ExCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or if the view isn't the expected class, so the
    // layout must contain all eight views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.tvExCourse = Utils.findRequiredViewAsType(source, R.id.tvExCourse, "field 'tvExCourse'", TextView.class);
    target.tvExRecord = Utils.findRequiredViewAsType(source, R.id.tvExRecord, "field 'tvExRecord'", TextView.class);
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", MyXEditText.class);
    target.cdSubmit = Utils.findRequiredViewAsType(source, R.id.cdSubmit, "field 'cdSubmit'", CardView.class);
  }

  @Override
  public void unbind() {
    ExCenterActivity target = this.target;
    // Unbinding twice throws, because target becomes null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view so the activity no longer refers to them after unbind.
    target.tvTitle = null;
    target.viewDivide = null;
    target.rlTitle = null;
    target.tvRemark = null;
    target.tvExCourse = null;
    target.tvExRecord = null;
    target.ed = null;
    target.cdSubmit = null;
  }
}
