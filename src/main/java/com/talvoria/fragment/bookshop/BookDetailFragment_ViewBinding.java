/*
 * Binds the single ImageView iv of BookDetailFragment from source and sets it back to null on
 * unbind.
 */
package com.talvoria.fragment.bookshop;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds BookDetailFragment's views by id; a missing view or one of another type throws when binding.
 */
public class BookDetailFragment_ViewBinding implements Unbinder {
  private BookDetailFragment target;

  public BookDetailFragment_ViewBinding(BookDetailFragment target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookDetailFragment target = this.target;
    // Throws if unbind already ran; target is never null otherwise, because the constructor
    // dereferences it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
