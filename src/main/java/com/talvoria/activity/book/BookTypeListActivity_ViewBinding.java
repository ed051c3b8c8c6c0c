/*
 * Binds BookTypeListActivity's LoadDataLayout, the rl_book_list RecyclerView, the
 * SmartRefreshLayout and the title text from one root, and clears them on unbind.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookTypeListActivity_ViewBinding implements Unbinder {
  private BookTypeListActivity target;

  public BookTypeListActivity_ViewBinding(BookTypeListActivity target) {
    // Uses the window's decor view, so the content view must be set before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  public BookTypeListActivity_ViewBinding(BookTypeListActivity target, View source) {
    this.target = target;

    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // The field rlBookList is filled from id rl_book_list. A missing view, or one that is not a
    // RecyclerView, throws naming the field.
    target.rlBookList = Utils.findRequiredViewAsType(source, R.id.rl_book_list, "field 'rlBookList'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BookTypeListActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ldl = null;
    target.rlBookList = null;
    target.srl = null;
    target.tvTitle = null;
  }
}
