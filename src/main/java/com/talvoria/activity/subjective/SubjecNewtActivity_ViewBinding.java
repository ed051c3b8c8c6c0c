/*
 * Binds SubjecNewtActivity's eighteen views from one root and clears them in unbind. These are a
 * title bar with three right-hand slots, a LoadDataLayout, a SmartRefreshLayout, a
 * NestedScrollView, text views and a DrawLayout. The one-argument constructor roots the search at
 * the window's decor view, the two-argument one at any given view. Every lookup is required, so a
 * layout lacking any of these ids fails at bind time, not later.
 */
package com.talvoria.activity.subjective;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.DrawLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

public class SubjecNewtActivity_ViewBinding implements Unbinder {
  private SubjecNewtActivity target;

  /**
   * The decor view only contains the layout once the activity has set it, so this must run after
   * that.
   */
  public SubjecNewtActivity_ViewBinding(SubjecNewtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws an IllegalStateException with the field name when the id is
   * missing or the cast fails; fields bound before that point keep their views.
   */
  public SubjecNewtActivity_ViewBinding(SubjecNewtActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Bound as a plain View with no cast, so the divider can be any view class.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightThree = Utils.findRequiredViewAsType(source, R.id.rlRightThree, "field 'rlRightThree'", RelativeLayout.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tvContext, "field 'tvContext'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    // llToCorrect is typed as the custom DrawLayout, not a LinearLayout, so the layout must
    // declare that widget under this id.
    target.llToCorrect = Utils.findRequiredViewAsType(source, R.id.llToCorrect, "field 'llToCorrect'", DrawLayout.class);
    target.tvToAnswer = Utils.findRequiredViewAsType(source, R.id.tvToAnswer, "field 'tvToAnswer'", TextView.class);
    // rl is checked as a FrameLayout despite its name, and any other class at this id fails the
    // cast.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Taking the target and nulling the field up front turns a second unbind into an
    // IllegalStateException.
    SubjecNewtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.viewDivide = null;
    target.ivCollect = null;
    target.rlRightThree = null;
    target.rlRightTwo = null;
    target.llRightimg = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.rlTitle = null;
    target.ldl = null;
    target.smartRefreshLayout = null;
    target.tvContext = null;
    target.nestedScrollView = null;
    target.tvAnswer = null;
    target.llToCorrect = null;
    target.tvToAnswer = null;
    target.rl = null;
  }
}
