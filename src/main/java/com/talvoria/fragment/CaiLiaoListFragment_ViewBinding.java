/*
 * Finds the vp_cailiao ViewPager in the inflated root for CaiLiaoListFragment and sets that field
 * to null again on unbind. Unbinding a second time throws IllegalStateException.
 */
package com.talvoria.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class CaiLiaoListFragment_ViewBinding implements Unbinder {
  private CaiLiaoListFragment target;

  public CaiLiaoListFragment_ViewBinding(CaiLiaoListFragment target, View source) {
    this.target = target;

    target.vpCailiao = Utils.findRequiredViewAsType(source, R.id.vp_cailiao, "field 'vpCailiao'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CaiLiaoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpCailiao = null;
  }
}
