/*
 * Binds the list, refresh layout and loading layout of AnswerRecordChildPageFragment from its root
 * view and clears them on unbind.
 */
package com.talvoria.activity.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class AnswerRecordChildPageFragment_ViewBinding implements Unbinder {
  private AnswerRecordChildPageFragment target;

  public AnswerRecordChildPageFragment_ViewBinding(AnswerRecordChildPageFragment target, View source) {
    this.target = target;

    // Field names don't follow the ids here: rvRecord comes from recycler_view and refreshLayout
    // from refresh_layout. A renamed id must be changed on this side too.
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvRecord'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    AnswerRecordChildPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call throws.
    this.target = null;

    target.rvRecord = null;
    target.refreshLayout = null;
    target.ldl = null;
  }
}
