/*
 * Binds eleven views of FeedBackActivity, covering the title bar, the contact and content inputs,
 * a count text, a CardView and a submit text, into the activity's fields and nulls them in unbind.
 * No click listener is attached to tvSubmit here, so whatever happens on submit is set up in the
 * activity itself.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // llRightimg is a RelativeLayout on this screen, while ChooseAddresActivity and others expect
    // a LinearLayout at the same id, so this layout cannot be shared with them.
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", RelativeLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // etContact is bound to id et_type; changing that id in the layout means changing it here too.
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'etContact'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // cd must be an androidx CardView or subclass; the cast check throws for any other class at
    // this id.
    target.cd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cd'", CardView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.etContact = null;
    target.etContent = null;
    target.tvCount = null;
    target.cd = null;
    target.tvSubmit = null;
  }
}
