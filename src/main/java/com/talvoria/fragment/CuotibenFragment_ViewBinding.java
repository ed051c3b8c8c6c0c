/*
 * Connects CuotibenFragment's annotated view fields to the views in an inflated layout, and
 * disconnects them again. The constructor looks up each id in the source view and checks it
 * against the field's declared type before assigning it to the target. unbind sets every one of
 * those fields back to null and forgets the target. Each instance can therefore be unbound only
 * once.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class CuotibenFragment_ViewBinding implements Unbinder {
  private CuotibenFragment target;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, which takes the field name as its description
   * text. The lookups assume that every listed id exists in source with a matching view type.
   */
  public CuotibenFragment_ViewBinding(CuotibenFragment target, View source) {
    this.target = target;

    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", TextView.class);
    target.lvDaan = Utils.findRequiredViewAsType(source, R.id.lv_daan, "field 'lvDaan'", RecyclerView.class);
    target.btn_jj = Utils.findRequiredViewAsType(source, R.id.btn_jj, "field 'btn_jj'", TextView.class);
    target.llDaan = Utils.findRequiredViewAsType(source, R.id.ll_daan, "field 'llDaan'", LinearLayout.class);
    target.tvCailiaoLabel = Utils.findRequiredViewAsType(source, R.id.tv_cailiao_label, "field 'tvCailiaoLabel'", TextView.class);
    target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'rightAnswer'", TextView.class);
    target.myAnswer = Utils.findRequiredViewAsType(source, R.id.my_answer, "field 'myAnswer'", TextView.class);
    target.tvDaanTitle = Utils.findRequiredViewAsType(source, R.id.tv_daan_title, "field 'tvDaanTitle'", TextView.class);
    target.tvDaanExplain = Utils.findRequiredViewAsType(source, R.id.tv_daan_explain, "field 'tvDaanExplain'", TextView.class);
    target.tvTixingType = Utils.findRequiredViewAsType(source, R.id.tv_tixing_type, "field 'tvTixingType'", TextView.class);
    target.etDaan = Utils.findRequiredViewAsType(source, R.id.et_daan, "field 'etDaan'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.llWendati = Utils.findRequiredViewAsType(source, R.id.ll_wendati, "field 'llWendati'", LinearLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.isCorrect = Utils.findRequiredViewAsType(source, R.id.isCorrect, "field 'isCorrect'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CuotibenFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means that this binding no longer holds the fragment once
    // unbinding has started.
    this.target = null;

    target.wb = null;
    target.lvDaan = null;
    target.btn_jj = null;
    target.llDaan = null;
    target.tvCailiaoLabel = null;
    target.rightAnswer = null;
    target.myAnswer = null;
    target.tvDaanTitle = null;
    target.tvDaanExplain = null;
    target.tvTixingType = null;
    target.etDaan = null;
    target.tvSubmit = null;
    target.llWendati = null;
    target.ldl = null;
    target.isCorrect = null;
    target.ll = null;
  }
}
