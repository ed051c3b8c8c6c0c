/*
 * Binds MyCommentListActivity's title-bar views, comment list, pull-to-refresh container and
 * load-state layout into the activity, then nulls them on unbind. Lookups run in order and each is
 * required, so the first id that is missing from the layout or bound to a different view class
 * stops binding with an exception and leaves the later fields unset.
 */
package com.talvoria.activity.news;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCommentListActivity_ViewBinding implements Unbinder {
  private MyCommentListActivity target;

  /**
   * The one-argument form searches from the window's decor view; call it after the layout is set.
   */
  public MyCommentListActivity_ViewBinding(MyCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCommentListActivity_ViewBinding(MyCommentListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    MyCommentListActivity target = this.target;
    // A cleared target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released even if the activity object lives on.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.rvCommentList = null;
    target.srl = null;
    target.ldl = null;
  }
}
