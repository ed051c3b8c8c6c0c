/*
 * Binds the same ten view ids as the exam search screen to SearchOfMustStudyActivity's fields, in
 * a different order, and clears them in unbind. Each lookup stands alone, so their order has no
 * effect. The one-argument constructor roots the search at the window's decor view, and the
 * two-argument one accepts any root.
 */
package com.talvoria.activity.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.flowlayout.FlowLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchOfMustStudyActivity_ViewBinding implements Unbinder {
  private SearchOfMustStudyActivity target;

  /**
   * The decor view holds content only after the activity has set its layout, so this binding has
   * to be created after that.
   */
  public SearchOfMustStudyActivity_ViewBinding(SearchOfMustStudyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another class throws an IllegalStateException whose message holds
   * the field name given here; lookups that already ran keep their values.
   */
  public SearchOfMustStudyActivity_ViewBinding(SearchOfMustStudyActivity target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", MyXEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    // Despite its name, rvExam is looked up under the generic recycler_view id.
    target.rvExam = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvExam'", RecyclerView.class);
    target.flResult = Utils.findRequiredViewAsType(source, R.id.fl_result, "field 'flResult'", FrameLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.fl_history = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'fl_history'", FlowLayout.class);
    target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.ivDeleteHistory, "field 'ivDeleteHistory'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled; a later call finds
    // null and throws "Bindings already cleared."
    SearchOfMustStudyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvCancel = null;
    target.ivClean = null;
    target.rvExam = null;
    target.flResult = null;
    target.llContainer = null;
    target.refreshLayout = null;
    target.ldl = null;
    target.fl_history = null;
    target.ivDeleteHistory = null;
  }
}
