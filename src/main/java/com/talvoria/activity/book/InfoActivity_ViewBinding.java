/*
 * Binds InfoActivity's view fields to views looked up by id under a source view, in ButterKnife's
 * binding style. The constructor assigns each required view (typed where a class is given), and
 * unbind clears the same fields and drops the reference to the activity.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.bookinfoview.BookInfoDetailView;
import com.talvoria.widget.loadview.LoadDataLayout;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  public InfoActivity_ViewBinding(InfoActivity target) {
    // With no source given, the activity's window decor view is the root that ids are searched
    // under.
    this(target, target.getWindow().getDecorView());
  }

  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    // findRequiredView fails with an exception when the id is absent from source, so every listed
    // field is non-null after construction.
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.bookInfoDetailView = Utils.findRequiredViewAsType(source, R.id.bookInfoDetailView, "field 'bookInfoDetailView'", BookInfoDetailView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.ivAddMuicCircle = Utils.findRequiredViewAsType(source, R.id.ivAddMuicCircle, "field 'ivAddMuicCircle'", ImageView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.ivPrise = Utils.findRequiredViewAsType(source, R.id.ivPrise, "field 'ivPrise'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.cdPlay = Utils.findRequiredViewAsType(source, R.id.cdPlay, "field 'cdPlay'", CardView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // unbind works only once: target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeView = null;
    target.bookInfoDetailView = null;
    target.rlRightTwo = null;
    target.ivAddMuicCircle = null;
    target.ivRightimg = null;
    target.ivPrise = null;
    target.ivShare = null;
    target.ldl = null;
    target.cdPlay = null;
    target.ivPlay = null;
  }
}
