/*
 * Butter Knife binding for DownZhangJieActivity. It fills the activity's @BindView fields from a
 * view tree and nulls them again in unbind.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.JzvdStdSpeed;
import com.talvoria.widget.loadview.LoadDataLayout;

public class DownZhangJieActivity_ViewBinding implements Unbinder {
  private DownZhangJieActivity target;

  public DownZhangJieActivity_ViewBinding(DownZhangJieActivity target) {
    // Without an explicit source view it searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DownZhangJieActivity_ViewBinding(DownZhangJieActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, and the typed form also throws if the view has
    // the wrong class.
    target.included = Utils.findRequiredView(source, R.id.included, "field 'included'");
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStdSpeed.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandableListView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownZhangJieActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.included = null;
    target.jzVideo = null;
    target.lv = null;
    target.ldl = null;
    target.ivImg = null;
  }
}
