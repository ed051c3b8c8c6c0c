/*
 * Connects MyMemoCardActivity's eight view fields to views in a layout by id, and clears them
 * again. The one-argument constructor looks them up in the activity window's decor view, while the
 * two-argument one accepts any root view. findRequiredViewAsType fails when an id is absent or the
 * view has another type, so the layout must contain all eight ids. unbind may run only once: it
 * drops the target and nulls each field, and a second call throws IllegalStateException.
 */
package com.talvoria.aitape;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class MyMemoCardActivity_ViewBinding implements Unbinder {
  private MyMemoCardActivity target;

  public MyMemoCardActivity_ViewBinding(MyMemoCardActivity target) {
    // Must run after the activity's layout is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyMemoCardActivity_ViewBinding(MyMemoCardActivity target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.pbMinutes = Utils.findRequiredViewAsType(source, R.id.pb_minutes, "field 'pbMinutes'", ProgressBar.class);
    target.tvUsed = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tvUsed'", TextView.class);
    target.tvRemaining = Utils.findRequiredViewAsType(source, R.id.tv_remaining, "field 'tvRemaining'", TextView.class);
    target.tvRecordLog = Utils.findRequiredViewAsType(source, R.id.tv_record_log, "field 'tvRecordLog'", TextView.class);
    target.rvPackages = Utils.findRequiredViewAsType(source, R.id.rv_packages, "field 'rvPackages'", RecyclerView.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMemoCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.pbMinutes = null;
    target.tvUsed = null;
    target.tvRemaining = null;
    target.tvRecordLog = null;
    target.rvPackages = null;
    target.btnRecharge = null;
  }
}
