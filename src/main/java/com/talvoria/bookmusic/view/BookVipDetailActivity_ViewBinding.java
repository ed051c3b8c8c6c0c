/*
 * Connects the views of BookVipDetailActivity's layout to that activity's fields, and clears them
 * again on unbind. Each constructor looks up every field by its resource id in a source view and
 * assigns it straight into the activity. unbind nulls the same fields so the activity no longer
 * holds its views, and it may be called only once per binding.
 */
package com.talvoria.bookmusic.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookVipDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; null once bindings are cleared.
   */
  private BookVipDetailActivity target;

  public BookVipDetailActivity_ViewBinding(BookVipDetailActivity target) {
    // With no explicit source, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BookVipDetailActivity_ViewBinding(BookVipDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or for the typed lookups a view of the wrong class,
    // fails the binding instead of leaving the field null.
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.ivBigLogo = Utils.findRequiredViewAsType(source, R.id.iv_big_logo, "field 'ivBigLogo'", ImageView.class);
    target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'ivHeadimg'", RoundedImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.recyvlerViewPrice = Utils.findRequiredViewAsType(source, R.id.recyvlerViewPrice, "field 'recyvlerViewPrice'", RecyclerView.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tvPayTitle, "field 'tvPayTitle'", TextView.class);
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.recyclerViewPayType = Utils.findRequiredViewAsType(source, R.id.recyclerViewPayType, "field 'recyclerViewPayType'", RecyclerView.class);
    target.cdPay = Utils.findRequiredViewAsType(source, R.id.cdPay, "field 'cdPay'", CardView.class);
    // The field cdUseAgree is bound to the view with id tvUseAgree and typed as a CheckBox.
    target.cdUseAgree = Utils.findRequiredViewAsType(source, R.id.tvUseAgree, "field 'cdUseAgree'", CheckBox.class);
    target.recyclerViewQuanyi = Utils.findRequiredViewAsType(source, R.id.recyclerViewQuanyi, "field 'recyclerViewQuanyi'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookVipDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above holds for any later call.
    this.target = null;

    // Every field assigned in the constructor is nulled here, in the same order.
    target.noticeView = null;
    target.rlTitle = null;
    target.smartRefreshLayout = null;
    target.ldl = null;
    target.ivBg = null;
    target.ivBigLogo = null;
    target.ivHeadimg = null;
    target.tvNickname = null;
    target.tvPhone = null;
    target.tvStatus = null;
    target.viewBg = null;
    target.recyvlerViewPrice = null;
    target.tvPayTitle = null;
    target.viewDivide = null;
    target.recyclerViewPayType = null;
    target.cdPay = null;
    target.cdUseAgree = null;
    target.recyclerViewQuanyi = null;
  }
}
