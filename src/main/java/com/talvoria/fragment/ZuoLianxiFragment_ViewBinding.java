/*
 * Connects ZuoLianxiFragment's view fields to the views in its inflated layout, and clears them
 * again. The constructor looks up each id in source and stores the cast view on the target. unbind
 * sets every field back to null and may run only once.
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

public class ZuoLianxiFragment_ViewBinding implements Unbinder {
  private ZuoLianxiFragment target;

  /**
   * Every lookup is required: a missing id or a view of another class makes findRequiredViewAsType
   * fail, and the quoted field name appears in the error.
   */
  public ZuoLianxiFragment_ViewBinding(ZuoLianxiFragment target, View source) {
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
    target.isCorrect = Utils.findRequiredViewAsType(source, R.id.isCorrect, "field 'isCorrect'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  /**
   * Clears the target reference first, so a second call finds it null and throws instead of
   * clearing twice. Afterwards all of the fragment's bound view fields are null, so code that
   * still touches them fails.
   */
  @Override
  public void unbind() {
    ZuoLianxiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.isCorrect = null;
    target.ll = null;
    target.ldl = null;
  }
}
