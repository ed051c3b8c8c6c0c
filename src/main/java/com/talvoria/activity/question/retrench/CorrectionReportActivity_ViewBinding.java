/*
 * Looks up ten views of CorrectionReportActivity by id in a source view, stores them in its
 * fields, and nulls them again on unbind. It mixes underscore ids such as tv_zhengquelv with
 * camel-case ids such as tvTime and recyclerView, so the layout must use exactly these spellings.
 * Required lookups make a missing or wrongly typed view fail at construction.
 */
package com.talvoria.activity.question.retrench;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class CorrectionReportActivity_ViewBinding implements Unbinder {
  private CorrectionReportActivity target;

  public CorrectionReportActivity_ViewBinding(CorrectionReportActivity target) {
    // The decor-view lookup means the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public CorrectionReportActivity_ViewBinding(CorrectionReportActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_zhengquelv = Utils.findRequiredViewAsType(source, R.id.tv_zhengquelv, "field 'tv_zhengquelv'", TextView.class);
    target.tv_zhengque = Utils.findRequiredViewAsType(source, R.id.tv_zhengque, "field 'tv_zhengque'", TextView.class);
    // tvTime here is found under the id tvTime, not tv_time as in the other bindings.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    // viewDivide is bound as a plain View, so any view class is accepted for view_divide.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
  }

  @Override
  public void unbind() {
    CorrectionReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeat unbind throws above, because target is already null.
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.ldl = null;
    target.recyclerView = null;
    target.tv_zhengquelv = null;
    target.tv_zhengque = null;
    target.tvTime = null;
    target.tvError = null;
    target.tvAll = null;
    target.viewDivide = null;
  }
}
