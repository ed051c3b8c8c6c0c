/*
 * Binds the back icon, a flyco SlidingTabLayout, a ViewPager and a count label of a
 * PdfDownTabActivity by id, then releases them on unbind.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvoria.R;

public class PdfDownTabActivity_ViewBinding implements Unbinder {
  private PdfDownTabActivity target;

  public PdfDownTabActivity_ViewBinding(PdfDownTabActivity target) {
    // Searches from the activity's decor view, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public PdfDownTabActivity_ViewBinding(PdfDownTabActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The tab strip is found under id tab and the pager under vp; this class does not connect the
    // two.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PdfDownTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because target is already null.
    this.target = null;

    target.ivBack = null;
    target.tabLayout = null;
    target.vp = null;
    target.tvCount = null;
  }
}
