/*
 * Attaches the news edit screen's views to fields of a NewsEditActivity and detaches them again.
 * The two-argument constructor lets the base binding run first, then finds each view under the
 * given root. A missing view or one of the wrong type makes the lookup fail. unbind nulls those
 * fields and then hands over to the base unbind.
 */
package com.talvoria.activity.news.infoedit.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity_ViewBinding;

public class NewsEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewsEditActivity target;

  public NewsEditActivity_ViewBinding(NewsEditActivity target) {
    // Uses the window's decor view as the root, so lookups cover the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public NewsEditActivity_ViewBinding(NewsEditActivity target, View source) {
    super(target, source);
    this.target = target;

    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, com.baijiayun.live.ui.R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
    target.allRecyclerView = Utils.findRequiredViewAsType(source, R.id.allRecyclerView, "field 'allRecyclerView'", RecyclerView.class);
    target.tvOperateName = Utils.findRequiredViewAsType(source, R.id.tvOperateName, "field 'tvOperateName'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsEditActivity target = this.target;
    // The stored target is cleared just below, so a second unbind call fails here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;
    target.ivClose = null;
    target.myRecyclerView = null;
    target.allRecyclerView = null;
    target.tvOperateName = null;

    // Runs after this class's fields are nulled, so the base binding clears its own views last.
    super.unbind();
  }
}
