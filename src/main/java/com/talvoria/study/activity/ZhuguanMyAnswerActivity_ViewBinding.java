/*
 * Connects the fields of ZhuguanMyAnswerActivity to the views in its layout, and disconnects them
 * again. The constructor looks up each view id under a root view, checks the view's class and
 * assigns it to the matching field on the activity. unbind nulls those fields and the stored
 * target. It is meant to be called once after construction, and a second call throws.
 */
package com.talvoria.study.activity;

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
import com.talvoria.widget.loadview.LoadDataLayout;

public class ZhuguanMyAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here means the bindings were already cleared, and unbind
   * relies on that to detect a repeated call.
   */
  private ZhuguanMyAnswerActivity target;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the window; the
   * activity's layout must already be set, or the required lookups below fail.
   */
  public ZhuguanMyAnswerActivity_ViewBinding(ZhuguanMyAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhuguanMyAnswerActivity_ViewBinding(ZhuguanMyAnswerActivity target, View source) {
    this.target = target;

    // Every lookup is required: if the id is missing under source, or the view is not of the
    // requested class, Butterknife throws an exception whose message uses the quoted field
    // description.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    // viewDivide is bound as a plain View, so there is no class check.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tvContext, "field 'tvContext'", TextView.class);
    target.tvFraction = Utils.findRequiredViewAsType(source, R.id.tvFraction, "field 'tvFraction'", TextView.class);
    target.llteacherConment = Utils.findRequiredViewAsType(source, R.id.llteacherConment, "field 'llteacherConment'", LinearLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.cdText = Utils.findRequiredViewAsType(source, R.id.cdText, "field 'cdText'", CardView.class);
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.ivFileType, "field 'ivFileType'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.tvDownLoad = Utils.findRequiredViewAsType(source, R.id.tvDownLoad, "field 'tvDownLoad'", TextView.class);
    target.cdFile = Utils.findRequiredViewAsType(source, R.id.cdFile, "field 'cdFile'", CardView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields below can still be nulled on
    // the activity.
    ZhuguanMyAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every view reference stops the activity from holding the view tree after unbind;
    // any of these fields read afterwards is null.
    target.ivBack = null;
    target.ldl = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.viewDivide = null;
    target.rlTitle = null;
    target.recyclerView = null;
    target.tvContext = null;
    target.tvFraction = null;
    target.llteacherConment = null;
    target.tvText = null;
    target.cdText = null;
    target.ivFileType = null;
    target.tvFileName = null;
    target.tvDownLoad = null;
    target.cdFile = null;
  }
}
