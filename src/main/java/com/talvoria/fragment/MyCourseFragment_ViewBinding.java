/*
 * Resolves six views of MyCourseFragment from source in the constructor: the NestedScrollView, the
 * SwipeRecyclerView rvMycourse, the load-state layout, the cdReload card, the ll_no_data container
 * and the refresh layout. unbind undoes this by nulling the same six fields after dropping its own
 * reference.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds MyCourseFragment's views by id; a missing view or one of another type throws when binding.
 */
public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // Bound as SwipeRecyclerView, so the element with id rv_mycourse must be that class or a
    // subclass; a plain RecyclerView there makes binding throw.
    target.rvMycourse = Utils.findRequiredViewAsType(source, R.id.rv_mycourse, "field 'rvMycourse'", SwipeRecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.cdReload = Utils.findRequiredViewAsType(source, R.id.cd_reload, "field 'cdReload'", CardView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    target.rvMycourse = null;
    target.ldl = null;
    target.cdReload = null;
    target.ll_no_data = null;
    // Last of the six fields; any view added to the constructor needs a matching null here, or the
    // fragment keeps it after unbind.
    target.srl = null;
  }
}
