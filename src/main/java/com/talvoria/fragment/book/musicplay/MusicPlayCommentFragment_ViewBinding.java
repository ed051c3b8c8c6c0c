/*
 * Binds MusicPlayCommentFragment's SmartRefreshLayout, LoadDataLayout and RecyclerView under ids
 * matching their field names, then clears all three on unbind.
 */
package com.talvoria.fragment.book.musicplay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds MusicPlayCommentFragment's views by id; a missing view or one of another type throws when binding.
 */
public class MusicPlayCommentFragment_ViewBinding implements Unbinder {
  private MusicPlayCommentFragment target;

  public MusicPlayCommentFragment_ViewBinding(MusicPlayCommentFragment target, View source) {
    this.target = target;

    // The string argument only labels error messages; the id argument alone decides which view is
    // found.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicPlayCommentFragment target = this.target;
    // Guards against unbinding twice, since target stays null once a first unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the views so the fragment no longer references them once its view is gone.
    target.smartRefreshLayout = null;
    target.ldl = null;
    target.recyclerView = null;
  }
}
