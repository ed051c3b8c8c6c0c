/*
 * Binds the close icon, tab strip and pager of MockReadOverIllustrateDialog into the dialog's
 * fields and clears them on unbind. There is no one-argument constructor, so the caller must pass
 * the root view that holds these ids; any missing id or wrong view class throws at once.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;

public class MockReadOverIllustrateDialog_ViewBinding implements Unbinder {
  private MockReadOverIllustrateDialog target;

  public MockReadOverIllustrateDialog_ViewBinding(MockReadOverIllustrateDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MockReadOverIllustrateDialog target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
