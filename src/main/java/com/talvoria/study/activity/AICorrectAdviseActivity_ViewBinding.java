/*
 * Connects the activity's annotated view fields to views in its layout by id, and later clears
 * them. The one-argument constructor searches the window's decor view. Each lookup throws an error
 * naming the field if its view is missing or of the wrong type.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class AICorrectAdviseActivity_ViewBinding implements Unbinder {
  private AICorrectAdviseActivity target;

  public AICorrectAdviseActivity_ViewBinding(AICorrectAdviseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AICorrectAdviseActivity_ViewBinding(AICorrectAdviseActivity target, View source) {
    this.target = target;

    target.seekBarScore = Utils.findRequiredViewAsType(source, R.id.seekbar_score, "field 'seekBarScore'", SeekBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rvTags'", RecyclerView.class);
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
    target.cdvSubmit = Utils.findRequiredViewAsType(source, R.id.cdv_submit, "field 'cdvSubmit'", CardView.class);
  }

  @Override
  public void unbind() {
    AICorrectAdviseActivity target = this.target;
    // Target is nulled below on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.seekBarScore = null;
    target.tvScore = null;
    target.rvTags = null;
    target.etAdvice = null;
    target.cdvSubmit = null;
  }
}
