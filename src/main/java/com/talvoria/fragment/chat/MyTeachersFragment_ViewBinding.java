/*
 * Binds MyTeachersFragment's RecyclerView, refresh layout and load-state layout from source and
 * releases them on unbind.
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
 * Binds MyTeachersFragment's views by id; a missing view or one of another type throws when binding.
 */
public class MyTeachersFragment_ViewBinding implements Unbinder {
  private MyTeachersFragment target;

  public MyTeachersFragment_ViewBinding(MyTeachersFragment target, View source) {
    this.target = target;

    // Field names differ from ids here: rvTeachers reads recycler_view and refreshLayout reads
    // refresh_layout, so a search by field name won't find the layout ids.
    target.rvTeachers = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvTeachers'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    MyTeachersFragment target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTeachers = null;
    target.refreshLayout = null;
    // ldl is the last of three fields; each bound view has a matching null here.
    target.ldl = null;
  }
}
