/*
 * Binds a DetailOperationView's child views to its fields and clears them again, using
 * ButterKnife's Utils and Unbinder. The two-argument constructor looks up each required view by
 * resource id under a source view and casts it to the field's widget type. unbind drops the target
 * and then nulls every field the constructor set. The target reference doubles as a flag, so a
 * binding can be unbound only once.
 */
package com.talvoria.reader.widget.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class DetailOperationView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private DetailOperationView target;

  /**
   * Searches the target view itself for the ids, since it is passed as both the target and the
   * source.
   */
  public DetailOperationView_ViewBinding(DetailOperationView target) {
    this(target, target);
  }

  /**
   * The text argument of each lookup names the field, so a missing view or a wrong widget type
   * fails with an error that says which field could not be bound.
   */
  public DetailOperationView_ViewBinding(DetailOperationView target, View source) {
    this.target = target;

    // Previous and next chapter controls: the arrow icons and the row containers around them.
    target.iv_pre = Utils.findRequiredViewAsType(source, R.id.iv_pre, "field 'iv_pre'", ImageView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    target.llPreChapter = Utils.findRequiredViewAsType(source, R.id.llPreChapter, "field 'llPreChapter'", LinearLayout.class);
    target.llNextChapter = Utils.findRequiredViewAsType(source, R.id.llNextChapter, "field 'llNextChapter'", LinearLayout.class);
    // Card and text used to show a reminder message in the panel.
    target.cdRemind = Utils.findRequiredViewAsType(source, R.id.cdRemind, "field 'cdRemind'", CardView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
    // Font size controls: a title, decrease and increase cards with their labels, and the text
    // showing the current size.
    target.tvFontTitle = Utils.findRequiredViewAsType(source, R.id.tvFontTitle, "field 'tvFontTitle'", TextView.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    target.cdReducefont = Utils.findRequiredViewAsType(source, R.id.cdReducefont, "field 'cdReducefont'", CardView.class);
    target.tvReduceText = Utils.findRequiredViewAsType(source, R.id.tvReduceText, "field 'tvReduceText'", TextView.class);
    target.tvFontSize = Utils.findRequiredViewAsType(source, R.id.tvFontSize, "field 'tvFontSize'", TextView.class);
    target.cdAddfont = Utils.findRequiredViewAsType(source, R.id.cdAddfont, "field 'cdAddfont'", CardView.class);
    target.tvAddText = Utils.findRequiredViewAsType(source, R.id.tvAddText, "field 'tvAddText'", TextView.class);
    // Page turning mode controls: a label, the radio group and its two radio buttons.
    target.tvTypeSlide = Utils.findRequiredViewAsType(source, R.id.tvTypeSlide, "field 'tvTypeSlide'", TextView.class);
    target.readSettingRgPageMode = Utils.findRequiredViewAsType(source, R.id.readSettingRgPageMode, "field 'readSettingRgPageMode'", RadioGroup.class);
    target.readSettingRbFanzhen = Utils.findRequiredViewAsType(source, R.id.readSettingRbFanzhen, "field 'readSettingRbFanzhen'", RadioButton.class);
    target.readSettingRbLeftright = Utils.findRequiredViewAsType(source, R.id.readSettingRbLeftright, "field 'readSettingRbLeftright'", RadioButton.class);
    // Progress row and its seek bar.
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.skWgDpProgress = Utils.findRequiredViewAsType(source, R.id.skWgDpLight, "field 'skWgDpProgress'", SeekBar.class);
    // Bottom operation bar; each of its four entries binds a container, an icon and a label.
    target.llWgDpOperation = Utils.findRequiredViewAsType(source, R.id.llWgDpOperation, "field 'llWgDpOperation'", LinearLayout.class);
    target.llWgDpMenu = Utils.findRequiredViewAsType(source, R.id.llWgDpMenu, "field 'llWgDpMenu'", LinearLayout.class);
    target.ivWgDpMenu = Utils.findRequiredViewAsType(source, R.id.ivWgDpMenu, "field 'ivWgDpMenu'", ImageView.class);
    target.tvWgDpMenu = Utils.findRequiredViewAsType(source, R.id.tvWgDpMenu, "field 'tvWgDpMenu'", TextView.class);
    target.llWgDpshuqian = Utils.findRequiredViewAsType(source, R.id.llWgDpshuqian, "field 'llWgDpshuqian'", LinearLayout.class);
    target.ivWgDpshuqian = Utils.findRequiredViewAsType(source, R.id.ivWgDpshuqian, "field 'ivWgDpshuqian'", ImageView.class);
    target.tvWgDpshuqian = Utils.findRequiredViewAsType(source, R.id.tvWgDpshuqian, "field 'tvWgDpshuqian'", TextView.class);
    target.llWgDpReadBack = Utils.findRequiredViewAsType(source, R.id.llWgDpReadBack, "field 'llWgDpReadBack'", LinearLayout.class);
    target.ivWgDpReadBack = Utils.findRequiredViewAsType(source, R.id.ivWgDpReadBack, "field 'ivWgDpReadBack'", ImageView.class);
    target.tvWgDpReadBack = Utils.findRequiredViewAsType(source, R.id.tvWgDpReadBack, "field 'tvWgDpReadBack'", TextView.class);
    target.llWgDpSetting = Utils.findRequiredViewAsType(source, R.id.llWgDpSetting, "field 'llWgDpSetting'", LinearLayout.class);
    target.ivWgDpSetting = Utils.findRequiredViewAsType(source, R.id.ivWgDpSetting, "field 'ivWgDpSetting'", ImageView.class);
    target.tvWgDpSetting = Utils.findRequiredViewAsType(source, R.id.tvWgDpSetting, "field 'tvWgDpSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailOperationView target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding itself stops holding the target
    // view.
    this.target = null;

    // Nulls exactly the fields set in the constructor, releasing the target's references to its
    // child views.
    target.iv_pre = null;
    target.iv_next = null;
    target.llPreChapter = null;
    target.llNextChapter = null;
    target.cdRemind = null;
    target.tvRemind = null;
    target.tvFontTitle = null;
    target.ll_setting = null;
    target.cdReducefont = null;
    target.tvReduceText = null;
    target.tvFontSize = null;
    target.cdAddfont = null;
    target.tvAddText = null;
    target.tvTypeSlide = null;
    target.readSettingRgPageMode = null;
    target.readSettingRbFanzhen = null;
    target.readSettingRbLeftright = null;
    target.ll_progress = null;
    target.skWgDpProgress = null;
    target.llWgDpOperation = null;
    target.llWgDpMenu = null;
    target.ivWgDpMenu = null;
    target.tvWgDpMenu = null;
    target.llWgDpshuqian = null;
    target.ivWgDpshuqian = null;
    target.tvWgDpshuqian = null;
    target.llWgDpReadBack = null;
    target.ivWgDpReadBack = null;
    target.tvWgDpReadBack = null;
    target.llWgDpSetting = null;
    target.ivWgDpSetting = null;
    target.tvWgDpSetting = null;
  }
}
