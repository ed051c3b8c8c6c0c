/*
 * Butter Knife binding for NewUserTaskFragment. The constructor looks up rv_task and iv_invite in
 * the given view and assigns them to the fragment's fields, failing if either is missing, and
 * unbind clears them.
 */
package com.talvoria.fragment.homefragment.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class NewUserTaskFragment_ViewBinding implements Unbinder {
  private NewUserTaskFragment target;

  public NewUserTaskFragment_ViewBinding(NewUserTaskFragment target, View source) {
    this.target = target;

    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewUserTaskFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTask = null;
    target.ivInvite = null;
  }
}
