/*
 * Stores BookDownLingFragment's load-state layout ldl and SwipeRecyclerView rv, found by id in
 * source, and drops both in unbind.
 */
package com.talvoria.fragment.book.down;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds BookDownLingFragment's views by id; a missing view or one of another type throws when binding.
 */
public class BookDownLingFragment_ViewBinding implements Unbinder {
  private BookDownLingFragment target;

  public BookDownLingFragment_ViewBinding(BookDownLingFragment target, View source) {
    this.target = target;

    // ldl is bound first; if it is missing, rv is never looked up because the exception ends the
    // constructor.
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    BookDownLingFragment target = this.target;
    // A second unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ldl = null;
    target.rv = null;
  }
}
