/*
 * Attaches the six views of BookCatalogueFragment's layout to its fields and detaches them on
 * unbind(). Each id is resolved against the source view. The view is checked against the field's
 * class before it is stored. A second unbind() throws IllegalStateException.
 */
package com.talvoria.fragment.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class BookCatalogueFragment_ViewBinding implements Unbinder {
  private BookCatalogueFragment target;

  public BookCatalogueFragment_ViewBinding(BookCatalogueFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class; the quoted name
    // identifies the field in that error.
    target.img_px = Utils.findRequiredViewAsType(source, R.id.img_px, "field 'img_px'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cdPlay = Utils.findRequiredViewAsType(source, R.id.cdPlay, "field 'cdPlay'", CardView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tvPlay, "field 'tvPlay'", TextView.class);
    target.tvTotle = Utils.findRequiredViewAsType(source, R.id.tvTotle, "field 'tvTotle'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    BookCatalogueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes this object single-use: a later unbind() finds null and
    // throws.
    this.target = null;

    target.img_px = null;
    target.recyclerView = null;
    target.cdPlay = null;
    target.tvPlay = null;
    target.tvTotle = null;
    target.ldl = null;
  }
}
