/*
 * Fills six view fields of a PointExchangeRecordActivity from its layout and clears them on
 * unbind. They are the title and description texts, the project's SlidingTabLayout, a ViewPager,
 * and a right-side image with its container.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;

public class PointExchangeRecordActivity_ViewBinding implements Unbinder {
  private PointExchangeRecordActivity target;

  public PointExchangeRecordActivity_ViewBinding(PointExchangeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PointExchangeRecordActivity_ViewBinding(PointExchangeRecordActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The ids here are slidingTabLayout and viewPager, not the tab and vp ids used by other
    // screens.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The field names use RightImg with a capital I, while the ids stay iv_rightimg and
    // ll_rightimg.
    target.ivRightImg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightImg'", ImageView.class);
    target.llRightImg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightImg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PointExchangeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbind runs once; after this line a repeat call throws.
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.ivRightImg = null;
    target.llRightImg = null;
  }
}
