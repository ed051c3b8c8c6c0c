/*
 * Looks up the eight view fields of RenewVipDialog by id, assigns them, and nulls them again on
 * unbind. The one-argument constructor searches the dialog window's decor view, so it is only
 * useful once the content view has been set.
 */
package com.talvoria.activity.mine.vip.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class RenewVipDialog_ViewBinding implements Unbinder {
  private RenewVipDialog target;

  @UiThread
  public RenewVipDialog_ViewBinding(RenewVipDialog target) {
    // Uses the window's decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewVipDialog_ViewBinding(RenewVipDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected class, naming the
    // field in the message.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerViewQuanyi = Utils.findRequiredViewAsType(source, R.id.recyclerViewQuanyi, "field 'recyclerViewQuanyi'", RecyclerView.class);
    target.recyclerVipType = Utils.findRequiredViewAsType(source, R.id.recyclerVipType, "field 'recyclerVipType'", RecyclerView.class);
    target.recyclerViewPayType = Utils.findRequiredViewAsType(source, R.id.recyclerViewPayType, "field 'recyclerViewPayType'", RecyclerView.class);
    target.tvToPay = Utils.findRequiredViewAsType(source, R.id.tvToPay, "field 'tvToPay'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
    target.tvUseAgree = Utils.findRequiredViewAsType(source, R.id.tvUseAgree, "field 'tvUseAgree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewVipDialog target = this.target;
    // unbind may run once per binding; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.recyclerViewQuanyi = null;
    target.recyclerVipType = null;
    target.recyclerViewPayType = null;
    target.tvToPay = null;
    target.cbAgree = null;
    target.tvUseAgree = null;
  }
}
