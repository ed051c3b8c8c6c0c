/*
 * Links ten view fields of a TiKuActivity to its layout and releases them once. Construction finds
 * each id inside the given root, or inside the decor view for the one-argument form, checks its
 * type and writes it into the activity. unbind() takes the target, marks the binding cleared by
 * nulling the reference, then nulls the same ten fields.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds TiKuActivity's views to its layout; unbind() clears them and may run only once.
 */
public class TiKuActivity_ViewBinding implements Unbinder {
  /**
   * This is set in the constructor and emptied by the first unbind(). A null here is what makes
   * later calls throw.
   */
  private TiKuActivity target;

  /**
   * The activity's layout must already be attached, because the lookups run immediately against
   * the decor view.
   */
  public TiKuActivity_ViewBinding(TiKuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The first missing or wrongly typed view throws IllegalStateException naming its field. Earlier
   * assignments are not undone.
   */
  public TiKuActivity_ViewBinding(TiKuActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Two separate RecyclerView fields are bound here, from ids rv and rv_ad, and each must be a
    // RecyclerView or a subclass.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    // The null check on the stored target is the only protection against running unbind() twice.
    TiKuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llBack = null;
    target.ivBack = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.rv = null;
    target.rvAd = null;
    target.ldl = null;
  }
}
