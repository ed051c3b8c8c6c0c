/*
 * Wires twelve views of a MessageCenterActivity screen into the activity's fields and clears them
 * on unbind: the title bar pieces, a swipe-capable list, a refresh container and a load-state
 * layout. The two-argument constructor does all lookups against a given root view, and the
 * one-argument form only supplies the activity's decor view as that root. A lookup throws if it
 * finds no view with its id or finds a view of another class, so the layout must contain all
 * twelve ids.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // viewDivide is looked up without a type check, so any View class under view_divide is
    // accepted.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    // The list is expected as a SwipeRecyclerView, not a plain RecyclerView; a plain one under
    // recyclerView would fail the class check.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail fast on the null check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewDivide = null;
    target.recyclerView = null;
    target.ivCollect = null;
    target.rlTitle = null;
    target.smartRefreshLayout = null;
    target.ldl = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlRightTwo = null;
  }
}
