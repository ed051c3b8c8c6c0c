/*
 * Assigns a FontSliderBarDialog's fontSliderBar from the root view by id and type, and nulls it on
 * unbind; a second unbind throws because the cleared target marks the binding as done.
 */
package com.talvoria.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class FontSliderBarDialog_ViewBinding implements Unbinder {
  private FontSliderBarDialog target;

  public FontSliderBarDialog_ViewBinding(FontSliderBarDialog target) {
    // Binds from the decor view, which requires the dialog's content to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public FontSliderBarDialog_ViewBinding(FontSliderBarDialog target, View source) {
    this.target = target;

    target.fontSliderBar = Utils.findRequiredViewAsType(source, R.id.fontSliderBar, "field 'fontSliderBar'", FontResizeView.class);
  }

  @Override
  public void unbind() {
    FontSliderBarDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontSliderBar = null;
  }
}
