/*
 * Binds BookDownLoadEpisodesActivity's title, the rv_data list, the iv_photo image, its text
 * views, the cbCheckAll check box and the ll_delete row from one layout root, and nulls them on
 * unbind. It attaches no listeners, so clearing the fields is all unbind has to undo.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class BookDownLoadEpisodesActivity_ViewBinding implements Unbinder {
  private BookDownLoadEpisodesActivity target;

  public BookDownLoadEpisodesActivity_ViewBinding(BookDownLoadEpisodesActivity target) {
    // This is the one-argument form for the activity itself. Its window's decor view is the root,
    // so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BookDownLoadEpisodesActivity_ViewBinding(BookDownLoadEpisodesActivity target, View source) {
    this.target = target;

    // Each field's class must match its view. For example, the view with id cbCheckAll must be a
    // CheckBox or a subclass, otherwise construction throws naming 'cbCheckAll'.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cbCheckAll, "field 'cbCheckAll'", CheckBox.class);
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    BookDownLoadEpisodesActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so that the activity keeps none of these views after unbinding.
    target.tvTitle = null;
    target.rv_data = null;
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_num = null;
    target.tv_confirm = null;
    target.cbCheckAll = null;
    target.ll_delete = null;
    target.tv_delete = null;
    target.tv_cancel = null;
  }
}
