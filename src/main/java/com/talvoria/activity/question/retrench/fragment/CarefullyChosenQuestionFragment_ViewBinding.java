/*
 * Connects a CarefullyChosenQuestionFragment to the views of its inflated layout through
 * ButterKnife. The constructor looks up each view by resource id under the given root, checks its
 * type and stores it in the matching fragment field, and unbind later sets those same fields back
 * to null. Between the two calls the fields hold live views; after unbind they hold null again.
 */
package com.talvoria.activity.question.retrench.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CarefullyChosenQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null so that a second unbind can
   * be detected.
   */
  private CarefullyChosenQuestionFragment target;

  /**
   * The source parameter is the root view that is searched. ButterKnife's findRequiredViewAsType
   * throws IllegalStateException, naming the field from the description string, when an id is
   * missing or the view has another type. A layout that lacks any of these ids therefore fails
   * here, not later with a null field.
   */
  public CarefullyChosenQuestionFragment_ViewBinding(CarefullyChosenQuestionFragment target,
      View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", TextView.class);
    target.lvDaan = Utils.findRequiredViewAsType(source, R.id.lv_daan, "field 'lvDaan'", RecyclerView.class);
    target.btn_jj = Utils.findRequiredViewAsType(source, R.id.btn_jj, "field 'btn_jj'", TextView.class);
    target.tv_look_daan = Utils.findRequiredViewAsType(source, R.id.tv_look_daan, "field 'tv_look_daan'", TextView.class);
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
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.isCorrect = Utils.findRequiredViewAsType(source, R.id.isCorrect, "field 'isCorrect'", ImageView.class);
    target.cdDA = Utils.findRequiredViewAsType(source, R.id.cdDA, "field 'cdDA'", CardView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    CarefullyChosenQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes this instance single-use, because any
    // later unbind fails the check above.
    this.target = null;

    // Nulling every view field stops the fragment object from keeping the old view hierarchy
    // reachable, for example after its view has been destroyed while the fragment itself remains.
    target.smartRefreshLayout = null;
    target.wb = null;
    target.lvDaan = null;
    target.btn_jj = null;
    target.tv_look_daan = null;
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
    target.ll = null;
    target.isCorrect = null;
    target.cdDA = null;
    target.ldl = null;
  }
}
