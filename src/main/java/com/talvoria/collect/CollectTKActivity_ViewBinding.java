/*
 * Looks up CollectTKActivity's view fields by id under a root view and assigns them, then nulls
 * them all again in unbind. The one-argument constructor uses the window's decor view as the root,
 * so the activity's layout must already be set.
 */
package com.talvoria.collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class CollectTKActivity_ViewBinding implements Unbinder {
  private CollectTKActivity target;

  public CollectTKActivity_ViewBinding(CollectTKActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectTKActivity_ViewBinding(CollectTKActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails naming the field if the id is absent or the view has the wrong
    // type. Note that tv_ti_hao is bound to R.id.tv_right.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_ti_hao = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_ti_hao'", TextView.class);
    target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.llFeedBack, "field 'llFeedBack'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    target.llFontSize = Utils.findRequiredViewAsType(source, R.id.llFontSize, "field 'llFontSize'", LinearLayout.class);
    target.ivIscollect = Utils.findRequiredViewAsType(source, R.id.iv_iscollect, "field 'ivIscollect'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectTKActivity target = this.target;
    // A binding can be cleared only once; clearing the target first makes any second unbind call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.viewPager = null;
    target.tv_ti_hao = null;
    target.llFeedBack = null;
    target.llCollect = null;
    target.llFontSize = null;
    target.ivIscollect = null;
  }
}
