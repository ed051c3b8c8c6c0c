/*
 * Connects AIAssistantFragment's four view fields to the inflated layout and later clears them.
 * The constructor finds each view by id under source and writes it into the fragment's fields.
 * unbind nulls the same fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.talvoria.fragment.homefragment.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class AIAssistantFragment_ViewBinding implements Unbinder {
  private AIAssistantFragment target;

  public AIAssistantFragment_ViewBinding(AIAssistantFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id throws with the field name in the message. The AsType
    // variants also check the view's class.
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTags'", RecyclerView.class);
    target.tvBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'tvBegin'", TextView.class);
    target.rvAction = Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'rvAction'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AIAssistantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes unbind one-shot.
    this.target = null;

    target.noticeView = null;
    target.rvTags = null;
    target.tvBegin = null;
    target.rvAction = null;
  }
}
