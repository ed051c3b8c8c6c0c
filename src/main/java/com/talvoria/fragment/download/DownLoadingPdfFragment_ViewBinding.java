/*
 * Gives DownLoadingPdfFragment its rv and ldl views, requiring a SwipeRecyclerView under R.id.rv,
 * and clears both in unbind(). The quoted string passed with each lookup names the Java field, and
 * it appears in the exception message when a view is missing or has the wrong type.
 */
package com.talvoria.fragment.download;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds DownLoadingPdfFragment's views by id; a missing view or one of another type throws when binding.
 */
public class DownLoadingPdfFragment_ViewBinding implements Unbinder {
  private DownLoadingPdfFragment target;

  public DownLoadingPdfFragment_ViewBinding(DownLoadingPdfFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeRecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    DownLoadingPdfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ldl = null;
  }
}
