/*
 * Connects ZhiboExerciseAIActivity's back controls, title, loading layout and web view to the
 * activity's fields, and drops those references at teardown. All five lookups are required, so a
 * missing id or a view of another class stops binding with an exception that names the field.
 * unbind() nulls its own target first, so a second call fails fast.
 */
package com.talvoria.activity.course.daylianxi;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds ZhiboExerciseAIActivity's views to its layout; unbind() clears them and may run only once.
 */
public class ZhiboExerciseAIActivity_ViewBinding implements Unbinder {
  private ZhiboExerciseAIActivity target;

  public ZhiboExerciseAIActivity_ViewBinding(ZhiboExerciseAIActivity target) {
    // Searches from the window decor view, which holds these views only after the content layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public ZhiboExerciseAIActivity_ViewBinding(ZhiboExerciseAIActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llback'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZhiboExerciseAIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ldl = null;
    target.wb = null;
    target.llback = null;
  }
}
