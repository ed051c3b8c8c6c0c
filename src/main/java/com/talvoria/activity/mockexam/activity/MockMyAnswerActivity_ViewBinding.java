/*
 * Assigns MockMyAnswerActivity's 28 view fields from views found by id under a root view, and
 * unbind sets all 28 back to null. The constructor that takes only the activity searches its
 * window decor view, so the activity's content view must already be in place. Each binding can be
 * unbound once.
 */
package com.talvoria.activity.mockexam.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MockMyAnswerActivity_ViewBinding implements Unbinder {
  private MockMyAnswerActivity target;

  public MockMyAnswerActivity_ViewBinding(MockMyAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the view tree searched. Every lookup below is required, so a layout lacking any of
   * these ids makes construction fail.
   */
  public MockMyAnswerActivity_ViewBinding(MockMyAnswerActivity target, View source) {
    this.target = target;

    // Snake_case ids such as iv_back map to camelCase fields. The quoted field name, not the id,
    // is what appears in a failure message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    // viewDivide is looked up without a type check, so the field receives a plain View.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvZuoyeTitle = Utils.findRequiredViewAsType(source, R.id.tvZuoyeTitle, "field 'tvZuoyeTitle'", TextView.class);
    target.tvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tvSubmitTime, "field 'tvSubmitTime'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Two RecyclerView fields are bound from different ids: recyclerView here and rvQuestion
    // further down.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cdvHandle = Utils.findRequiredViewAsType(source, R.id.cdv_handle, "field 'cdvHandle'", CardView.class);
    target.tvHandleRemind = Utils.findRequiredViewAsType(source, R.id.tv_handle_remind, "field 'tvHandleRemind'", TextView.class);
    target.cdPiyue = Utils.findRequiredViewAsType(source, R.id.cdPiyue, "field 'cdPiyue'", CardView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvPiyue = Utils.findRequiredViewAsType(source, R.id.tvPiyue, "field 'tvPiyue'", TextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.ivDownLoadFile = Utils.findRequiredViewAsType(source, R.id.ivDownLoadFile, "field 'ivDownLoadFile'", ImageView.class);
    target.cdPiyueRemind = Utils.findRequiredViewAsType(source, R.id.cdPiyueRemind, "field 'cdPiyueRemind'", CardView.class);
    target.tvPiyueReimnd = Utils.findRequiredViewAsType(source, R.id.tvPiyueReimnd, "field 'tvPiyueReimnd'", TextView.class);
    target.cdvQuestion = Utils.findRequiredViewAsType(source, R.id.cdv_question, "field 'cdvQuestion'", CardView.class);
    // tabLayout is bound to tab_question; the field and id names differ, so a search for one will
    // not find the other.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_question, "field 'tabLayout'", SlidingTabLayout.class);
    target.tvLookForMaterial = Utils.findRequiredViewAsType(source, R.id.tv_look_for_material, "field 'tvLookForMaterial'", TextView.class);
    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // llFile is bound last even though tvFileName and ivDownLoadFile sit above it; order has no
    // effect on the result, since each search starts again from source.
    target.llFile = Utils.findRequiredViewAsType(source, R.id.llFile, "field 'llFile'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second call hits the
    // exception and a cleared binding cannot run again.
    MockMyAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the same order they were bound. A field added to the constructor needs a
    // matching line here, or the activity keeps that view reference after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.viewDivide = null;
    target.rlTitle = null;
    target.tvZuoyeTitle = null;
    target.tvSubmitTime = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.cdvHandle = null;
    target.tvHandleRemind = null;
    target.cdPiyue = null;
    target.tvScore = null;
    target.tvPiyue = null;
    target.tvFileName = null;
    target.ivDownLoadFile = null;
    target.cdPiyueRemind = null;
    target.tvPiyueReimnd = null;
    target.cdvQuestion = null;
    target.tabLayout = null;
    target.tvLookForMaterial = null;
    target.rvQuestion = null;
    target.ldl = null;
    target.llFile = null;
  }
}
