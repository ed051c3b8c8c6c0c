/*
 * Looks up the four BookHomeFragment views by id in the inflated root and assigns them to its
 * fields, then sets them to null again on unbind. A required view that is missing from the layout
 * makes binding fail.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookHomeFragment_ViewBinding implements Unbinder {
  private BookHomeFragment target;

  public BookHomeFragment_ViewBinding(BookHomeFragment target, View source) {
    this.target = target;

    target.llContanier = Utils.findRequiredViewAsType(source, R.id.llContanier, "field 'llContanier'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BookHomeFragment target = this.target;
    // Unbinding is allowed once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContanier = null;
    target.gridView = null;
    target.ldl = null;
    target.srl = null;
  }
}
