/*
 * Connects each bound field of SearchInfoAreaFragment to its view inside the inflated layout,
 * looking each one up by id and checking its type. unbind drops those references and can succeed
 * only once per binding.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class SearchInfoAreaFragment_ViewBinding implements Unbinder {
  private SearchInfoAreaFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing from source or its view has another type.
   * The quoted field name appears in that error message.
   */
  public SearchInfoAreaFragment_ViewBinding(SearchInfoAreaFragment target, View source) {
    this.target = target;

    target.lLContanier = Utils.findRequiredViewAsType(source, R.id.lLContanier, "field 'lLContanier'", LinearLayout.class);
    target.recyclerViewSearchType = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearchType, "field 'recyclerViewSearchType'", RecyclerView.class);
    target.recyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerViewTime, "field 'recyclerViewTime'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cdCancle = Utils.findRequiredViewAsType(source, R.id.cdCancle, "field 'cdCancle'", CardView.class);
    target.cdConfired = Utils.findRequiredViewAsType(source, R.id.cdConfired, "field 'cdConfired'", CardView.class);
    target.tvAreaTitle = Utils.findRequiredViewAsType(source, R.id.tvAreaTitle, "field 'tvAreaTitle'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    SearchInfoAreaFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views of the layout it was bound
    // to.
    target.lLContanier = null;
    target.recyclerViewSearchType = null;
    target.recyclerViewTime = null;
    target.recyclerView = null;
    target.cdCancle = null;
    target.cdConfired = null;
    target.tvAreaTitle = null;
    target.ldl = null;
  }
}
