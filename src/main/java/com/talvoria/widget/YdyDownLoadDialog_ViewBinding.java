/*
 * Fills the dialog's view fields by finding each id in a given root view, and sets them back to
 * null on unbind. The one-argument constructor uses the dialog window's decor view as the root, so
 * the content view must already be set. findRequiredView and findRequiredViewAsType fail when an
 * id is missing or, for the typed lookups, when the view has a different type, so the layout must
 * contain every listed id.
 */
package com.talvoria.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class YdyDownLoadDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private YdyDownLoadDialog target;

  public YdyDownLoadDialog_ViewBinding(YdyDownLoadDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public YdyDownLoadDialog_ViewBinding(YdyDownLoadDialog target, View source) {
    this.target = target;

    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.llZhibo = Utils.findRequiredViewAsType(source, R.id.llZhibo, "field 'llZhibo'", LinearLayout.class);
    target.llLubo = Utils.findRequiredViewAsType(source, R.id.llLubo, "field 'llLubo'", LinearLayout.class);
    // divide is bound as a plain View, so no type check is made for it.
    target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
    target.rb_lubo = Utils.findRequiredViewAsType(source, R.id.rb_lubo, "field 'rb_lubo'", TextView.class);
    target.rb_lubo_line = Utils.findRequiredViewAsType(source, R.id.rb_lubo_line, "field 'rb_lubo_line'", TextView.class);
    target.rb_hf = Utils.findRequiredViewAsType(source, R.id.rb_hf, "field 'rb_hf'", TextView.class);
    target.rb_hf_line = Utils.findRequiredViewAsType(source, R.id.rb_hf_line, "field 'rb_hf_line'", TextView.class);
    target.tvDownloadAll = Utils.findRequiredViewAsType(source, R.id.tv_download_all, "field 'tvDownloadAll'", TextView.class);
    target.tvLookDownload = Utils.findRequiredViewAsType(source, R.id.tv_look_download, "field 'tvLookDownload'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvZbDownload = Utils.findRequiredViewAsType(source, R.id.tv_zb_download, "field 'tvZbDownload'", LinearLayout.class);
    target.tvZbCount = Utils.findRequiredViewAsType(source, R.id.tv_zb_count, "field 'tvZbCount'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // The layout id lv is bound to the field recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YdyDownLoadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the dialog no longer holds references to its views.
    target.ivFinish = null;
    target.llZhibo = null;
    target.llLubo = null;
    target.divide = null;
    target.rb_lubo = null;
    target.rb_lubo_line = null;
    target.rb_hf = null;
    target.rb_hf_line = null;
    target.tvDownloadAll = null;
    target.tvLookDownload = null;
    target.tvCount = null;
    target.tvZbDownload = null;
    target.tvZbCount = null;
    target.ldl = null;
    target.recyclerView = null;
  }
}
