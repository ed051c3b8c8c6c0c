/*
 * Connects a TakePhotoDialog to its layout. The constructor looks up the three required text
 * views, stores them in the dialog's fields and gives each one a debouncing click listener that
 * forwards to onViewClick. It also keeps its own reference to each clicked view, so that unbind
 * can detach the listeners later. unbind clears the dialog's fields and the listeners, after which
 * a click no longer reaches the dialog.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public class TakePhotoDialog_ViewBinding implements Unbinder {
  private TakePhotoDialog target;

  private View view7f0a1467;

  private View view7f0a1211;

  private View view7f0a11ff;

  public TakePhotoDialog_ViewBinding(TakePhotoDialog target) {
    // With no source view given, views are searched from the dialog window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TakePhotoDialog_ViewBinding(final TakePhotoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The string names the field and the
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "field 'tvTakePhoto' and method 'onViewClick'");
    target.tvTakePhoto = Utils.castView(view, R.id.tv_take_photo, "field 'tvTakePhoto'", TextView.class);
    view7f0a1467 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous handled click is
    // reset on the main thread. A rapid double tap therefore calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_photo, "field 'tvChoosePhoto' and method 'onViewClick'");
    target.tvChoosePhoto = Utils.castView(view, R.id.tv_choose_photo, "field 'tvChoosePhoto'", TextView.class);
    view7f0a1211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    view7f0a11ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TakePhotoDialog target = this.target;
    // A second call finds target null and throws, so unbind must be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTakePhoto = null;
    target.tvChoosePhoto = null;
    target.tvCancle = null;

    // Listeners are cleared through the saved views rather than the dialog fields, because those
    // fields were just set to null.
    view7f0a1467.setOnClickListener(null);
    view7f0a1467 = null;
    view7f0a1211.setOnClickListener(null);
    view7f0a1211 = null;
    view7f0a11ff.setOnClickListener(null);
    view7f0a11ff = null;
  }
}
