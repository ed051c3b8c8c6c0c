/*
 * Connects HealthDakaSubmitActivity to its layout: three views go into its fields, and clicks on
 * R.id.cdSubmit are forwarded to the activity's onClick. The submit view lives in a private field
 * here, not in the activity, so unbind() can detach its listener after clearing the fields.
 */
package com.talvoria.health.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class HealthDakaSubmitActivity_ViewBinding implements Unbinder {
  private HealthDakaSubmitActivity target;

  private View cdSubmitView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * or the required lookups fail.
   */
  public HealthDakaSubmitActivity_ViewBinding(HealthDakaSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthDakaSubmitActivity_ViewBinding(final HealthDakaSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", MyXEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cdSubmit, "method 'onClick'");
    cdSubmitView = view;
    // The anonymous listener captures target, which is why the parameter is final; the view keeps
    // it reachable until unbind() removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthDakaSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ed = null;
    target.tvTitle = null;

    cdSubmitView.setOnClickListener(null);
    cdSubmitView = null;
  }
}
