package com.talvoria.activity.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Finds an image view and a tappable time label in the activity's window, and routes taps on the
 * label to the activity's onClick. Unbind drops the view references and removes that listener.
 */
public class AdPhotoActivity_ViewBinding implements Unbinder {
  private AdPhotoActivity target;

  /**
   * Kept apart from target.tvTime so unbind can still reach the view and detach its listener after
   * the field is cleared.
   */
  private View tvTimeView;

  public AdPhotoActivity_ViewBinding(AdPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdPhotoActivity_ViewBinding(final AdPhotoActivity target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    // The debouncing listener swallows taps that arrive before it re-enables itself, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvTime = null;

    // Removing the listener breaks the view's reference back to the activity through the anonymous
    // class.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
  }
}
