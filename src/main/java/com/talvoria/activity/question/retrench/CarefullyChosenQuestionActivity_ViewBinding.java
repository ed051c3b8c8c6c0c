/*
 * ButterKnife-style binder that looks up eleven views by resource id in a source view and assigns
 * them to fields of a CarefullyChosenQuestionActivity, then clears those same fields on unbind.
 * The one-argument constructor searches the activity window's decor view. The binder keeps the
 * target so that unbind can run once; a second call throws.
 */
package com.talvoria.activity.question.retrench;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class CarefullyChosenQuestionActivity_ViewBinding implements Unbinder {
  private CarefullyChosenQuestionActivity target;

  public CarefullyChosenQuestionActivity_ViewBinding(
      CarefullyChosenQuestionActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CarefullyChosenQuestionActivity_ViewBinding(CarefullyChosenQuestionActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the ButterKnife
    // utility throw, and the quoted field name appears in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvTiHao = Utils.findRequiredViewAsType(source, R.id.tv_ti_hao, "field 'tvTiHao'", TextView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.llFeedBack, "field 'llFeedBack'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    target.llFontSize = Utils.findRequiredViewAsType(source, R.id.llFontSize, "field 'llFontSize'", LinearLayout.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
  }

  @Override
  public void unbind() {
    CarefullyChosenQuestionActivity target = this.target;
    // The null check plus the reset below make unbind single-use: the first call clears the target
    // and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views so they are not held past
    // unbind.
    target.ivBack = null;
    target.ll_back = null;
    target.tv_time = null;
    target.vp = null;
    target.tvTiHao = null;
    target.iv_collect = null;
    target.llFeedBack = null;
    target.llCollect = null;
    target.llFontSize = null;
    target.llMenu = null;
    target.tvMenu = null;
  }
}
