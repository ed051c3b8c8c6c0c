/*
 * Wires BookOtherFragment's view fields: the constructor looks up each required view by id in the
 * inflated layout, casts it to the field's type and assigns it, and unbind clears those fields.
 */
package com.talvoria.fragment.book;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.widget.verticaltab.VerticalTabLayout;

public class BookOtherFragment_ViewBinding implements Unbinder {
  private BookOtherFragment target;

  public BookOtherFragment_ViewBinding(BookOtherFragment target, View source) {
    this.target = target;

    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", VerticalTabLayout.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BookOtherFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ldl = null;
    target.tabLayout = null;
    target.framelayout = null;
  }
}
