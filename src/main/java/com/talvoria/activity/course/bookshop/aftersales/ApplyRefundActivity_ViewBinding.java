/*
 * Binds the refund application screen's views into ApplyRefundActivity's fields and nulls them in
 * unbind(). These are the title bar, refund reason row, MyXEditText input, RecyclerView and
 * CardView submit area. The constructor performs every lookup, each one required, so the layout
 * must hold every id with a compatible type. unbind() clears the shared target reference before
 * resetting the fields.
 */
package com.talvoria.activity.course.bookshop.aftersales;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;

/**
 * Binds ApplyRefundActivity's views to its layout; unbind() clears them and may run only once.
 */
public class ApplyRefundActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); used to detect a second unbind() call.
   */
  private ApplyRefundActivity target;

  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
    // Searches from the window's decor view, which is only populated after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // viewDivide is found without a cast because the field is a plain View.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.llRefundReason = Utils.findRequiredViewAsType(source, R.id.llRefundReason, "field 'llRefundReason'", LinearLayout.class);
    // xEditText and cdSubmit are checked against MyXEditText and CardView; a layout using other
    // classes for these ids fails here with the field named in the message.
    target.xEditText = Utils.findRequiredViewAsType(source, R.id.xEditText, "field 'xEditText'", MyXEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cdSubmit = Utils.findRequiredViewAsType(source, R.id.cdSubmit, "field 'cdSubmit'", CardView.class);
  }

  @Override
  public void unbind() {
    ApplyRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code in the activity that runs after this point must not read these fields, since every one
    // of them becomes null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.rlTitle = null;
    target.viewDivide = null;
    target.tvReason = null;
    target.llRefundReason = null;
    target.xEditText = null;
    target.recyclerView = null;
    target.cdSubmit = null;
  }
}
