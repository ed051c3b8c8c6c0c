/*
 * Butter Knife binding that finds the required expandable list by id for ZhentShenluniListFragment
 * and clears it again in unbind.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class ZhentShenluniListFragment_ViewBinding implements Unbinder {
  private ZhentShenluniListFragment target;

  public ZhentShenluniListFragment_ViewBinding(ZhentShenluniListFragment target, View source) {
    this.target = target;

    target.lvZhenti = Utils.findRequiredViewAsType(source, R.id.lv_zhenti, "field 'lvZhenti'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ZhentShenluniListFragment target = this.target;
    // A second unbind call throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvZhenti = null;
  }
}
