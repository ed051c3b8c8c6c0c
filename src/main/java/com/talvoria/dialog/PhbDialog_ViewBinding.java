/*
 * Wires a PhbDialog's views to its fields and routes the finish button to its onViewClick;
 * unbind() later releases those references. The one-argument constructor binds against the dialog
 * window's decor view. The five text fields are looked up as optional, so a layout lacking one
 * leaves that field null, while the finish view is required.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public final class PhbDialog_ViewBinding implements Unbinder {
  private PhbDialog target;

  private View view7f0a12a9;

  public PhbDialog_ViewBinding(PhbDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhbDialog_ViewBinding(final PhbDialog target, View source) {
    this.target = target;

    View view;
    target.tvDkCount = Utils.findOptionalViewAsType(source, R.id.tv_dk_count, "field 'tvDkCount'", TextView.class);
    target.tvBkCount = Utils.findOptionalViewAsType(source, R.id.tv_bk_count, "field 'tvBkCount'", TextView.class);
    target.tvDbPoint = Utils.findOptionalViewAsType(source, R.id.tv_db_point, "field 'tvDbPoint'", TextView.class);
    target.tvCommentPoint = Utils.findOptionalViewAsType(source, R.id.tv_comment_point, "field 'tvCommentPoint'", TextView.class);
    target.tvCommentCount = Utils.findOptionalViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClick'");
    view7f0a12a9 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // target.onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhbDialog target = this.target;
    // A second unbind() throws, because target is nulled on the first call. Fields and the click
    // listener are cleared so the dialog's views are no longer referenced from here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDkCount = null;
    target.tvBkCount = null;
    target.tvDbPoint = null;
    target.tvCommentPoint = null;
    target.tvCommentCount = null;

    view7f0a12a9.setOnClickListener(null);
    view7f0a12a9 = null;
  }
}
