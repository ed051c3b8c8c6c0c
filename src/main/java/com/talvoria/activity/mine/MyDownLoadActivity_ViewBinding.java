/*
 * Connects seven views of a MyDownLoadActivity to the activity's fields and clears them on unbind.
 * They are a NoScrollViewPages pager with its tab strip and a bottom area holding a select-all
 * CheckBox, a delete container and a count label. Views are looked up from the given root by id,
 * with a class check.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvoria.R;
import com.talvoria.widget.NoScrollViewPages;

public class MyDownLoadActivity_ViewBinding implements Unbinder {
  private MyDownLoadActivity target;

  public MyDownLoadActivity_ViewBinding(MyDownLoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDownLoadActivity_ViewBinding(MyDownLoadActivity target, View source) {
    this.target = target;

    // The pager must be the project's NoScrollViewPages type; a plain ViewPager under vp would
    // fail the class check.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollViewPages.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.cbDeleteAll = Utils.findRequiredViewAsType(source, R.id.cb_delete_all, "field 'cbDeleteAll'", CheckBox.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDownLoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The null check above, together with this reset, makes unbind a one-time call.
    this.target = null;

    target.vp = null;
    target.tabLayout = null;
    target.llDelete = null;
    target.rlBottom = null;
    target.cbDeleteAll = null;
    target.ivBack = null;
    target.tvCount = null;
  }
}
