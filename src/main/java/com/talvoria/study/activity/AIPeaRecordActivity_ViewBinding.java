/*
 * Binds the views of the AIPea record screen layout into fields of AIPeaRecordActivity and clears
 * them again. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches a given root, casting each view to its field's type. unbind clears the target first
 * and then nulls every field, so a second call throws.
 */
package com.talvoria.study.activity;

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

public class AIPeaRecordActivity_ViewBinding implements Unbinder {
  private AIPeaRecordActivity target;

  public AIPeaRecordActivity_ViewBinding(AIPeaRecordActivity target) {
    // The decor view is the window root, so the activity's content layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AIPeaRecordActivity_ViewBinding(AIPeaRecordActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of another type makes construction throw,
    // with the quoted field name in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRightFilter = Utils.findRequiredViewAsType(source, R.id.tv_right_filter, "field 'tvRightFilter'", TextView.class);
    target.llRightFilter = Utils.findRequiredViewAsType(source, R.id.ll_right_filter, "field 'llRightFilter'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llTopTip = Utils.findRequiredViewAsType(source, R.id.ll_top_tip, "field 'llTopTip'", LinearLayout.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
    // The activity's handlers use refreshLayout, ldl and rvRecord, so they must be bound before
    // initData and setListener run.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AIPeaRecordActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and any later callback that touches them,
    // such as a late network reply, would hit a null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightFilter = null;
    target.llRightFilter = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.llTopTip = null;
    target.tvTopName = null;
    target.tvTopTip = null;
    target.refreshLayout = null;
    target.ldl = null;
    target.rvRecord = null;
  }
}
