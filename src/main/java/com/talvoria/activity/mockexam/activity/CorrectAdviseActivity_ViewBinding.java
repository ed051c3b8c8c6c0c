/*
 * Connects CorrectAdviseActivity's layout views to its fields and later disconnects them. Each
 * lookup through Utils.findRequiredView or findRequiredViewAsType fails with a message naming the
 * field if the id is missing or the view has the wrong type. unbind clears the stored target first
 * and then nulls every field, so the activity stops holding the views.
 */
package com.talvoria.activity.mockexam.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class CorrectAdviseActivity_ViewBinding implements Unbinder {
  private CorrectAdviseActivity target;

  public CorrectAdviseActivity_ViewBinding(CorrectAdviseActivity target) {
    // With no root view given, the window's decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CorrectAdviseActivity_ViewBinding(CorrectAdviseActivity target, View source) {
    this.target = target;

    target.noticeView = Utils.findRequiredView(source, R.id.view_notice, "field 'noticeView'");
    target.cdvSubmint = Utils.findRequiredViewAsType(source, R.id.cdv_submit, "field 'cdvSubmint'", CardView.class);
    target.seekBarScore = Utils.findRequiredViewAsType(source, R.id.seekbar_score, "field 'seekBarScore'", SeekBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rvTags'", RecyclerView.class);
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
  }

  @Override
  public void unbind() {
    CorrectAdviseActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeView = null;
    target.cdvSubmint = null;
    target.seekBarScore = null;
    target.tvScore = null;
    target.rvTags = null;
    target.etAdvice = null;
  }
}
