/*
 * Binds the views of a ZhuguantiDetailFragment's layout to its fields and clears them afterward.
 * The constructor finds each view by resource id under the given root and assigns it to the
 * fragment. unbind nulls all of those fields together with the stored fragment. The fragment's
 * fields hold views only between these two calls, and each binding object can be unbound once.
 */
package com.talvoria.study.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.study.widget.SlidingUpLayout;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.loadview.LoadDataLayout;

public class ZhuguantiDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null here as a repeated call and
   * throws IllegalStateException.
   */
  private ZhuguantiDetailFragment target;

  /**
   * Every lookup is required. If any id is absent from source or its view has a different class,
   * ButterKnife throws and names the field from the quoted description. Fields already assigned
   * above that line stay set on the fragment.
   */
  public ZhuguantiDetailFragment_ViewBinding(ZhuguantiDetailFragment target, View source) {
    this.target = target;

    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The id sliding_layout does not match the field name, so renaming either the layout id or the
    // field means editing this line. The view found must be a SlidingUpLayout for the type check
    // to pass.
    target.slidingUpLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpLayout'", SlidingUpLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.rbAddPhoto = Utils.findRequiredViewAsType(source, R.id.rbAddPhoto, "field 'rbAddPhoto'", RadioButton.class);
    target.rbAddText = Utils.findRequiredViewAsType(source, R.id.rbAddText, "field 'rbAddText'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewMyAns = Utils.findRequiredViewAsType(source, R.id.recyclerViewMyAns, "field 'recyclerViewMyAns'", RecyclerView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    // The view under id ed must be a MyXEditText, not a plain EditText, for this lookup to
    // succeed.
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", MyXEditText.class);
    target.tvAnswerRecord = Utils.findRequiredViewAsType(source, R.id.tv_answer_record, "field 'tvAnswerRecord'", TextView.class);
    target.tvAnsTime = Utils.findRequiredViewAsType(source, R.id.tvAnsTime, "field 'tvAnsTime'", TextView.class);
    target.tvAnswerAgain = Utils.findRequiredViewAsType(source, R.id.tv_answer_again, "field 'tvAnswerAgain'", TextView.class);
    target.tvAiCorrect = Utils.findRequiredViewAsType(source, R.id.tv_ai_correct, "field 'tvAiCorrect'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    // A second WebView, kept apart from webView above; the two come from the distinct ids webView
    // and wevViewDaan.
    target.wevViewDaan = Utils.findRequiredViewAsType(source, R.id.wevViewDaan, "field 'wevViewDaan'", WebView.class);
    target.llDivAnswer = Utils.findRequiredViewAsType(source, R.id.ll_div_answer, "field 'llDivAnswer'", LinearLayout.class);
    target.flNoVipRemind = Utils.findRequiredViewAsType(source, R.id.flNoVipRemind, "field 'flNoVipRemind'", FrameLayout.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
    target.ivOpenVip = Utils.findRequiredViewAsType(source, R.id.ivOpenVip, "field 'ivOpenVip'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.flNeedVip = Utils.findRequiredViewAsType(source, R.id.fl_need_vip, "field 'flNeedVip'", FrameLayout.class);
    target.clNeedVipBg = Utils.findRequiredViewAsType(source, R.id.cl_need_vip_bg, "field 'clNeedVipBg'", ConstraintLayout.class);
    target.tvTimesStatus = Utils.findRequiredViewAsType(source, R.id.tv_times_status, "field 'tvTimesStatus'", TextView.class);
    target.tvSolveSure = Utils.findRequiredViewAsType(source, R.id.tv_solve_sure, "field 'tvSolveSure'", TextView.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local, then this.target is cleared before the fields are nulled,
    // so the guard above rejects any later call.
    ZhuguantiDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer references any view of this layout, including
    // both WebViews. Its fields read null until a new binding is created.
    target.ldl = null;
    target.webView = null;
    target.slidingUpLayout = null;
    target.fl = null;
    target.rbAddPhoto = null;
    target.rbAddText = null;
    target.rg = null;
    target.recyclerView = null;
    target.recyclerViewMyAns = null;
    target.tvAnswer = null;
    target.ed = null;
    target.tvAnswerRecord = null;
    target.tvAnsTime = null;
    target.tvAnswerAgain = null;
    target.tvAiCorrect = null;
    target.tvSubmit = null;
    target.wevViewDaan = null;
    target.llDivAnswer = null;
    target.flNoVipRemind = null;
    target.tvRemind = null;
    target.ivOpenVip = null;
    target.ll = null;
    target.flNeedVip = null;
    target.clNeedVipBg = null;
    target.tvTimesStatus = null;
    target.tvSolveSure = null;
  }
}
