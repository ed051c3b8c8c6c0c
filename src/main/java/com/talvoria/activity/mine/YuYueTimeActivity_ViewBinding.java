/*
 * Binds ten views of YuYueTimeActivity into the activity's fields and clears them on unbind. They
 * are the shared title bar, two MyXEditText fields under tv_start_time and tv_end_time, their
 * ll_time row and the tv_go_yueke text.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;

public class YuYueTimeActivity_ViewBinding implements Unbinder {
  private YuYueTimeActivity target;

  public YuYueTimeActivity_ViewBinding(YuYueTimeActivity target) {
    // The decor view spans the whole window, so the lookups succeed only once the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  public YuYueTimeActivity_ViewBinding(YuYueTimeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Both time fields are cast to MyXEditText, so the layout must use that class or a subclass at
    // these ids. Any other widget there fails the lookup with an IllegalStateException.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", MyXEditText.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", MyXEditText.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvGoYueke = Utils.findRequiredViewAsType(source, R.id.tv_go_yueke, "field 'tvGoYueke'", TextView.class);
  }

  @Override
  public void unbind() {
    YuYueTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Taking target into a local and clearing the field first makes a second unbind throw.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.llTime = null;
    target.tvGoYueke = null;
  }
}
