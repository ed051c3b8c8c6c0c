/*
 * Binds seven views of InformationFragment, including a DrawerLayout and a tab strip with its
 * ViewPager, and clears each field in unbind(). Lookups run top to bottom, so a layout missing
 * R.id.drawerLayout, for example, fails after the first five fields are already written. After
 * unbind() the fragment's fields read null, and the binding can't be reused.
 */
package com.talvoria.fragment.information;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds InformationFragment's views by id; a missing view or one of another type throws when binding.
 */
public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    // The tab strip and the pager are bound as separate fields; nothing here connects them to each
    // other.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // ivMenu and ivSearch are both plain ImageViews, and no click listener is attached to them
    // here.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    InformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes the guard catch a second call.
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.ivMenu = null;
    target.ivSearch = null;
    target.ldl = null;
    target.drawerLayout = null;
    target.tvLocation = null;
  }
}
