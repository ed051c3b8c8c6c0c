/*
 * Wires BottomShareImgDialog to its layout: ten views go into the dialog's fields, and two of
 * them, tvCancle and tvSave, also get click listeners that forward to the dialog's single onClick.
 * The two clickable views are also kept in private fields, so unbind() can detach their listeners
 * after clearing the dialog's fields. Both sides must stay in step: every field assigned here is
 * nulled in unbind(), and every listener set here is removed there.
 */
package com.talvoria.health.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds the share dialog's views and its cancel and save clicks; unbind() reverses this once.
 */
public class BottomShareImgDialog_ViewBinding implements Unbinder {
  private BottomShareImgDialog target;

  private View tvCancleView;

  private View tvSaveView;

  public BottomShareImgDialog_ViewBinding(BottomShareImgDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must be set before
    // this constructor is used.
    this(target, target.getWindow().getDecorView());
  }

  public BottomShareImgDialog_ViewBinding(final BottomShareImgDialog target, View source) {
    this.target = target;

    View view;
    target.llPost = Utils.findRequiredViewAsType(source, R.id.llPost, "field 'llPost'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCancle, "method 'onClick'");
    // One lookup serves both roles: the view is found once, then cast to TextView for the field
    // and reused for the listener.
    target.tvCancle = Utils.castView(view, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onClick with the clicked view, so the dialog must tell
        // cancel from save by the view it receives.
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomShareImgDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPost = null;
    target.recyclerView = null;
    target.tvCancle = null;
    target.tvTitle = null;
    target.iv = null;
    target.tvSubtitle = null;
    target.ivCode = null;
    target.tvSave = null;
    target.tvDay = null;
    target.tvYear = null;

    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
