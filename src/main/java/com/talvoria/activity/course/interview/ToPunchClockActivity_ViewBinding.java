/*
 * Connects ToPunchClockActivity's view fields to views found under a root view, and sends clicks
 * on five of those views to the activity's single onViewClicked handler. The constructor looks up
 * each view once. It casts the view to the field's declared type and attaches a debouncing
 * listener where a click is wanted. unbind reverses all of this, so it can succeed only once for
 * each binding.
 */
package com.talvoria.activity.course.interview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.LollipopFixedWebView;
import com.talvoria.widget.MyXEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class ToPunchClockActivity_ViewBinding implements Unbinder {
  private ToPunchClockActivity target;

  /**
   * Holds each clickable view, along with the four similar fields below, so that unbind can detach
   * its listener even for views the activity keeps no field for.
   */
  private View view7f0a0770;

  private View view7f0a086d;

  private View view7f0a117c;

  private View view7f0a13b5;

  private View view7f0a1063;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * or the required lookups throw.
   */
  public ToPunchClockActivity_ViewBinding(ToPunchClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws with the quoted field description, and a view of
   * another type fails in the cast, so the layout and the field types must stay in step.
   */
  public ToPunchClockActivity_ViewBinding(final ToPunchClockActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_titles = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tv_titles'", TextView.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", LollipopFixedWebView.class);
    target.rl_voice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rl_voice'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvTime'", TextView.class);
    // A clickable field's view is fetched once, cast for the field and kept uncast for the
    // listener; the description names both uses so that an error points at either one.
    View view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onViewClicked'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view7f0a086d = view;
    // Every listener forwards to the same onViewClicked, which must tell the sources apart by the
    // view it receives; the debouncing base class filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view7f0a0770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", MyXEditText.class);
    target.tvContextNum = Utils.findRequiredViewAsType(source, R.id.tvContextNum, "field 'tvContextNum'", TextView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.iv_recording, "field 'gifImageView'", GifImageView.class);
    target.llContanier = Utils.findRequiredViewAsType(source, R.id.llContanier, "field 'llContanier'", LinearLayout.class);
    target.tvShowEmpty = Utils.findRequiredViewAsType(source, R.id.showEmpty, "field 'tvShowEmpty'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvToPunch, "field 'tvToPunch' and method 'onViewClicked'");
    target.tvToPunch = Utils.castView(view, R.id.tvToPunch, "field 'tvToPunch'", TextView.class);
    view7f0a117c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_record and tvAddImage are bound only for their clicks; the activity has no field for
    // them, so the stored view is the only reference kept.
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
    view7f0a13b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddImage, "method 'onViewClicked'");
    view7f0a1063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the stored target before anything else, so a second call fails the null check and
    // throws instead of running again.
    ToPunchClockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_titles = null;
    target.wb = null;
    target.rl_voice = null;
    target.tvTime = null;
    target.iv_play = null;
    target.ivClose = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ed = null;
    target.tvContextNum = null;
    target.gifImageView = null;
    target.llContanier = null;
    target.tvShowEmpty = null;
    target.nestedScrollView = null;
    target.tvToPunch = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity and would keep a reference to it from the view.
    view7f0a086d.setOnClickListener(null);
    view7f0a086d = null;
    view7f0a0770.setOnClickListener(null);
    view7f0a0770 = null;
    view7f0a117c.setOnClickListener(null);
    view7f0a117c = null;
    view7f0a13b5.setOnClickListener(null);
    view7f0a13b5 = null;
    view7f0a1063.setOnClickListener(null);
    view7f0a1063 = null;
  }
}
