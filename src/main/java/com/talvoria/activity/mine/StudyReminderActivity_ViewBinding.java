/*
 * Fills the seven view fields of StudyReminderActivity from their layout ids, each lookup failing
 * if its view is absent or of the wrong type, and unbind nulls them again so the activity no
 * longer holds its views.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudyReminderActivity_ViewBinding implements Unbinder {
  private StudyReminderActivity target;

  public StudyReminderActivity_ViewBinding(StudyReminderActivity target) {
    // With only the activity given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StudyReminderActivity_ViewBinding(StudyReminderActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.reminderGroups = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'reminderGroups'", RecyclerView.class);
    // Looked up as a plain View, because the field is declared as View rather than a subclass.
    target.permissionLayout = Utils.findRequiredView(source, R.id.rl_permission, "field 'permissionLayout'");
    target.tvEnableNotification = Utils.findRequiredViewAsType(source, R.id.tv_enable_notification, "field 'tvEnableNotification'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyReminderActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.refreshLayout = null;
    target.ldl = null;
    target.reminderGroups = null;
    target.permissionLayout = null;
    target.tvEnableNotification = null;
  }
}
