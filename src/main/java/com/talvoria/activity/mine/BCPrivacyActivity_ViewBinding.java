/*
 * Binds two text fields of BCPrivacyActivity and routes clicks on three more views, tvBA,
 * tvPrivacy and tvUseAgree, to the activity's single onViewClicked method, which receives the
 * clicked view and must tell them apart itself. The clickable views are kept in private fields of
 * the binding so unbind can detach their listeners; it also nulls the activity's two fields.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public class BCPrivacyActivity_ViewBinding implements Unbinder {
  private BCPrivacyActivity target;

  /**
   * Held only so unbind can remove the listener; the activity has no field for this view.
   */
  private View tvBAView;

  private View tvPrivacyView;

  private View tvUseAgreeView;

  public BCPrivacyActivity_ViewBinding(BCPrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BCPrivacyActivity_ViewBinding(final BCPrivacyActivity target, View source) {
    this.target = target;

    // Reused for each view that only needs a click listener.
    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredView checks presence but not type, since the view is used only for its click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvBA, "method 'onViewClicked'");
    tvBAView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'onViewClicked'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUseAgree, "method 'onViewClicked'");
    tvUseAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BCPrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tv_title = null;

    // Removing the listener drops the anonymous listener, which captures target, from the view.
    tvBAView.setOnClickListener(null);
    tvBAView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvUseAgreeView.setOnClickListener(null);
    tvUseAgreeView = null;
  }
}
