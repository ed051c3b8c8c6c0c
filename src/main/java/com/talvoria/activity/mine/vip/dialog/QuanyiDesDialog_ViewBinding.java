/*
 * Looks up the dialog's view fields in a root view on construction and clears them again in
 * unbind; the constructor fills everything, and unbind works only once per binding.
 */
package com.talvoria.activity.mine.vip.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baijiayun.live.ui.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Fills the five view fields of QuanyiDesDialog. The imported R supplies only ivClose's id, and
 * com.talvoria.R supplies the rest, matching the dialog's annotations. A missing or mistyped
 * view throws.
 */
public class QuanyiDesDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and null afterwards, which is how a
   * repeated unbind is detected.
   */
  private QuanyiDesDialog target;

  public QuanyiDesDialog_ViewBinding(QuanyiDesDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The lookup id is viewPagers while the field and message name viewPager, so an error message
    // shows the field name, not the id.
    target.viewPager = Utils.findRequiredViewAsType(source, com.talvoria.R.id.viewPagers, "field 'viewPager'", ViewPager.class);
    target.open = Utils.findRequiredViewAsType(source, com.talvoria.R.id.open, "field 'open'", TextView.class);
  }

  @Override
  public void unbind() {
    QuanyiDesDialog target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field leaves the dialog with no references to the bound views.
    target.ivClose = null;
    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.open = null;
  }
}
