/*
 * Fills GKAreaChooseFragment's RecyclerView, ldl, CardView cdCancle and LinearLayout lLContanier
 * from the fragment root and nulls them in unbind(). It looks up the same ids and types as the
 * AreaChooseFragment binding, only in a different order. The order has no effect, since each
 * lookup stands alone.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds GKAreaChooseFragment's views by id; a missing view or one of another type throws when binding.
 */
public class GKAreaChooseFragment_ViewBinding implements Unbinder {
  private GKAreaChooseFragment target;

  public GKAreaChooseFragment_ViewBinding(GKAreaChooseFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.cdCancle = Utils.findRequiredViewAsType(source, R.id.cdCancle, "field 'cdCancle'", CardView.class);
    target.lLContanier = Utils.findRequiredViewAsType(source, R.id.lLContanier, "field 'lLContanier'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GKAreaChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From this point the fragment's view fields are nulled, so any later use of them in the
    // fragment gets null.
    this.target = null;

    target.recyclerView = null;
    target.ldl = null;
    target.cdCancle = null;
    target.lLContanier = null;
  }
}
