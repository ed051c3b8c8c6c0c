/*
 * Binds the views of `DownLoadDialog` by id onto its package-visible fields, and clears them again
 * on `unbind`.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class DownLoadDialog_ViewBinding implements Unbinder {
  private DownLoadDialog target;

  /**
   * Binds against the dialog's decor view. The content view must therefore already be set, as the
   * `DownLoadDialog` constructor does before calling `ButterKnife.bind`.
   */
  public DownLoadDialog_ViewBinding(DownLoadDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownLoadDialog_ViewBinding(DownLoadDialog target, View source) {
    this.target = target;

    // Each `findRequired*` call throws if the id is missing from the layout, or if the view is not
    // of the requested type. A layout change that drops one of these ids fails at construction
    // rather than later.
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.llZhibo = Utils.findRequiredViewAsType(source, R.id.llZhibo, "field 'llZhibo'", LinearLayout.class);
    target.llLubo = Utils.findRequiredViewAsType(source, R.id.llLubo, "field 'llLubo'", LinearLayout.class);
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
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandableListView.class);
  }

  /**
   * Can be called only once. A second call finds `target` null and throws.
   */
  @Override
  public void unbind() {
    DownLoadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeated call is detected even though the view
    // fields have already been nulled.
    this.target = null;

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
    target.lv = null;
  }
}
