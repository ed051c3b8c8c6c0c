/*
 * Attaches twenty-four views of a MockExamActivity to its fields (its list and refresh layout,
 * title bar parts, filter and menu rows and several plain views) and clears them on unbind under
 * the ButterKnife Unbinder contract. The one-argument constructor takes the window's decor view as
 * the search root and hands off to the two-argument one. Lookups run top to bottom; a missing id
 * or wrong class throws at that line and leaves the later fields unassigned. unbind nulls the
 * target first, then every field in binding order, and throws if called again.
 */
package com.talvoria.activity.mockexam.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class MockExamActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; serves as the already-unbound flag.
   */
  private MockExamActivity target;

  public MockExamActivity_ViewBinding(MockExamActivity target) {
    // Requires the content view to be set already, since the lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MockExamActivity_ViewBinding(MockExamActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.flRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'flRight'", FrameLayout.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    // cdWritten and cdInterview are bound as LinearLayouts, so their layout views must be that
    // class or a subclass.
    target.cdWritten = Utils.findRequiredViewAsType(source, R.id.cdWritten, "field 'cdWritten'", LinearLayout.class);
    target.cdInterview = Utils.findRequiredViewAsType(source, R.id.cdInterview, "field 'cdInterview'", LinearLayout.class);
    target.ivMineCheck = Utils.findRequiredViewAsType(source, R.id.ivMineCheck, "field 'ivMineCheck'", ImageView.class);
    target.llMineFilter = Utils.findRequiredViewAsType(source, R.id.llMineFilter, "field 'llMineFilter'", LinearLayout.class);
    target.tvStatusFilter = Utils.findRequiredViewAsType(source, R.id.tvStatusFilter, "field 'tvStatusFilter'", TextView.class);
    target.ivStatusArrow = Utils.findRequiredViewAsType(source, R.id.ivStatusArrow, "field 'ivStatusArrow'", ImageView.class);
    target.llStatusFilter = Utils.findRequiredViewAsType(source, R.id.llStatusFilter, "field 'llStatusFilter'", LinearLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // noticeView comes from id view_notice through findRequiredView, so it is an uncast View, and
    // the field name differs from the id.
    target.noticeView = Utils.findRequiredView(source, R.id.view_notice, "field 'noticeView'");
    target.tvSubscibed = Utils.findRequiredViewAsType(source, R.id.tv_subscibed, "field 'tvSubscibed'", TextView.class);
    // viewDivide is likewise an uncast View, taken from id view_divide.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
  }

  @Override
  public void unbind() {
    MockExamActivity target = this.target;
    // Throws on a second unbind instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field resets, so a later unbind always takes the throwing branch above.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ivBack = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.flRight = null;
    target.rlRightTwo = null;
    target.rlTitle = null;
    target.ivCollect = null;
    target.cdWritten = null;
    target.cdInterview = null;
    target.ivMineCheck = null;
    target.llMineFilter = null;
    target.tvStatusFilter = null;
    target.ivStatusArrow = null;
    target.llStatusFilter = null;
    target.llFilter = null;
    target.llMenu = null;
    target.tvTitle = null;
    target.ldl = null;
    // The uncast views are cleared like the typed ones; every field bound above has one reset
    // here.
    target.noticeView = null;
    target.tvSubscibed = null;
    target.viewDivide = null;
  }
}
