/*
 * Attaches eleven views from PhbActivity's layout to its fields and detaches them again. Ten are
 * found through ButterKnife's optional typed lookup, and noticeView through a plain findViewById.
 * unbind nulls all eleven in the same order and refuses to run twice.
 */
package com.talvoria.activity.course.daylianxi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;

public final class PhbActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. Keeping it here lets unbind reach the fields, and nulling it marks the
   * binding as spent.
   */
  private PhbActivity target;

  public PhbActivity_ViewBinding(PhbActivity target) {
    // The decor view is the root of the activity's window, so the content must be inflated before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PhbActivity_ViewBinding(PhbActivity target, View source) {
    this.target = target;

    // This view uses a plain view lookup instead of the Utils helper. It still comes back null
    // when the id is absent, but no field description is attached to any error.
    target.noticeView = source.findViewById(R.id.notice_view);
    // Each optional lookup returns null for an id the layout does not contain. So a layout variant
    // without, for example, the rank row leaves those fields null rather than crashing here.
    target.rl_title = Utils.findOptionalViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.iv_back = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.slidingTabLayout = Utils.findOptionalViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvMyRank = Utils.findOptionalViewAsType(source, R.id.tv_my_rank, "field 'tvMyRank'", TextView.class);
    target.tvMyName = Utils.findOptionalViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.tvJoinCount = Utils.findOptionalViewAsType(source, R.id.tv_join_count, "field 'tvJoinCount'", TextView.class);
    target.tvMyPoint = Utils.findOptionalViewAsType(source, R.id.tv_my_point, "field 'tvMyPoint'", TextView.class);
    target.ivMyHeadimg = Utils.findOptionalViewAsType(source, R.id.iv_my_headimg, "field 'ivMyHeadimg'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes any later unbind throw at the check above.
    this.target = null;

    // Every field bound in the constructor, noticeView included, is released here.
    target.noticeView = null;
    target.rl_title = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.tvMyRank = null;
    target.tvMyName = null;
    target.tvJoinCount = null;
    target.tvMyPoint = null;
    target.ivMyHeadimg = null;
  }
}
