/*
 * Attaches the JzvdStdSpeed video player, title text and an included view to
 * PlayHistoryVideoActivity, and releases them on unbind. All three ids must exist in the layout,
 * or construction throws and names the missing field.
 */
package com.talvoria.activity.course.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.JzvdStdSpeed;

/**
 * Binds PlayHistoryVideoActivity's views to its layout; unbind() clears them and may run only once.
 */
public class PlayHistoryVideoActivity_ViewBinding implements Unbinder {
  private PlayHistoryVideoActivity target;

  public PlayHistoryVideoActivity_ViewBinding(PlayHistoryVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayHistoryVideoActivity_ViewBinding(PlayHistoryVideoActivity target, View source) {
    this.target = target;

    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStdSpeed.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // included is taken as a plain View with no cast, so whatever root the include supplies is
    // accepted.
    target.included = Utils.findRequiredView(source, R.id.included, "field 'included'");
  }

  @Override
  public void unbind() {
    PlayHistoryVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing jzVideo only drops the activity's reference; nothing here stops or releases the
    // player.
    target.jzVideo = null;
    target.tvTitle = null;
    target.included = null;
  }
}
