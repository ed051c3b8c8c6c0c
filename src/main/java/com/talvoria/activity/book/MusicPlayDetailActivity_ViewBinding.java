/*
 * Binds MusicPlayDetailActivity's back and right images, the ll_back row, the llContanier layout,
 * the notice view, and the flyco SlidingTabLayout with its ViewPager, and nulls them on unbind. It
 * has no parent binding and attaches no listeners.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MusicPlayDetailActivity_ViewBinding implements Unbinder {
  private MusicPlayDetailActivity target;

  public MusicPlayDetailActivity_ViewBinding(MusicPlayDetailActivity target) {
    // Roots the lookups at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MusicPlayDetailActivity_ViewBinding(MusicPlayDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.ivRightMore = Utils.findRequiredViewAsType(source, R.id.iv_rightMore, "field 'ivRightMore'", ImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    // The view with id llContanier must be a RelativeLayout or a subclass, or construction throws.
    target.llContanier = Utils.findRequiredViewAsType(source, R.id.llContanier, "field 'llContanier'", RelativeLayout.class);
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    // This field is com.flyco.tablayout.SlidingTabLayout, not the app's own widget of that name,
    // so the view with this id must be the library class.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MusicPlayDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivRightimg = null;
    target.ivRightMore = null;
    target.ll_back = null;
    target.llContanier = null;
    target.noticeView = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
