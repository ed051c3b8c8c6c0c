/*
 * Binds the right-side image views, title, load layout, tab strip and view pager of
 * NewsTabActivity by id and class. unbind nulls all six fields, and because it also clears target,
 * a second call throws.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class NewsTabActivity_ViewBinding implements Unbinder {
  private NewsTabActivity target;

  public NewsTabActivity_ViewBinding(NewsTabActivity target) {
    // The decor view spans the whole window, so the content view must be set before this overload
    // is used.
    this(target, target.getWindow().getDecorView());
  }

  public NewsTabActivity_ViewBinding(NewsTabActivity target, View source) {
    this.target = target;

    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // The field is named commonTabLayout but must hold a SlidingTabLayout; a view of another class
    // under that id fails the check.
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewsTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRightimg = null;
    target.ivRightimg = null;
    target.tvTitle = null;
    target.ldl = null;
    target.commonTabLayout = null;
    target.viewPager = null;
  }
}
