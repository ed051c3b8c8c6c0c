/*
 * Binds BookMainActivity's annotated view fields to views found by id, and sets them back to null
 * on unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches a given root, failing when a view is missing or has the wrong type.
 */
package com.talvoria.activity.book;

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

public class BookMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null on unbind, so a second unbind throws.
   */
  private BookMainActivity target;

  public BookMainActivity_ViewBinding(BookMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookMainActivity_ViewBinding(BookMainActivity target, View source) {
    this.target = target;

    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivToGetpoint = Utils.findRequiredViewAsType(source, R.id.ivToGetpoint, "field 'ivToGetpoint'", ImageView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.llRight, "field 'llRight'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeView = null;
    target.tvSearch = null;
    target.ldl = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.ivToGetpoint = null;
    target.llRight = null;
  }
}
