/*
 * Binds DownZbZhangJieActivity's title bar views, a JzvdStdSpeed video view, a LoadDataLayout and
 * an ExpandableListView into the activity's fields and nulls them all in unbind. Its bindings
 * match DownYdyZbJieActivity's except that an ExpandableListView at id lv takes the place of the
 * RecyclerView, so the two screens need different layouts.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.JzvdStdSpeed;
import com.talvoria.widget.loadview.LoadDataLayout;

public class DownZbZhangJieActivity_ViewBinding implements Unbinder {
  private DownZbZhangJieActivity target;

  public DownZbZhangJieActivity_ViewBinding(DownZbZhangJieActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in the listed order; on the first missing id the constructor throws and
   * the activity keeps only the earlier fields.
   */
  public DownZbZhangJieActivity_ViewBinding(DownZbZhangJieActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStdSpeed.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // lv must be an ExpandableListView or subclass; a RecyclerView at this id would make the cast
    // check throw.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandableListView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DownZbZhangJieActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    // Setting the field to null does not call anything on the video view.
    target.jzVideo = null;
    target.ldl = null;
    target.lv = null;
    target.ivImg = null;
    target.rlTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
  }
}
