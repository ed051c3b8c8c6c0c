/*
 * Binds the RecyclerView with id rv_xingce into XingCeFragment.rv_xingce. unbind nulls that field
 * and its own target reference once, and a repeat call throws IllegalStateException.
 */
package com.talvoria.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class XingCeFragment_ViewBinding implements Unbinder {
  private XingCeFragment target;

  public XingCeFragment_ViewBinding(XingCeFragment target, View source) {
    this.target = target;

    target.rv_xingce = Utils.findRequiredViewAsType(source, R.id.rv_xingce, "field 'rv_xingce'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    XingCeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_xingce = null;
  }
}
