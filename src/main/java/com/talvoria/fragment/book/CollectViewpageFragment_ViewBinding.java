/*
 * Binds the collect fragment's single RecyclerView field to the view with id rv_data and nulls it
 * on unbind. A second unbind throws because the target is already cleared.
 */
package com.talvoria.fragment.book;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class CollectViewpageFragment_ViewBinding implements Unbinder {
  private CollectViewpageFragment target;

  public CollectViewpageFragment_ViewBinding(CollectViewpageFragment target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CollectViewpageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
  }
}
