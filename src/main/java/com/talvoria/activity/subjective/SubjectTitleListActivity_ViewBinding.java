/*
 * Binds SubjectTitleListActivity's title bar, a LoadDataLayout, an ExpandableListView and a
 * SmartRefreshLayout from one root, and clears them in unbind. The one-argument constructor roots
 * the search at the window's decor view, so the content view must already be set. Unbind runs once
 * per instance.
 */
package com.talvoria.activity.subjective;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class SubjectTitleListActivity_ViewBinding implements Unbinder {
  private SubjectTitleListActivity target;

  public SubjectTitleListActivity_ViewBinding(SubjectTitleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing under source, or a view of an incompatible class, throws an
   * IllegalStateException that names the field; lookups already done keep their values.
   */
  public SubjectTitleListActivity_ViewBinding(SubjectTitleListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    // The divider is looked up without a type, so it may be any View.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // lv must be an ExpandableListView; a RecyclerView or plain ListView at this id fails the
    // cast.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandableListView.class);
    // The refresh container is found under smartRefreshLayout here, unlike the second-level list
    // screen, which uses refresh.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target before clearing the fields is what makes a repeated unbind throw instead
    // of passing quietly.
    SubjectTitleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ldl = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.viewDivide = null;
    target.rlTitle = null;
    target.lv = null;
    target.smartRefreshLayout = null;
  }
}
