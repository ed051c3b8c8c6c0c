/*
 * Wires the lyric activity's four view fields to views found in its layout and clears them again
 * on unbind. The constructors look each view up by id, and a missing view or wrong type fails
 * there. unbind nulls the fields and may be called only once.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MarqueeTextViewText;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.widget.lrc.LrcView;

public class MuiscLrcActivity_ViewBinding implements Unbinder {
  private MuiscLrcActivity target;

  @UiThread
  public MuiscLrcActivity_ViewBinding(MuiscLrcActivity target) {
    // With no source view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MuiscLrcActivity_ViewBinding(MuiscLrcActivity target, View source) {
    this.target = target;

    target.textViewMarquee = Utils.findRequiredViewAsType(source, R.id.textViewMarquee, "field 'textViewMarquee'", MarqueeTextViewText.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrcView, "field 'lrcView'", LrcView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuiscLrcActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewMarquee = null;
    target.imgPlay = null;
    target.ldl = null;
    target.lrcView = null;
  }
}
