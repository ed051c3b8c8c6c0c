/*
 * Pulls the RecyclerView, the cdToComment card and the load-state layout of BookCommentFragment
 * out of source and stores them on the fragment; unbind releases them.
 */
package com.talvoria.fragment.book;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds BookCommentFragment's views by id; a missing view or one of another type throws when binding.
 */
public class BookCommentFragment_ViewBinding implements Unbinder {
  private BookCommentFragment target;

  public BookCommentFragment_ViewBinding(BookCommentFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // cdToComment is typed as CardView, so the layout element must be a CardView or a subclass of
    // it.
    target.cdToComment = Utils.findRequiredViewAsType(source, R.id.cdToComment, "field 'cdToComment'", CardView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    BookCommentFragment target = this.target;
    // Only a call after a previous unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cdToComment = null;
    target.ldl = null;
  }
}
