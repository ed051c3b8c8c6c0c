/*
 * Binds BookCollectActivity's title bar, its list with the SmartRefreshLayout and LoadDataLayout
 * around it, and the notice view, all by id from one root. All binding happens in the constructor.
 * Unbind is the only other entry point: it clears every field set there and refuses a second call.
 * It implements Unbinder itself, so no parent binding takes part.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookCollectActivity_ViewBinding implements Unbinder {
  private BookCollectActivity target;

  public BookCollectActivity_ViewBinding(BookCollectActivity target) {
    // The decor view roots the search at the whole window, so this must run after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public BookCollectActivity_ViewBinding(BookCollectActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of another class throws with the quoted
    // field name.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewDivide and noticeView are bound as plain Views, so any view type fits their ids.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
  }

  @Override
  public void unbind() {
    BookCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the null check above catch any later call.
    this.target = null;

    target.ivBack = null;
    target.ivRightimg = null;
    target.tvRight = null;
    target.llRightimg = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.tvTitle = null;
    target.viewDivide = null;
    target.recyclerView = null;
    target.ldl = null;
    target.smartRefreshLayout = null;
    target.noticeView = null;
  }
}
