/*
 * Binds ten views of UserCommentListActivity into its fields and clears them in unbind(). They are
 * the title bar, the comment RecyclerView, a total-comments TextView, the SmartRefreshLayout srl
 * and the LoadDataLayout ldl. Construction and unbind() form a single cycle per instance, and
 * target is cleared first so unbind() cannot run twice.
 */
package com.talvoria.activity.comment;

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

public class UserCommentListActivity_ViewBinding implements Unbinder {
  private UserCommentListActivity target;

  /**
   * Searches the decor view, so call it after setContentView; only views inside the window's
   * hierarchy can be found.
   */
  public UserCommentListActivity_ViewBinding(UserCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCommentListActivity_ViewBinding(UserCommentListActivity target, View source) {
    this.target = target;

    // Each typed lookup throws on a missing id or wrong class, and the quoted field name is what
    // the error reports.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
    target.tvTotalComments = Utils.findRequiredViewAsType(source, R.id.tv_total_comments, "field 'tvTotalComments'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    UserCommentListActivity target = this.target;
    // Reached when unbind() is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound. No view listeners were set, so nothing else
    // needs detaching.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.rvCommentList = null;
    target.tvTotalComments = null;
    target.srl = null;
    target.ldl = null;
  }
}
