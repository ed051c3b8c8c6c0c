/*
 * Looks up the views of MockLookPagerActivity's layout by resource id, stores them in the
 * activity's fields, and clears those fields again on unbind. Every lookup is required, so a
 * missing id or a view of the wrong class throws at once instead of leaving a field null. Lookups
 * run in the listed order, so the first failure leaves the later fields unset. unbind may run only
 * once; a second call throws.
 */
package com.talvoria.activity.mockexam.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class MockLookPagerActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null marks the bindings as released.
   */
  private MockLookPagerActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public MockLookPagerActivity_ViewBinding(MockLookPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view that contains all thirteen ids works here, since every lookup searches below
   * source.
   */
  public MockLookPagerActivity_ViewBinding(MockLookPagerActivity target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llback'", LinearLayout.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tvCardDownload = Utils.findRequiredViewAsType(source, R.id.tvCardDownload, "field 'tvCardDownload'", TextView.class);
    target.tvPagerDownload = Utils.findRequiredViewAsType(source, R.id.tvPagerDownload, "field 'tvPagerDownload'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.myAnswer = Utils.findRequiredViewAsType(source, R.id.myAnswer, "field 'myAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    MockLookPagerActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields of an
    // already released activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvTitle = null;
    target.wb = null;
    target.llback = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.tvRight = null;
    target.ll = null;
    target.tvShare = null;
    target.tvCardDownload = null;
    target.tvPagerDownload = null;
    target.ivBack = null;
    target.myAnswer = null;
  }
}
