/*
 * Binds the thirteen views of ZuoTiJiluLianxiFragment's layout into the fragment's fields and
 * clears them again. The constructor looks up each view by its resource id and casts it to the
 * field's type. unbind() can be called only once per binding object. It hands back the fragment
 * reference so that a second call fails fast.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.LollipopFixedWebView;

/**
 * Holds the bound fragment until unbind(); a null target marks the bindings as already released.
 */
public class ZuoTiJiluLianxiFragment_ViewBinding implements Unbinder {
  private ZuoTiJiluLianxiFragment target;

  public ZuoTiJiluLianxiFragment_ViewBinding(ZuoTiJiluLianxiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // from source or has another type, so a layout change surfaces here rather than as a null
    // later.
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", LollipopFixedWebView.class);
    target.lvDaan = Utils.findRequiredViewAsType(source, R.id.lv_daan, "field 'lvDaan'", ListView.class);
    target.tv_look_daan = Utils.findRequiredViewAsType(source, R.id.tv_look_daan, "field 'tv_look_daan'", TextView.class);
    target.llDaan = Utils.findRequiredViewAsType(source, R.id.ll_daan, "field 'llDaan'", LinearLayout.class);
    target.tvTixingType = Utils.findRequiredViewAsType(source, R.id.tv_tixing_type, "field 'tvTixingType'", TextView.class);
    target.tvCailiaoLabel = Utils.findRequiredViewAsType(source, R.id.tv_cailiao_label, "field 'tvCailiaoLabel'", TextView.class);
    target.isanswerRight = Utils.findRequiredViewAsType(source, R.id.isanswer_right, "field 'isanswerRight'", TextView.class);
    target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'rightAnswer'", TextView.class);
    target.myAnswer = Utils.findRequiredViewAsType(source, R.id.my_answer, "field 'myAnswer'", TextView.class);
    target.tvDaanExplain = Utils.findRequiredViewAsType(source, R.id.tv_daan_explain, "field 'tvDaanExplain'", TextView.class);
    target.etDaan = Utils.findRequiredViewAsType(source, R.id.et_daan, "field 'etDaan'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.llWendati = Utils.findRequiredViewAsType(source, R.id.ll_wendati, "field 'llWendati'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before any view is cleared, so a
    // repeated unbind() hits the null check and throws instead of clearing twice.
    ZuoTiJiluLianxiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wb = null;
    target.lvDaan = null;
    target.tv_look_daan = null;
    target.llDaan = null;
    target.tvTixingType = null;
    target.tvCailiaoLabel = null;
    target.isanswerRight = null;
    target.rightAnswer = null;
    target.myAnswer = null;
    target.tvDaanExplain = null;
    target.etDaan = null;
    target.tvSubmit = null;
    target.llWendati = null;
  }
}
