/*
 * Binds HaveToStudyActivity's notice view, search and card-step images, menu RecyclerView,
 * SlidingTabLayout, content ViewPager and title text from its layout, then clears them in
 * unbind(). Every lookup is required, so a missing id or a mismatched class throws with the field
 * name in the message. unbind() may run only once: it checks the target reference on entry and
 * nulls it before clearing the fields.
 */
package com.talvoria.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;

public class HaveToStudyActivity_ViewBinding implements Unbinder {
  private HaveToStudyActivity target;

  public HaveToStudyActivity_ViewBinding(HaveToStudyActivity target) {
    // Uses the decor view as root, which holds these views only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public HaveToStudyActivity_ViewBinding(HaveToStudyActivity target, View source) {
    this.target = target;

    // Asking for View.class accepts any view at view_notice, so the type check never rejects it.
    target.viewNotice = Utils.findRequiredViewAsType(source, R.id.view_notice, "field 'viewNotice'", View.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivCardStep = Utils.findRequiredViewAsType(source, R.id.iv_card_step, "field 'ivCardStep'", ImageView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HaveToStudyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewNotice = null;
    target.ivSearch = null;
    target.ivCardStep = null;
    target.rvMenu = null;
    target.slidingTab = null;
    target.vpContent = null;
    target.tvTitle = null;
  }
}
