/*
 * Looks up the activity's title, nickname editor and confirm views and stores them in its fields,
 * then sets those fields to null on unbind. The base binding runs first when binding and last when
 * unbinding.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity_ViewBinding;
import com.talvoria.widget.MyXEditText;

public class ChangeNickNameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangeNickNameActivity target;

  public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target) {
    // This form searches under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.myXEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'myXEditText'", MyXEditText.class);
    target.tvConfired = Utils.findRequiredViewAsType(source, R.id.tvConfired, "field 'tvConfired'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeNickNameActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.myXEditText = null;
    target.tvConfired = null;

    super.unbind();
  }
}
