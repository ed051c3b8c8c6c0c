/*
 * Fills ZhuGuanTiActivity's ten annotated view fields from its inflated layout and sets them back
 * to null on unbind. Each field is looked up by its R.id and checked against the declared view
 * type.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.NoScrollViewPages;
import com.talvoria.widget.loadview.LoadDataLayout;

public class ZhuGuanTiActivity_ViewBinding implements Unbinder {
  private ZhuGuanTiActivity target;

  public ZhuGuanTiActivity_ViewBinding(ZhuGuanTiActivity target) {
    // Uses the window's decor view as the root to search, so every id must be in the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuGuanTiActivity_ViewBinding(ZhuGuanTiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is absent or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
    target.rlFontSize = Utils.findRequiredViewAsType(source, R.id.rlFontSize, "field 'rlFontSize'", RelativeLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvPostion = Utils.findRequiredViewAsType(source, R.id.tvPostion, "field 'tvPostion'", TextView.class);
    target.tvTotle = Utils.findRequiredViewAsType(source, R.id.tvTotle, "field 'tvTotle'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPages.class);
  }

  @Override
  public void unbind() {
    ZhuGuanTiActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlShare = null;
    target.rlFontSize = null;
    target.llCollect = null;
    target.ivCollect = null;
    target.tvType = null;
    target.tvPostion = null;
    target.tvTotle = null;
    target.ldl = null;
    target.viewPager = null;
  }
}
