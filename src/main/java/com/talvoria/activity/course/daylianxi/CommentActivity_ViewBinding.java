/*
 * Binds nine views of a CommentActivity by id and clears them on unbind(). Unlike the binders
 * above, every lookup here is optional: an id missing from the layout leaves its field null
 * instead of throwing. The activity must therefore null-check any of these fields before using
 * them.
 */
package com.talvoria.activity.course.daylianxi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds CommentActivity's views to its layout; unbind() clears them and may run only once.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind() clears it.
   */
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is missing, but still throws if a view with
    // the id exists and is not an ImageView.
    target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTitle = Utils.findOptionalViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llRightimg = Utils.findOptionalViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findOptionalViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvRight = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvCount = Utils.findOptionalViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvSubmit = Utils.findOptionalViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // etContent is null if the layout has no et_content; reading its text without a check would
    // throw NullPointerException.
    target.etContent = Utils.findOptionalViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind() into an IllegalStateException.
    this.target = null;

    target.ivBack = null;
    target.rlTitle = null;
    target.llRightimg = null;
    target.tvTitle = null;
    target.ivRightimg = null;
    target.tvRight = null;
    target.tvCount = null;
    target.tvSubmit = null;
    target.etContent = null;
  }
}
