/*
 * Connects the annotated fields of AddAddressActivity to views in its layout and sends clicks on
 * tv_right, ll_area, rl_set_default and tv_save_address to onViewClick. The constructor looks up
 * each view under the given root and keeps the four clickable views in its own fields. unbind
 * later sets the activity's view fields to null and removes those listeners, and it may run only
 * once per binding.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as finished.
   */
  private AddAddressActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View tvRightView;
  private View llAreaView;
  private View rlSetDefaultView;
  private View tvSaveAddressView;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.view_divide = Utils.findRequiredView(source, R.id.view_divide, "field 'view_divide'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, which limits
    // repeated saves, deletes or toggles from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", MyXEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyXEditText.class);
    // tvArea gets no click binding here; its listener is set in setListener.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", MyXEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClick'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", MyXEditText.class);
    target.ivSetDefault = Utils.findRequiredViewAsType(source, R.id.iv_set_default, "field 'ivSetDefault'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_default, "field 'rlSetDefault' and method 'onViewClick'");
    target.rlSetDefault = Utils.castView(view, R.id.rl_set_default, "field 'rlSetDefault'", RelativeLayout.class);
    rlSetDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save_address, "field 'tvSaveAddress' and method 'onViewClick'");
    target.tvSaveAddress = Utils.castView(view, R.id.tv_save_address, "field 'tvSaveAddress'", TextView.class);
    tvSaveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind throws instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.view_divide = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etName = null;
    target.etPhone = null;
    target.tvArea = null;
    target.llArea = null;
    target.etDetailAddress = null;
    target.ivSetDefault = null;
    target.rlSetDefault = null;
    target.llAddress = null;
    target.tvSaveAddress = null;

    // Removing the listeners drops their references back to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    rlSetDefaultView.setOnClickListener(null);
    rlSetDefaultView = null;
    tvSaveAddressView.setOnClickListener(null);
    tvSaveAddressView = null;
  }
}
