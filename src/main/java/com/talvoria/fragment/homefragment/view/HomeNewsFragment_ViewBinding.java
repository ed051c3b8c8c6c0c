/*
 * Fills HomeNewsFragment's tab strip, menu icon, pager and ldl fields from the source tree, then
 * clears all four in unbind(). The fields are written in the order listed, so a missing view stops
 * binding partway with the earlier fields already set. unbind() may run only once; afterwards the
 * fragment's fields are null.
 */
package com.talvoria.fragment.homefragment.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.viewpager.widget.ViewPager;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds HomeNewsFragment's views by id; a missing view or one of another type throws when binding.
 */
public class HomeNewsFragment_ViewBinding implements Unbinder {
  private HomeNewsFragment target;

  public HomeNewsFragment_ViewBinding(HomeNewsFragment target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    // The pager is matched by R.id.viewPager, the same id that InformationFragment's binding looks
    // up.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    HomeNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.ivMenu = null;
    target.viewPager = null;
    target.ldl = null;
  }
}
