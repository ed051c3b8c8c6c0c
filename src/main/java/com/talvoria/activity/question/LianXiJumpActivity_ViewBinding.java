/*
 * Connects the views of LianXiJumpActivity's layout to that activity's fields and releases them
 * again. The constructor resolves each id under a root view into the matching field, and unbind()
 * nulls the same set of fields. A binding can be released only once.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LianXiJumpActivity_ViewBinding implements Unbinder {
  private LianXiJumpActivity target;

  public LianXiJumpActivity_ViewBinding(LianXiJumpActivity target) {
    // The decor view is the search root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LianXiJumpActivity_ViewBinding(LianXiJumpActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws with the field name, so every view here is
    // required in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvSubjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_title, "field 'tvSubjectTitle'", TextView.class);
    target.tvWeizuo = Utils.findRequiredViewAsType(source, R.id.tv_weizuo, "field 'tvWeizuo'", TextView.class);
    target.tvYizuoti = Utils.findRequiredViewAsType(source, R.id.tv_yizuoti, "field 'tvYizuoti'", TextView.class);
    target.tvZhengqueti = Utils.findRequiredViewAsType(source, R.id.tv_zhengqueti, "field 'tvZhengqueti'", TextView.class);
    target.tvZhengquelv = Utils.findRequiredViewAsType(source, R.id.tv_zhengquelv, "field 'tvZhengquelv'", TextView.class);
    target.tvLianxiReset = Utils.findRequiredViewAsType(source, R.id.tvLianxiReset, "field 'tvLianxiReset'", TextView.class);
    target.tvLianxi = Utils.findRequiredViewAsType(source, R.id.tvLianxi, "field 'tvLianxi'", TextView.class);
    // Bound as a plain View with no cast, so any view type at view_divide is accepted.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    // The field name ll_rightimg is used as it stands; the string only labels the error message.
    target.ll_rightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'll_rightimg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LianXiJumpActivity target = this.target;
    // A second unbind() throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields bound in the constructor, so any view added there must be nulled
    // here too.
    target.tvTitle = null;
    target.smartRefreshLayout = null;
    target.tvSubjectTitle = null;
    target.tvWeizuo = null;
    target.tvYizuoti = null;
    target.tvZhengqueti = null;
    target.tvZhengquelv = null;
    target.tvLianxiReset = null;
    target.tvLianxi = null;
    target.viewDivide = null;
    target.ivRightimg = null;
    target.ll_rightimg = null;
  }
}
