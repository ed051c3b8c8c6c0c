/*
 * Assigns BookDownTabActivity's tab layout, count text and ViewPager fields from its layout and
 * clears them on unbind.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvoria.R;

public class BookDownTabActivity_ViewBinding implements Unbinder {
  private BookDownTabActivity target;

  public BookDownTabActivity_ViewBinding(BookDownTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookDownTabActivity_ViewBinding(BookDownTabActivity target, View source) {
    this.target = target;

    // This tabLayout is the flyco library's SlidingTabLayout, looked up under the id tab;
    // switching the import changes which class the cast check expects at that id.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BookDownTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvCount = null;
    target.vp = null;
  }
}
