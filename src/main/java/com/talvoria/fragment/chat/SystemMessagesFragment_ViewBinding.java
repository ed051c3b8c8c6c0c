/*
 * Binds SystemMessagesFragment's load-state layout, RecyclerView and refresh layout from source
 * and nulls them on unbind.
 */
package com.talvoria.fragment.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds SystemMessagesFragment's views by id; a missing view or one of another type throws when binding.
 */
public class SystemMessagesFragment_ViewBinding implements Unbinder {
  private SystemMessagesFragment target;

  public SystemMessagesFragment_ViewBinding(SystemMessagesFragment target, View source) {
    this.target = target;

    // loadDataLayout is found under ldl, recyclerView under recycler_view and refreshLayout under
    // smart_refresh_layout; renaming an id in the layout means changing its R.id reference here
    // too.
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'loadDataLayout'", LoadDataLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SystemMessagesFragment target = this.target;
    // target is null only after an earlier unbind, so this catches double calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadDataLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
