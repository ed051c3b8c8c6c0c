/*
 * Looks up GoCommentActivity's title-bar views, a course text, a BeautyRatingBar and the comment
 * EditText, and writes each into the activity's fields; unbind() nulls them again. The target
 * field is the only state and also marks whether unbinding has happened, so each instance supports
 * one bind and one unbind.
 */
package com.talvoria.activity.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.BeautyRatingBar;

public class GoCommentActivity_ViewBinding implements Unbinder {
  private GoCommentActivity target;

  /**
   * Decor-view root: the content view must be set before this constructor runs.
   */
  public GoCommentActivity_ViewBinding(GoCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoCommentActivity_ViewBinding(GoCommentActivity target, View source) {
    this.target = target;

    // Lookups run in order, and the first missing or mistyped view throws, leaving the earlier
    // fields assigned.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvCommentCourse = Utils.findRequiredViewAsType(source, R.id.tv_comment_course, "field 'tvCommentCourse'", TextView.class);
    // The view under rb_score must be a BeautyRatingBar; any other class makes this type-checked
    // lookup throw.
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", BeautyRatingBar.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
  }

  @Override
  public void unbind() {
    GoCommentActivity target = this.target;
    // A second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.tvCommentCourse = null;
    target.rbScore = null;
    target.etComment = null;
  }
}
