/*
 * Binds only the title text and right-hand text of MyAnswerScoreWithAIActivity's title bar, and
 * clears both on unbind; a missing id or a view that is not a TextView throws during binding.
 */
package com.talvoria.activity.mockexam.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class MyAnswerScoreWithAIActivity_ViewBinding implements Unbinder {
  private MyAnswerScoreWithAIActivity target;

  /**
   * Looks up from the decor view, so the layout must be set before this is called.
   */
  public MyAnswerScoreWithAIActivity_ViewBinding(MyAnswerScoreWithAIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAnswerScoreWithAIActivity_ViewBinding(MyAnswerScoreWithAIActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAnswerScoreWithAIActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
  }
}
