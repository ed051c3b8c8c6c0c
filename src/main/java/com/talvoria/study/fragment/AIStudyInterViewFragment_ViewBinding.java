/*
 * Binds cardTryOut on AIStudyInterViewFragment to the card_try_out view, and clears that reference
 * on unbind.
 */
package com.talvoria.study.fragment;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class AIStudyInterViewFragment_ViewBinding implements Unbinder {
  private AIStudyInterViewFragment target;

  public AIStudyInterViewFragment_ViewBinding(AIStudyInterViewFragment target, View source) {
    this.target = target;

    // Throws if the layout has no card_try_out view of type CardView, so a renamed id fails at
    // bind time.
    target.cardTryOut = Utils.findRequiredViewAsType(source, R.id.card_try_out, "field 'cardTryOut'", CardView.class);
  }

  @Override
  public void unbind() {
    AIStudyInterViewFragment target = this.target;
    // A second unbind throws because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTryOut = null;
  }
}
