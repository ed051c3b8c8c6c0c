/*
 * Binds the views of the AIPea main screen layout into fields of AIPeaMainActivity and clears them
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. Each view is looked up by resource id and, for typed
 * fields, cast to the field's class. unbind drops its target before nulling the fields, so a
 * second call throws instead of running twice.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AIPeaMainActivity_ViewBinding implements Unbinder {
  private AIPeaMainActivity target;

  public AIPeaMainActivity_ViewBinding(AIPeaMainActivity target) {
    // The decor view is the window's root, so the content layout must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public AIPeaMainActivity_ViewBinding(AIPeaMainActivity target, View source) {
    this.target = target;

    // noticeView and layoutAIPeaScenes are bound as plain View with no cast. The quoted string
    // names the field in the exception thrown when the id is missing from source.
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.tvBeans = Utils.findRequiredViewAsType(source, R.id.tv_beans, "field 'tvBeans'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.ivRobot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'ivRobot'", ImageView.class);
    target.rvPeaPackages = Utils.findRequiredViewAsType(source, R.id.rv_pea_packages, "field 'rvPeaPackages'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.tvAIPeaUsageGuide = Utils.findRequiredViewAsType(source, R.id.tv_ai_pea_usage_guide, "field 'tvAIPeaUsageGuide'", TextView.class);
    target.layoutAIPeaScenes = Utils.findRequiredView(source, R.id.layout_ai_pea_scenes, "field 'layoutAIPeaScenes'");
    target.sceneViewPager = Utils.findRequiredViewAsType(source, R.id.vp_ai_pea_scenes, "field 'sceneViewPager'", ViewPager.class);
    target.sceneIndicator = Utils.findRequiredViewAsType(source, R.id.layout_scene_indicator, "field 'sceneIndicator'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Every lookup is required, so a layout lacking any one of these ids makes construction throw.
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    AIPeaMainActivity target = this.target;
    // A null target means unbind already ran, and a repeat call fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binder no longer holds the activity even
    // while the nulling below runs.
    this.target = null;

    // Nulling each field drops the activity's references to the view tree. The activity must not
    // touch these views after unbind.
    target.noticeView = null;
    target.tvBeans = null;
    target.tvCharge = null;
    target.tvGift = null;
    target.ivRobot = null;
    target.rvPeaPackages = null;
    target.tvTips = null;
    target.tvConfirm = null;
    target.tvRecord = null;
    target.tvAIPeaUsageGuide = null;
    target.layoutAIPeaScenes = null;
    target.sceneViewPager = null;
    target.sceneIndicator = null;
    target.refreshLayout = null;
    target.ldl = null;
  }
}
