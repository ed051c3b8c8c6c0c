/*
 * Looks up the title, load layout, record list and refresh layout of AnswerRecordTypeActivity
 * under one root view and stores them in its fields. Each lookup checks both presence and class,
 * so a layout edit that drops or retypes an id fails at bind time rather than later. After unbind
 * the fields are null again.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class AnswerRecordTypeActivity_ViewBinding implements Unbinder {
  private AnswerRecordTypeActivity target;

  public AnswerRecordTypeActivity_ViewBinding(AnswerRecordTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Passing a root other than the decor view makes the same ids resolve under that view instead.
   */
  public AnswerRecordTypeActivity_ViewBinding(AnswerRecordTypeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AnswerRecordTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw "Bindings already cleared.".
    this.target = null;

    target.tvTitle = null;
    target.ldl = null;
    target.rvRecord = null;
    target.refreshLayout = null;
  }
}
