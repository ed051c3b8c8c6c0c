/*
 * Binds eight views of TeachMaterialFragment, among them two separate RecyclerViews and a
 * SmartRefreshLayout, and clears the same eight fields in unbind(). Every lookup is required, so
 * the layout must contain all eight ids, or the constructor throws at the first absent one and
 * leaves the fields before it set. Adding a field means adding both a lookup here and a matching
 * null in unbind().
 */
package com.talvoria.fragment.homefragment.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds TeachMaterialFragment's views by id; a missing view or one of another type throws when binding.
 */
public class TeachMaterialFragment_ViewBinding implements Unbinder {
  private TeachMaterialFragment target;

  public TeachMaterialFragment_ViewBinding(TeachMaterialFragment target, View source) {
    this.target = target;

    // recyclerViewTitle and recyclerViewList use distinct ids, so each list needs its own
    // RecyclerView in the layout.
    target.recyclerViewTitle = Utils.findRequiredViewAsType(source, R.id.recyclerViewTitle, "field 'recyclerViewTitle'", RecyclerView.class);
    target.cd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cd'", CardView.class);
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rl_cart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rl_cart'", RelativeLayout.class);
    // The field and id spellings differ here: the field is tvCount and the id is R.id.tv_count;
    // the quoted string names the field.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.iv_myorder = Utils.findRequiredViewAsType(source, R.id.iv_myorder, "field 'iv_myorder'", ImageView.class);
  }

  @Override
  public void unbind() {
    TeachMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewTitle = null;
    target.cd = null;
    target.recyclerViewList = null;
    target.ldl = null;
    target.smartRefreshLayout = null;
    target.rl_cart = null;
    target.tvCount = null;
    target.iv_myorder = null;
  }
}
