/*
 * Fills RecordDialog's countdown TextView, GifImageView and two button TextViews from its layout.
 * No click handlers are registered here, so the dialog must attach its own. unbind() nulls the
 * four fields and throws if called again.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the countdown text, the recording animation and the two buttons of dialog_record_voice.
 */
public class RecordDialog_ViewBinding implements Unbinder {
  private RecordDialog target;

  public RecordDialog_ViewBinding(RecordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordDialog_ViewBinding(RecordDialog target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // This field must hold a GifImageView from the pl.droidsonroids.gif package, so a plain
    // ImageView with this id fails the type check.
    target.ivRecording = Utils.findRequiredViewAsType(source, R.id.iv_recording, "field 'ivRecording'", GifImageView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivRecording = null;
    target.tvSure = null;
    target.tvCancle = null;
  }
}
