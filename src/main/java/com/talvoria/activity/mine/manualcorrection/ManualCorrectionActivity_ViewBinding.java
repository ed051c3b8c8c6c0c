/*
 * Binds eleven views of ManualCorrectionActivity into the activity's fields and nulls them on
 * unbind. They are the title bar with its back icon, divider and right-hand slots, plus a
 * SlidingTabLayout and a ViewPager. The binding refers to the activity only until unbind.
 */
package com.talvoria.activity.mine.manualcorrection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;

public class ManualCorrectionActivity_ViewBinding implements Unbinder {
  private ManualCorrectionActivity target;

  public ManualCorrectionActivity_ViewBinding(ManualCorrectionActivity target) {
    // The decor view spans the window, so these lookups succeed only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  public ManualCorrectionActivity_ViewBinding(ManualCorrectionActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewDivide is fetched untyped, so any view class at view_divide satisfies it.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    // tab must be a SlidingTabLayout or a subclass, and viewPager an androidx ViewPager; anything
    // else fails the lookup.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ManualCorrectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.viewDivide = null;
    target.rlTitle = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvRight = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.tab = null;
    target.viewPager = null;
  }
}
