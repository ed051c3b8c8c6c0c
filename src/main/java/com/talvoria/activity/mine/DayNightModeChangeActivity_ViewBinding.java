/*
 * Butter Knife binding for DayNightModeChangeActivity. The constructor looks up each required view
 * by id under the source view and assigns it to the matching activity field. unbind clears those
 * fields and the stored target, and calling it again throws.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SwitchButton;

public class DayNightModeChangeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings already released.
   */
  private DayNightModeChangeActivity target;

  public DayNightModeChangeActivity_ViewBinding(DayNightModeChangeActivity target) {
    // With no source given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DayNightModeChangeActivity_ViewBinding(DayNightModeChangeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another type, and the
    // quoted field name is used in that error message.
    target.sw_netDayNight = Utils.findRequiredViewAsType(source, R.id.sw_netDayNight, "field 'sw_netDayNight'", SwitchButton.class);
    target.tvChoiceTitle = Utils.findRequiredViewAsType(source, R.id.tvChoiceTitle, "field 'tvChoiceTitle'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rgMode, "field 'rg'", RadioGroup.class);
    target.rbDayMode = Utils.findRequiredViewAsType(source, R.id.rbDayMode, "field 'rbDayMode'", RadioButton.class);
    target.rbNight = Utils.findRequiredViewAsType(source, R.id.rbNight, "field 'rbNight'", RadioButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DayNightModeChangeActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    target.sw_netDayNight = null;
    target.tvChoiceTitle = null;
    target.rg = null;
    target.rbDayMode = null;
    target.rbNight = null;
    target.tvTitle = null;
  }
}
