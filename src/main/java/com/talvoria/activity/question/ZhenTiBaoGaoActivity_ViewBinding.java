/*
 * Binds thirteen views of ZhenTiBaoGaoActivity from one source view and releases them in unbind.
 * Each field is filled by a required lookup, so a layout missing any of these ids fails at
 * construction rather than leaving a null field. The one-argument constructor takes the window's
 * decor view, so it needs the content view to be set already.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liys.view.ArcProView;
import com.talvoria.R;
import com.talvoria.widget.CustomGridView;

public class ZhenTiBaoGaoActivity_ViewBinding implements Unbinder {
  private ZhenTiBaoGaoActivity target;

  public ZhenTiBaoGaoActivity_ViewBinding(ZhenTiBaoGaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhenTiBaoGaoActivity_ViewBinding(ZhenTiBaoGaoActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvDefen = Utils.findRequiredViewAsType(source, R.id.tv_defen, "field 'tvDefen'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    // The id rpv_progress must resolve to an ArcProView; any other class makes the cast check
    // throw.
    target.rpvProgress = Utils.findRequiredViewAsType(source, R.id.rpv_progress, "field 'rpvProgress'", ArcProView.class);
    target.tvRightTs = Utils.findRequiredViewAsType(source, R.id.tv_right_ts, "field 'tvRightTs'", TextView.class);
    target.tvWrongTs = Utils.findRequiredViewAsType(source, R.id.tv_wrong_ts, "field 'tvWrongTs'", TextView.class);
    // tvTitle and tvTitle1 come from separate ids, tv_title and tv_title1, and both must exist in
    // the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // gridView uses the camel-case id gridView, unlike the underscore ids around it.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", CustomGridView.class);
    target.tvAllJiexi = Utils.findRequiredViewAsType(source, R.id.tv_all_jiexi, "field 'tvAllJiexi'", TextView.class);
    target.tvCuotiJiexi = Utils.findRequiredViewAsType(source, R.id.tv_cuoti_jiexi, "field 'tvCuotiJiexi'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhenTiBaoGaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws above instead of running
    // again.
    this.target = null;

    target.ivBack = null;
    target.rlTitle = null;
    target.tvTitle1 = null;
    target.tvDefen = null;
    target.tvTime = null;
    target.tvUseTime = null;
    target.rpvProgress = null;
    target.tvRightTs = null;
    target.tvWrongTs = null;
    target.tvTitle = null;
    target.gridView = null;
    target.tvAllJiexi = null;
    target.tvCuotiJiexi = null;
  }
}
