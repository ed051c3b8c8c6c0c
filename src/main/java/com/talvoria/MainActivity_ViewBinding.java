/*
 * Fills MainActivity's view fields from views looked up by id under a root view, and clears them
 * again on unbind.
 */
package com.talvoria;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.widget.FixedAnimatedRadioButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or a view of the wrong type fails at bind time
    // rather than later.
    target.rl_mian = Utils.findRequiredViewAsType(source, R.id.rl_mian, "field 'rl_mian'", RelativeLayout.class);
    target.rgMainTab = Utils.findRequiredViewAsType(source, R.id.rgMainTab, "field 'rgMainTab'", RadioGroup.class);
    target.tabHome = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tabHome'", FixedAnimatedRadioButton.class);
    target.tabMy = Utils.findRequiredViewAsType(source, R.id.tab_My, "field 'tabMy'", FixedAnimatedRadioButton.class);
    target.tabBook = Utils.findRequiredViewAsType(source, R.id.tab_book, "field 'tabBook'", FixedAnimatedRadioButton.class);
    target.tabCircle = Utils.findRequiredViewAsType(source, R.id.tab_circle, "field 'tabCircle'", FixedAnimatedRadioButton.class);
    target.tabInfomation = Utils.findRequiredViewAsType(source, R.id.tab_infomation, "field 'tabInfomation'", FixedAnimatedRadioButton.class);
    target.ivRemind = Utils.findRequiredViewAsType(source, R.id.ivRemind, "field 'ivRemind'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to its views.
    target.rl_mian = null;
    target.rgMainTab = null;
    target.tabHome = null;
    target.tabMy = null;
    target.tabBook = null;
    target.tabCircle = null;
    target.tabInfomation = null;
    target.ivRemind = null;
  }
}
