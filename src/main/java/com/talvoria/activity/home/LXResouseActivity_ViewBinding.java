/*
 * Writes each bound view of a LXResouseActivity into its field by resource id, and unbind sets the
 * same eight fields back to null.
 */
package com.talvoria.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LXResouseActivity_ViewBinding implements Unbinder {
  private LXResouseActivity target;

  public LXResouseActivity_ViewBinding(LXResouseActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LXResouseActivity_ViewBinding(LXResouseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name goes into that message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.menuRecyclerView = Utils.findRequiredViewAsType(source, R.id.lxRecyclerView, "field 'menuRecyclerView'", RecyclerView.class);
    // include1 is bound as a plain View, since only its children are looked up later.
    target.include1 = Utils.findRequiredView(source, R.id.include1, "field 'include1'");
    target.zcllduRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'zcllduRecyclerView'", RecyclerView.class);
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'listRecyclerView'", RecyclerView.class);
    target.bottomRemind = Utils.findRequiredViewAsType(source, R.id.bottom_show, "field 'bottomRemind'", TextView.class);
  }

  @Override
  public void unbind() {
    LXResouseActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.tv_title = null;
    target.ldl = null;
    target.menuRecyclerView = null;
    target.include1 = null;
    target.zcllduRecyclerView = null;
    target.listRecyclerView = null;
    target.bottomRemind = null;
  }
}
