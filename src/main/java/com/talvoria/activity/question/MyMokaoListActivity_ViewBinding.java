/*
 * Fills nine view fields of MyMokaoListActivity by finding each id in a source view, checking its
 * class and assigning it; unbind later drops every reference. There are only two steps,
 * construction and then unbind. Unbind must come after construction and run only once, because the
 * saved target is cleared on the first call.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;

public class MyMokaoListActivity_ViewBinding implements Unbinder {
  private MyMokaoListActivity target;

  public MyMokaoListActivity_ViewBinding(MyMokaoListActivity target) {
    // Uses the decor view as the search root, which contains the layout once setContentView has
    // run; calling this earlier makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MyMokaoListActivity_ViewBinding(MyMokaoListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the
    // message names the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvMokao = Utils.findRequiredViewAsType(source, R.id.rv_mokao, "field 'rvMokao'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.llNoMk = Utils.findRequiredViewAsType(source, R.id.ll_no_mk, "field 'llNoMk'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyMokaoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvMokao = null;
    target.srl = null;
    target.llNoMk = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
  }
}
