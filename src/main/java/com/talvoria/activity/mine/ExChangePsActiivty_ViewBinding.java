/*
 * Binds ExChangePsActiivty's title bar, the etPs and etAgainPs inputs, a divider and the tvSure
 * text, and forwards clicks on tvSure to the activity's onViewClick. The click target is kept in a
 * private binding field so unbind can detach its listener after the activity's ten fields are set
 * to null. Only one view gets a listener here, so every onViewClick call through this binding
 * carries the tv_sure view.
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

public class ExChangePsActiivty_ViewBinding implements Unbinder {
  private ExChangePsActiivty target;

  private View tvSureView;

  public ExChangePsActiivty_ViewBinding(ExChangePsActiivty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExChangePsActiivty_ViewBinding(final ExChangePsActiivty target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The description names both the field and the method, so a missing tv_sure is reported as
    // required for both.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // A quick second tap before the debouncing listener re-enables is dropped, so one press fires
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.etPs = Utils.findRequiredViewAsType(source, R.id.et_ps, "field 'etPs'", EditText.class);
    target.etAgainPs = Utils.findRequiredViewAsType(source, R.id.et_again_ps, "field 'etAgainPs'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // view_divide is looked up without a type, so any View at this id is accepted.
    target.view_divide = Utils.findRequiredView(source, R.id.view_divide, "field 'view_divide'");
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExChangePsActiivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSure = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.etPs = null;
    target.etAgainPs = null;
    target.tvTitle = null;
    target.view_divide = null;
    target.tvRight = null;
    target.rlTitle = null;

    // tvSureView is still set here because only target's fields were cleared above.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
