/*
 * Looks up fifteen views of a RefundExpressActivity by resource id, stores each in the matching
 * field of the activity, and later sets those fields back to null. The one-argument constructor
 * hands off to the two-argument one, using the window's decor view as the search root, so the
 * activity's content must already be set. Every lookup is required: a missing id or a view of the
 * wrong class stops construction with an exception that names the field. The private target field
 * is the only state, and unbind() uses it up.
 */
package com.talvoria.activity.course.bookshop.aftersales;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;

/**
 * Binds RefundExpressActivity's views to its layout; unbind() clears them and may run only once.
 */
public class RefundExpressActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; it becomes null once unbind() has run, which is
   * how a second call is detected.
   */
  private RefundExpressActivity target;

  public RefundExpressActivity_ViewBinding(RefundExpressActivity target) {
    // Searches the whole window tree, so a view with a matching id anywhere under the decor view
    // is found; if the content view is not yet set, the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public RefundExpressActivity_ViewBinding(RefundExpressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view cannot be cast to ImageView; the quoted field name only feeds that error message.
    // Fields assigned before a failure stay set on the activity.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // viewDivide is looked up without a type, so any View class under view_divide is accepted.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // xExpress and xExpressNum must be MyXEditText instances in the layout; a plain EditText under
    // these ids fails the class check.
    target.xExpress = Utils.findRequiredViewAsType(source, R.id.xExpress, "field 'xExpress'", MyXEditText.class);
    target.xExpressNum = Utils.findRequiredViewAsType(source, R.id.xExpressNum, "field 'xExpressNum'", MyXEditText.class);
    target.cdSubmit = Utils.findRequiredViewAsType(source, R.id.cdSubmit, "field 'cdSubmit'", CardView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared before the view fields, so a second unbind()
    // sees null and throws instead of touching the activity again.
    RefundExpressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views; activity code that reads the
    // fields after this point gets null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.rlTitle = null;
    target.viewDivide = null;
    target.tvPhone = null;
    target.tvCopy = null;
    target.tvAddress = null;
    target.xExpress = null;
    target.xExpressNum = null;
    target.cdSubmit = null;
  }
}
