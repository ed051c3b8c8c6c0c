/*
 * Binds CuoTibenActivity's view fields to views found by id in a source view and clears them on
 * unbind. The one-argument constructor uses the window's decor view as the source. Each lookup
 * names its field in the error raised when the view is absent. unbind nulls the target and every
 * field it set, and a second call throws IllegalStateException.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class CuoTibenActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  private CuoTibenActivity target;

  public CuoTibenActivity_ViewBinding(CuoTibenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CuoTibenActivity_ViewBinding(CuoTibenActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rvCuotiben = Utils.findRequiredViewAsType(source, R.id.rv_cuotiben, "field 'rvCuotiben'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    // viewDivide is bound as a plain View, so no type check applies.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
  }

  @Override
  public void unbind() {
    CuoTibenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.rvCuotiben = null;
    target.ldl = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.viewDivide = null;
  }
}
