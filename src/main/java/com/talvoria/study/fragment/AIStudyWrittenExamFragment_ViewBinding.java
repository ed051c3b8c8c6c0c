/*
 * Connects the fragment's view fields to views in the inflated layout and clears them again. The
 * constructor finds each id under source and casts it to the field's type, so a missing or
 * mismatched view fails at bind time with a message naming the field. unbind nulls the stored
 * target and every field, so the fragment holds no view references afterwards.
 */
package com.talvoria.study.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.utils.PrintTextPopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AIStudyWrittenExamFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; that null check is how a second unbind is detected.
   */
  private AIStudyWrittenExamFragment target;

  /**
   * source must contain every listed id. A layout change that drops or retypes one of these views
   * fails here instead of at first use in the fragment.
   */
  public AIStudyWrittenExamFragment_ViewBinding(AIStudyWrittenExamFragment target, View source) {
    this.target = target;

    target.ivRobotDance = Utils.findRequiredViewAsType(source, R.id.iv_robot_dance, "field 'ivRobotDance'", ImageView.class);
    target.ivAbilityEvaluation = Utils.findRequiredViewAsType(source, R.id.iv_ability_evaluation, "field 'ivAbilityEvaluation'", ImageView.class);
    target.rgQuesType = Utils.findRequiredViewAsType(source, R.id.rg_question_type, "field 'rgQuesType'", RadioGroup.class);
    target.rbObjective = Utils.findRequiredViewAsType(source, R.id.rb_objective, "field 'rbObjective'", RadioButton.class);
    target.rbSubjective = Utils.findRequiredViewAsType(source, R.id.rb_subjective, "field 'rbSubjective'", RadioButton.class);
    target.rvLibs = Utils.findRequiredViewAsType(source, R.id.rv_libs, "field 'rvLibs'", RecyclerView.class);
    target.llNewsQuestions = Utils.findRequiredViewAsType(source, R.id.ll_news_questions, "field 'llNewsQuestions'", LinearLayout.class);
    target.llLinian = Utils.findRequiredViewAsType(source, R.id.ll_linian, "field 'llLinian'", LinearLayout.class);
    target.tvDownTabOne = Utils.findRequiredViewAsType(source, R.id.tv_down_tab_one, "field 'tvDownTabOne'", TextView.class);
    target.ivDownVipOne = Utils.findRequiredViewAsType(source, R.id.iv_down_vip_one, "field 'ivDownVipOne'", ImageView.class);
    target.llYuce = Utils.findRequiredViewAsType(source, R.id.ll_yuce, "field 'llYuce'", LinearLayout.class);
    target.tvDownTabTwo = Utils.findRequiredViewAsType(source, R.id.tv_down_tab_two, "field 'tvDownTabTwo'", TextView.class);
    target.ivDownVipTwo = Utils.findRequiredViewAsType(source, R.id.iv_down_vip_two, "field 'ivDownVipTwo'", ImageView.class);
    target.rlTrainReport = Utils.findRequiredViewAsType(source, R.id.rl_train_report, "field 'rlTrainReport'", RelativeLayout.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    target.tvTipPop = Utils.findRequiredViewAsType(source, R.id.tv_tip_pop, "field 'tvTipPop'", PrintTextPopView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AIStudyWrittenExamFragment target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a failure partway through still marks the binding as
    // released.
    this.target = null;

    target.ivRobotDance = null;
    target.ivAbilityEvaluation = null;
    target.rgQuesType = null;
    target.rbObjective = null;
    target.rbSubjective = null;
    target.rvLibs = null;
    target.llNewsQuestions = null;
    target.llLinian = null;
    target.tvDownTabOne = null;
    target.ivDownVipOne = null;
    target.llYuce = null;
    target.tvDownTabTwo = null;
    target.ivDownVipTwo = null;
    target.rlTrainReport = null;
    target.rlCamera = null;
    target.tvTipPop = null;
    target.refreshLayout = null;
  }
}
