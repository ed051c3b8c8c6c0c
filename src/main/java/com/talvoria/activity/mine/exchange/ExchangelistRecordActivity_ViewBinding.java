/*
 * Binds the title text, the SlidingTabLayout and the ViewPager of ExchangelistRecordActivity into
 * its fields and clears them on unbind.
 */
package com.talvoria.activity.mine.exchange;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;

public class ExchangelistRecordActivity_ViewBinding implements Unbinder {
  private ExchangelistRecordActivity target;

  public ExchangelistRecordActivity_ViewBinding(ExchangelistRecordActivity target) {
    // Searching the decor view finds these views only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangelistRecordActivity_ViewBinding(ExchangelistRecordActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The tab strip must be a SlidingTabLayout or a subclass, or the typed lookup fails.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ExchangelistRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeat unbind finds target null and throws.
    this.target = null;

    target.tv_title = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
