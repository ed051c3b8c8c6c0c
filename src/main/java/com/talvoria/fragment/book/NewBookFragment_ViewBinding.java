/*
 * Binds seven views of NewBookFragment from source: a ViewPager, the app's SlidingTabLayout, the
 * tvSearch text, the ivToGetpoint image, the load-state layout, noticeView and the llRight
 * container. unbind nulls the same seven after clearing target.
 */
package com.talvoria.fragment.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.viewpager.widget.ViewPager;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds NewBookFragment's views by id; a missing view or one of another type throws when binding.
 */
public class NewBookFragment_ViewBinding implements Unbinder {
  private NewBookFragment target;

  public NewBookFragment_ViewBinding(NewBookFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.ivToGetpoint = Utils.findRequiredViewAsType(source, R.id.ivToGetpoint, "field 'ivToGetpoint'", ImageView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // noticeView is requested as plain View, so any widget under notice_view passes the type
    // check; the fragment can use only View methods on it without a cast.
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'noticeView'", View.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.llRight, "field 'llRight'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewBookFragment target = this.target;
    // A repeated unbind throws here rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.slidingTabLayout = null;
    target.tvSearch = null;
    target.ivToGetpoint = null;
    target.ldl = null;
    target.noticeView = null;
    // llRight is last; keep this list in step with the constructor so no view outlives unbind.
    target.llRight = null;
  }
}
