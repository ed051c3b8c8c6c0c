/*
 * Binds GongGaoActivity's title bar, province selector, drawer, tab strip, pager, divider and
 * load-state layout into the activity, and nulls them on unbind. Every lookup is required, so the
 * layout must hold all ten ids with matching view classes, or the constructor throws at the first
 * failure.
 */
package com.talvoria.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

public class GongGaoActivity_ViewBinding implements Unbinder {
  private GongGaoActivity target;

  /**
   * Roots the lookup at the window's decor view, which must already contain the content layout.
   */
  public GongGaoActivity_ViewBinding(GongGaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GongGaoActivity_ViewBinding(GongGaoActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llProvince = Utils.findRequiredViewAsType(source, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The field name does not follow the id: relativeLayout is bound to rl_top, so renaming that
    // id in the layout means changing this line too.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'relativeLayout'", RelativeLayout.class);
    // Passing View.class accepts any view type here; only the id must exist.
    target.view_divide = Utils.findRequiredViewAsType(source, R.id.view_divide, "field 'view_divide'", View.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    GongGaoActivity target = this.target;
    // Fails on a second call because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llProvince = null;
    target.tvProvince = null;
    target.drawerLayout = null;
    target.tab = null;
    target.vp = null;
    target.relativeLayout = null;
    target.view_divide = null;
    target.ldl = null;
  }
}
