/*
 * Binds CommentActivity's title bar, its MyXEditText input and the submit card with its text, all
 * from one layout root, and nulls those twelve fields on unbind. It sets no listeners and has no
 * parent binding, so the field assignments are all there is to undo.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target) {
    // The window's decor view is the root, so this constructor needs the content view set already.
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name, when the id is missing or the view has the
    // wrong class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    // ed must be a MyXEditText or a subclass, so a plain EditText under this id would fail the
    // cast.
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", MyXEditText.class);
    target.cdSubmit = Utils.findRequiredViewAsType(source, R.id.cdSubmit, "field 'cdSubmit'", CardView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // target turns null on the first unbind, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvRight = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.rlTitle = null;
    target.viewDivide = null;
    target.ed = null;
    target.cdSubmit = null;
    target.tvSubmit = null;
  }
}
