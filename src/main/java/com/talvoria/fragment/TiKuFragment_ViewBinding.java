/*
 * Binds ten views of TiKuFragment from source: ivBack, llBack, tvTitle, tvRight, ivRightimg,
 * llRightimg and rlTitle, then a GridView, a ListView and the RecyclerView rvAd. unbind clears
 * them in the same order after dropping its target reference.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds TiKuFragment's views by id; a missing view or one of another type throws when binding.
 */
public class TiKuFragment_ViewBinding implements Unbinder {
  private TiKuFragment target;

  public TiKuFragment_ViewBinding(TiKuFragment target, View source) {
    this.target = target;

    // Each lookup searches the whole source tree by id, so these views need not share a parent;
    // the string argument names the field in the exception thrown on failure.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TiKuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.ivBack = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.gridView = null;
    target.lv = null;
    // rvAd is the last field; the ten nulls here mirror the ten lookups in the constructor.
    target.rvAd = null;
  }
}
