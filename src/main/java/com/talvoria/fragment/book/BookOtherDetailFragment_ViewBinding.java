/*
 * Binds five views of BookOtherDetailFragment: a LabelsView, the TextView tvSceen, a RecyclerView,
 * a SmartRefreshLayout and the load-state layout, each under an id equal to its field name. unbind
 * clears the five fields once and throws if called again.
 */
package com.talvoria.fragment.book;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.widget.LabelsView;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds BookOtherDetailFragment's views by id; a missing view or one of another type throws when binding.
 */
public class BookOtherDetailFragment_ViewBinding implements Unbinder {
  private BookOtherDetailFragment target;

  public BookOtherDetailFragment_ViewBinding(BookOtherDetailFragment target, View source) {
    this.target = target;

    // If any of these five lookups throws, the fields set before it stay assigned on the fragment,
    // since nothing rolls them back.
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.tvSceen = Utils.findRequiredViewAsType(source, R.id.tvSceen, "field 'tvSceen'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    BookOtherDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields so the check above rejects a second call.
    this.target = null;

    target.labels = null;
    target.tvSceen = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ldl = null;
  }
}
