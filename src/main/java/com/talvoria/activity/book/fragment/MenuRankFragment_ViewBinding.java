/*
 * Binds MenuRankFragment's RecyclerView and LoadDataLayout and clears them in unbind(). There is
 * no decor-view constructor, so the caller must pass the fragment's own inflated root view.
 */
package com.talvoria.activity.book.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class MenuRankFragment_ViewBinding implements Unbinder {
  private MenuRankFragment target;

  public MenuRankFragment_ViewBinding(MenuRankFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    MenuRankFragment target = this.target;
    // Guards against a second unbind(), since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadDataLayout = null;
  }
}
