/*
 * Binds the submit screen's views from ZhiboCourseSubmitActivity's layout into that activity's
 * fields by resource id, and releases them in unbind. The one-argument constructor searches the
 * window's decor view, so it relies on the content view having been set; the two-argument form
 * takes any root view. Every field assigned in the constructor is set back to null in unbind,
 * which throws if called twice.
 */
package com.talvoria.activity.course.daylianxi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.SwitchButton;

public class ZhiboCourseSubmitActivity_ViewBinding implements Unbinder {
  private ZhiboCourseSubmitActivity target;

  /**
   * Delegates to the two-argument constructor with the decor view as the search root.
   */
  public ZhiboCourseSubmitActivity_ViewBinding(ZhiboCourseSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another class makes the lookup throw, so the layout and these field
   * types must change together.
   */
  public ZhiboCourseSubmitActivity_ViewBinding(ZhiboCourseSubmitActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // view_divide is bound as an untyped View, unlike the other fields here.
    target.view_divide = Utils.findRequiredView(source, R.id.view_divide, "field 'view_divide'");
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.ivFileType, "field 'ivFileType'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.cdFile = Utils.findRequiredViewAsType(source, R.id.cdFile, "field 'cdFile'", CardView.class);
    target.ivAddFile = Utils.findRequiredViewAsType(source, R.id.ivAddFile, "field 'ivAddFile'", ImageView.class);
    // rbAddPhoto, rbAddFile and rbAddText are each bound under their own ids, alongside the
    // RadioGroup rg; the order of these lookups has no effect on the result.
    target.rbAddPhoto = Utils.findRequiredViewAsType(source, R.id.rbAddPhoto, "field 'rbAddPhoto'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rbAddFile = Utils.findRequiredViewAsType(source, R.id.rbAddFile, "field 'rbAddFile'", RadioButton.class);
    target.rbAddText = Utils.findRequiredViewAsType(source, R.id.rbAddText, "field 'rbAddText'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivChoiceFileType = Utils.findRequiredViewAsType(source, R.id.ivChoiceFileType, "field 'ivChoiceFileType'", ImageView.class);
    target.tvChoiceFileName = Utils.findRequiredViewAsType(source, R.id.tvChoiceFileName, "field 'tvChoiceFileName'", TextView.class);
    target.ivFileDelete = Utils.findRequiredViewAsType(source, R.id.ivFileDelete, "field 'ivFileDelete'", ImageView.class);
    // The field and the id both use the spelling rlhoiceFile; renaming one without the other
    // breaks the lookup or the assignment.
    target.rlhoiceFile = Utils.findRequiredViewAsType(source, R.id.rlhoiceFile, "field 'rlhoiceFile'", RelativeLayout.class);
    target.cdChoiceFile = Utils.findRequiredViewAsType(source, R.id.cdChoiceFile, "field 'cdChoiceFile'", CardView.class);
    // ed and swGk below are the app's own widgets, MyXEditText and SwitchButton, so the layout
    // must inflate exactly those classes for the type check to pass.
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", MyXEditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.swGk = Utils.findRequiredViewAsType(source, R.id.swGk, "field 'swGk'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    ZhiboCourseSubmitActivity target = this.target;
    // A second unbind throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each bound field so the activity keeps no view references through them after unbind.
    target.tvTitle = null;
    target.view_divide = null;
    target.ivFileType = null;
    target.tvFileName = null;
    target.cdFile = null;
    target.ivAddFile = null;
    target.rbAddPhoto = null;
    target.rg = null;
    target.rbAddFile = null;
    target.rbAddText = null;
    target.recyclerView = null;
    target.ivChoiceFileType = null;
    target.tvChoiceFileName = null;
    target.ivFileDelete = null;
    target.rlhoiceFile = null;
    target.cdChoiceFile = null;
    target.ed = null;
    target.tvSubmit = null;
    target.swGk = null;
  }
}
