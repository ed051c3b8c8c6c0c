/*
 * Resolves eight views of a MyYuYueActivity into the activity's fields and nulls them again on
 * unbind: the title bar controls, a RecyclerView and a load-state layout. The one-argument
 * constructor searches from the activity's decor view. The two-argument one accepts any root that
 * contains all eight ids.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class MyYuYueActivity_ViewBinding implements Unbinder {
  private MyYuYueActivity target;

  public MyYuYueActivity_ViewBinding(MyYuYueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyYuYueActivity_ViewBinding(MyYuYueActivity target, View source) {
    // Storing target first lets unbind reach the activity later; if a lookup below throws, this
    // binding is never returned.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MyYuYueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a repeat unbind throws instead of running again.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rv = null;
    target.rlTitle = null;
    target.ldl = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvRight = null;
  }
}
