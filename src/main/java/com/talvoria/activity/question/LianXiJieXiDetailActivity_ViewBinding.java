/*
 * Connects the views of LianXiJieXiDetailActivity's layout to that activity's fields, and later
 * releases them. The constructor looks up each id under a root view and stores the result in the
 * matching field. unbind() sets those same fields back to null and drops its reference to the
 * activity. It can run only once per binding; a second call throws.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyListView;

public class LianXiJieXiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(); null here marks the binding as already
   * released, which is what the guard in unbind() checks.
   */
  private LianXiJieXiDetailActivity target;

  public LianXiJieXiDetailActivity_ViewBinding(LianXiJieXiDetailActivity target) {
    // The window's decor view serves as the search root, so the activity's content layout must
    // already be set before this constructor runs, or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public LianXiJieXiDetailActivity_ViewBinding(LianXiJieXiDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is absent from the layout or
    // the view is not of the given class. The layout ids and the field types must therefore stay
    // in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    target.lvDaan = Utils.findRequiredViewAsType(source, R.id.lv_daan, "field 'lvDaan'", MyListView.class);
    target.llDaan = Utils.findRequiredViewAsType(source, R.id.ll_daan, "field 'llDaan'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvIsRight = Utils.findRequiredViewAsType(source, R.id.tv_is_right, "field 'tvIsRight'", TextView.class);
    target.tvRightDaan = Utils.findRequiredViewAsType(source, R.id.tv_right_daan, "field 'tvRightDaan'", TextView.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    target.tvDaanTitle = Utils.findRequiredViewAsType(source, R.id.tv_daan_title, "field 'tvDaanTitle'", TextView.class);
    target.tvDaan = Utils.findRequiredViewAsType(source, R.id.tv_daan, "field 'tvDaan'", TextView.class);
    target.tvTixingType = Utils.findRequiredViewAsType(source, R.id.tv_tixing_type, "field 'tvTixingType'", TextView.class);
    // line and line1 are bound as plain View without a cast, so any view type at these ids is
    // accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.llRightDaan = Utils.findRequiredViewAsType(source, R.id.ll_right_daan, "field 'llRightDaan'", LinearLayout.class);
    target.tvWdtMyans = Utils.findRequiredViewAsType(source, R.id.tv_wdt_myans, "field 'tvWdtMyans'", TextView.class);
    target.tvWdtDaancontent = Utils.findRequiredViewAsType(source, R.id.tv_wdt_daancontent, "field 'tvWdtDaancontent'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
  }

  @Override
  public void unbind() {
    LianXiJieXiDetailActivity target = this.target;
    // Makes a repeated unbind() fail loudly instead of silently nulling fields that may already
    // belong to a newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the activity first, then clears every field bound in the constructor, so
    // the activity no longer holds these views.
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.wb = null;
    target.lvDaan = null;
    target.llDaan = null;
    target.ivBack = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.tvIsRight = null;
    target.tvRightDaan = null;
    target.tvMyAnswer = null;
    target.tvDaanTitle = null;
    target.tvDaan = null;
    target.tvTixingType = null;
    target.line = null;
    target.llRightDaan = null;
    target.tvWdtMyans = null;
    target.tvWdtDaancontent = null;
    target.line1 = null;
  }
}
