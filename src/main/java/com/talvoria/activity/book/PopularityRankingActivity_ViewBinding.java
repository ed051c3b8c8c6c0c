/*
 * Wires seven views of PopularityRankingActivity's layout into its fields, including the ViewPager
 * and SlidingTabLayout, and clears them all in unbind(). One instance serves a single bind/unbind
 * cycle: the constructor fills the fields, and unbind() empties them and refuses a repeat call.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.flyco.tablayout.SlidingTabLayout;

public class PopularityRankingActivity_ViewBinding implements Unbinder {
  private PopularityRankingActivity target;

  /**
   * Delegates with the decor view as the search root, so call it only after the activity has set
   * its content view.
   */
  public PopularityRankingActivity_ViewBinding(PopularityRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PopularityRankingActivity_ViewBinding(PopularityRankingActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    // Stored as a plain View because no class is given, so only a missing id can fail here, not a
    // type mismatch.
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
  }

  @Override
  public void unbind() {
    PopularityRankingActivity target = this.target;
    // The first call sets target to null on the next line, so a second unbind() stops here before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.loadDataLayout = null;
    target.slidingTabLayout = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ll_back = null;
    target.noticeView = null;
  }
}
