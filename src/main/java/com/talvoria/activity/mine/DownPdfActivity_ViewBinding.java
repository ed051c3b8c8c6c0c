/*
 * Binds the DownPdfActivity view fields to views in its layout and clears them again. The
 * constructors look up each view by id under a root view and assign it to the matching field.
 * unbind nulls those fields and the stored target, and can succeed only once.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyCustomCheckBox;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class DownPdfActivity_ViewBinding implements Unbinder {
  private DownPdfActivity target;

  @UiThread
  public DownPdfActivity_ViewBinding(DownPdfActivity target) {
    // Uses the activity window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownPdfActivity_ViewBinding(DownPdfActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so layout mismatches fail at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // view_divide is a plain View, so no type check is needed.
    target.view_divide = Utils.findRequiredView(source, R.id.view_divide, "field 'view_divide'");
    target.tvRightView = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRightView'", TextView.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", SwipeRecyclerView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.myCustomCheckBox = Utils.findRequiredViewAsType(source, R.id.cbCheckAll, "field 'myCustomCheckBox'", MyCustomCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownPdfActivity target = this.target;
    // A cleared target marks the binding as spent; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ldl = null;
    target.view_divide = null;
    target.tvRightView = null;
    target.rv_data = null;
    target.tvDelete = null;
    target.appBarLayout = null;
    target.myCustomCheckBox = null;
  }
}
