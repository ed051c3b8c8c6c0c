/*
 * Binds BookReadHistoryActivity's title and back views, the list inside a SmartRefreshLayout, the
 * cd card with its tvCancle and tvConfired texts, and the notice view. Views are found once in the
 * constructor. The same ten fields are nulled on unbind, which may run only once.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookReadHistoryActivity_ViewBinding implements Unbinder {
  private BookReadHistoryActivity target;

  public BookReadHistoryActivity_ViewBinding(BookReadHistoryActivity target) {
    // Roots the search at the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public BookReadHistoryActivity_ViewBinding(BookReadHistoryActivity target, View source) {
    this.target = target;

    // noticeView is bound as a plain View, so no cast can fail for it; only a missing id throws.
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field named swipeRefreshLayout is typed SmartRefreshLayout, and the view with that id
    // must be one.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_rightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'll_rightimg'", LinearLayout.class);
    target.iv_rightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'iv_rightimg'", ImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    // cd must be a CardView or a subclass, otherwise construction throws naming 'cd'.
    target.cd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cd'", CardView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    target.tvConfired = Utils.findRequiredViewAsType(source, R.id.tvConfired, "field 'tvConfired'", TextView.class);
  }

  @Override
  public void unbind() {
    BookReadHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeView = null;
    target.tv_title = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ll_rightimg = null;
    target.iv_rightimg = null;
    target.ll_back = null;
    target.cd = null;
    target.tvCancle = null;
    target.tvConfired = null;
  }
}
