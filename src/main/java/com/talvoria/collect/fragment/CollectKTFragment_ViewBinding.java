/*
 * Butter Knife view binding for CollectKTFragment. The constructor finds each view by id in source
 * and stores it in the matching fragment field, and unbind sets those fields back to null.
 * Unbinding a second time throws.
 */
package com.talvoria.collect.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectKTFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which marks the bindings as cleared.
   */
  private CollectKTFragment target;

  public CollectKTFragment_ViewBinding(CollectKTFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.right_answer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'right_answer'", TextView.class);
    target.tv_daan_title = Utils.findRequiredViewAsType(source, R.id.tv_daan_title, "field 'tv_daan_title'", TextView.class);
    // The view with id tv_daan_explain is bound to the field named webView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.tv_daan_explain, "field 'webView'", TextView.class);
    target.cdDaan = Utils.findRequiredViewAsType(source, R.id.cdDaan, "field 'cdDaan'", CardView.class);
    target.ll_daan = Utils.findRequiredViewAsType(source, R.id.ll_daan, "field 'll_daan'", LinearLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    CollectKTFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.right_answer = null;
    target.tv_daan_title = null;
    target.webView = null;
    target.cdDaan = null;
    target.ll_daan = null;
    target.ldl = null;
  }
}
