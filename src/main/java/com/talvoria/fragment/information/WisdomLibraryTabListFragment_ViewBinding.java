/*
 * Binds WisdomLibraryTabListFragment's news list and ldl from the source view and clears both in
 * unbind(). The field rvNews is found under R.id.rv_news, so renaming the id in the layout means
 * changing this lookup, while the quoted field name only feeds the error message.
 */
package com.talvoria.fragment.information;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.recyclerview.widget.RecyclerView;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds WisdomLibraryTabListFragment's views by id; a missing view or one of another type throws when binding.
 */
public class WisdomLibraryTabListFragment_ViewBinding implements Unbinder {
  private WisdomLibraryTabListFragment target;

  public WisdomLibraryTabListFragment_ViewBinding(WisdomLibraryTabListFragment target, View source) {
    this.target = target;

    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    WisdomLibraryTabListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNews = null;
    target.ldl = null;
  }
}
