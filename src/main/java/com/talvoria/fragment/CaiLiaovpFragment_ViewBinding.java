/*
 * Fills CaiLiaovpFragment's WebView and title TextView from the fragment root and clears both on
 * unbind().
 */
package com.talvoria.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds CaiLiaovpFragment's views by id; a missing view or one of another type throws when binding.
 */
public class CaiLiaovpFragment_ViewBinding implements Unbinder {
  private CaiLiaovpFragment target;

  public CaiLiaovpFragment_ViewBinding(CaiLiaovpFragment target, View source) {
    this.target = target;

    // On unbind() only the reference to the WebView is dropped; the WebView itself is neither
    // stopped nor destroyed here.
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind() finds target null and throws.
    CaiLiaovpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wb = null;
    target.tvTitle = null;
  }
}
