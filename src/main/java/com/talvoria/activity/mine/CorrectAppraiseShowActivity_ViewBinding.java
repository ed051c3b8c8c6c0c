/*
 * Looks up nine views of CorrectAppraiseShowActivity, mostly TextViews for number, score, chapter,
 * titles and content, plus an ImageView and a LinearLayout for the title bar, and stores them in
 * the activity's fields; unbind clears them again. No click listeners are attached, so any
 * handling of these views lives in the activity.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class CorrectAppraiseShowActivity_ViewBinding implements Unbinder {
  private CorrectAppraiseShowActivity target;

  public CorrectAppraiseShowActivity_ViewBinding(CorrectAppraiseShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorrectAppraiseShowActivity_ViewBinding(CorrectAppraiseShowActivity target, View source) {
    this.target = target;

    // Every text field needs a TextView or subclass at its id; a wrong widget type raises an
    // exception naming the field quoted in the third argument.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    target.tvZyTitle = Utils.findRequiredViewAsType(source, R.id.tv_zy_title, "field 'tvZyTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field names ivRightImg and llRightImg differ from the ids iv_rightimg and ll_rightimg;
    // only the id drives the lookup.
    target.ivRightImg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightImg'", ImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.llRightImg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightImg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CorrectAppraiseShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvScore = null;
    target.tvChapter = null;
    target.tvZyTitle = null;
    target.tvContent = null;
    target.tvTitle = null;
    target.ivRightImg = null;
    target.tvCourseTitle = null;
    target.llRightImg = null;
  }
}
