/*
 * Binds BookContentFragment's introduction WebView into its tv_introduce field and releases it on
 * unbind(). A second unbind() throws IllegalStateException.
 */
package com.talvoria.fragment.book;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.LollipopFixedWebView;

public class BookContentFragment_ViewBinding implements Unbinder {
  private BookContentFragment target;

  public BookContentFragment_ViewBinding(BookContentFragment target, View source) {
    this.target = target;

    // The lookup throws if wb_introduce is missing or is not a LollipopFixedWebView.
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.wb_introduce, "field 'tv_introduce'", LollipopFixedWebView.class);
  }

  @Override
  public void unbind() {
    BookContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_introduce = null;
  }
}
