/*
 * Fills the two view fields of a ChoiceItemPopupWindow from a source view, and unbind clears them
 * again.
 */
package com.talvoria.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds recyclerView and iv_arrow. Both views are required.
 */
public class ChoiceItemPopupWindow_ViewBinding implements Unbinder {
  private ChoiceItemPopupWindow target;

  public ChoiceItemPopupWindow_ViewBinding(ChoiceItemPopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChoiceItemPopupWindow target = this.target;
    // unbind works once; a second call throws, because target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.iv_arrow = null;
  }
}
