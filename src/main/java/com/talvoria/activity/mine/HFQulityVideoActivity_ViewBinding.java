/*
 * Fills the target activity's view fields from a view tree and clears them again, in ButterKnife's
 * generated-binder pattern. The constructor looks up each id under the source view and casts it to
 * the field's type. unbind nulls every field and drops the target reference. unbind may be called
 * only once per instance, since a second call throws.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class HFQulityVideoActivity_ViewBinding implements Unbinder {
  private HFQulityVideoActivity target;

  public HFQulityVideoActivity_ViewBinding(HFQulityVideoActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public HFQulityVideoActivity_ViewBinding(HFQulityVideoActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing from the source tree or the view is
    // not of the given class; the quoted string names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    // viewDivide is looked up as a plain View, so no type cast is checked for it.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvChoiceTitle = Utils.findRequiredViewAsType(source, R.id.tvChoiceTitle, "field 'tvChoiceTitle'", TextView.class);
    target.rb720 = Utils.findRequiredViewAsType(source, R.id.rb720, "field 'rb720'", RadioButton.class);
    target.rb1080 = Utils.findRequiredViewAsType(source, R.id.rb1080, "field 'rb1080'", RadioButton.class);
    target.rb2160 = Utils.findRequiredViewAsType(source, R.id.rb2160, "field 'rb2160'", RadioButton.class);
    target.rb4096 = Utils.findRequiredViewAsType(source, R.id.rb4096, "field 'rb4096'", RadioButton.class);
    target.rgQulityMode = Utils.findRequiredViewAsType(source, R.id.rgQulityMode, "field 'rgQulityMode'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    HFQulityVideoActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binder drops its reference to the activity even
    // while the cleanup continues.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.viewDivide = null;
    target.rlTitle = null;
    target.tvChoiceTitle = null;
    target.rb720 = null;
    target.rb1080 = null;
    target.rb2160 = null;
    target.rb4096 = null;
    target.rgQulityMode = null;
  }
}
