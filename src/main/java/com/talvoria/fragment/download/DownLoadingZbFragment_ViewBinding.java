/*
 * Gives DownLoadingZbFragment its rv and ldl views and clears them in unbind(). Construct it after
 * the fragment's view exists, and call unbind() exactly once; the target field, nulled on the
 * first call, is what lets a repeat call be detected.
 */
package com.talvoria.fragment.download;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds DownLoadingZbFragment's views by id; a missing view or one of another type throws when binding.
 */
public class DownLoadingZbFragment_ViewBinding implements Unbinder {
  private DownLoadingZbFragment target;

  public DownLoadingZbFragment_ViewBinding(DownLoadingZbFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeRecyclerView.class);
    // If this lookup throws, rv has already been written.
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    DownLoadingZbFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ldl = null;
  }
}
