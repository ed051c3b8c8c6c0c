/*
 * Binds twelve views of VideoSpecilaActivity's layout into the activity's fields: title-bar
 * pieces, a divider, a notice view, the list, its LoadDataLayout and its SmartRefreshLayout.
 * unbind() clears them in the same order. The target reference is the binding's only state, and it
 * also shows whether unbind() has run.
 */
package com.talvoria.activity.book;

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

public class VideoSpecilaActivity_ViewBinding implements Unbinder {
  private VideoSpecilaActivity target;

  /**
   * Uses the decor view as the search root, so setContentView must already have run.
   */
  public VideoSpecilaActivity_ViewBinding(VideoSpecilaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoSpecilaActivity_ViewBinding(VideoSpecilaActivity target, View source) {
    this.target = target;

    // Throws on the first missing or mistyped view. Fields assigned before that point stay set on
    // the activity, and later ones are left untouched.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    // viewDivide and noticeView are looked up without a class and kept as plain View, so only a
    // missing id can fail for them.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VideoSpecilaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind() is rejected above instead of
    // nulling the fields twice.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvRight = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.viewDivide = null;
    target.noticeView = null;
    target.recyclerView = null;
    target.ldl = null;
    target.smartRefreshLayout = null;
  }
}
