/*
 * Binds the content frame, title, load layout, refresh layout and record list of
 * TakePhotoSolveRecordActivity by id and class, and nulls them on unbind. In two places the ids
 * differ from the field names, so layout changes must keep refresh_layout and recycler_view.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class TakePhotoSolveRecordActivity_ViewBinding implements Unbinder {
  private TakePhotoSolveRecordActivity target;

  public TakePhotoSolveRecordActivity_ViewBinding(TakePhotoSolveRecordActivity target) {
    // Starts the search from the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TakePhotoSolveRecordActivity_ViewBinding(TakePhotoSolveRecordActivity target, View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // rvRecord must be a SwipeRecyclerView, so a plain RecyclerView under recycler_view fails the
    // type check.
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvRecord'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    TakePhotoSolveRecordActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.tvTitle = null;
    target.ldl = null;
    target.refreshLayout = null;
    target.rvRecord = null;
  }
}
