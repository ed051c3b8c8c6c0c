/*
 * Fills MyBuyBookActivity's view fields from its layout when constructed, and empties them in
 * unbind(). The activity holds these five views only between those two calls, and each instance
 * binds and unbinds exactly once.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBuyBookActivity_ViewBinding implements Unbinder {
  private MyBuyBookActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs, or every required lookup below fails.
   */
  public MyBuyBookActivity_ViewBinding(MyBuyBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBuyBookActivity_ViewBinding(MyBuyBookActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given class, and the error names the
    // quoted field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", MyXEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MyBuyBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ldl = null;
    target.etInput = null;
    target.tvTitle = null;
  }
}
