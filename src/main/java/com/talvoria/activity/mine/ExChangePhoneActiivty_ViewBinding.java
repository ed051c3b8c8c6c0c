/*
 * Binds the views of ExChangePhoneActiivty and sends clicks on tv_sure and tv_get_code to the
 * activity's onViewClick, which gets the clicked view and must branch on it. These two views are
 * stored in activity fields, tvSure and tvCode, and also in private binding fields so unbind can
 * remove their listeners after nulling the activity's fields. The other eight fields, including
 * the etPhone and etCode inputs, are plain lookups.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public class ExChangePhoneActiivty_ViewBinding implements Unbinder {
  private ExChangePhoneActiivty target;

  /**
   * Kept so unbind can detach the listener even after target.tvSure has been nulled.
   */
  private View tvSureView;

  private View tvGetCodeView;

  public ExChangePhoneActiivty_ViewBinding(ExChangePhoneActiivty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExChangePhoneActiivty_ViewBinding(final ExChangePhoneActiivty target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is fetched once untyped for the listener and then cast for the field, so one lookup
    // serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Field tvCode is bound to id tv_get_code; the field name does not follow the id.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvCode' and method 'onViewClick'");
    target.tvCode = Utils.castView(view, R.id.tv_get_code, "field 'tvCode'", TextView.class);
    tvGetCodeView = view;
    // Both listeners call the same method, so onViewClick must tell tv_sure and tv_get_code apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExChangePhoneActiivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSure = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.etCode = null;
    target.etPhone = null;
    target.tvCode = null;

    // Listeners are removed after the activity's fields are nulled; the private copies make that
    // order work.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
  }
}
