/*
 * Binds GetPointActivity's views from one layout root: the title bar, two lists, a seek bar with
 * its progress text, the point and time texts, the status card, the SmartRefreshLayout and the
 * notice view. Each of the nineteen fields is found once in the constructor and nulled once in
 * unbind. A second unbind throws. No listeners are attached and there is no parent binding.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GetPointActivity_ViewBinding implements Unbinder {
  private GetPointActivity target;

  public GetPointActivity_ViewBinding(GetPointActivity target) {
    // The decor view root means the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public GetPointActivity_ViewBinding(GetPointActivity target, View source) {
    this.target = target;

    // Two RecyclerViews are bound: recyclerView from id recyclerView, and rvData from id rv_data.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    // The field seekBar comes from id noTouchSeekBar. That view must be a SeekBar or a subclass,
    // otherwise construction throws naming 'seekBar'.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.noTouchSeekBar, "field 'seekBar'", SeekBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // noticeView is taken as a plain View, so only a missing id can fail.
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.ivTotlePoint = Utils.findRequiredViewAsType(source, R.id.ivTotlePoint, "field 'ivTotlePoint'", ImageView.class);
    target.tvTotlePoint = Utils.findRequiredViewAsType(source, R.id.tvTotlePoint, "field 'tvTotlePoint'", TextView.class);
    target.tvListenerTime = Utils.findRequiredViewAsType(source, R.id.tvListenerTime, "field 'tvListenerTime'", TextView.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tvTimeTitle, "field 'tvTimeTitle'", TextView.class);
    target.tvJF = Utils.findRequiredViewAsType(source, R.id.tvJF, "field 'tvJF'", TextView.class);
    target.tvTotlePointTitle = Utils.findRequiredViewAsType(source, R.id.tvTotlePointTitle, "field 'tvTotlePointTitle'", TextView.class);
    target.llCurrent = Utils.findRequiredViewAsType(source, R.id.llCurrent, "field 'llCurrent'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // cdStatus must be a CardView or a subclass.
    target.cdStatus = Utils.findRequiredViewAsType(source, R.id.cdStatus, "field 'cdStatus'", CardView.class);
  }

  @Override
  public void unbind() {
    GetPointActivity target = this.target;
    // Throws when unbind runs a second time, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order.
    target.recyclerView = null;
    target.rvData = null;
    target.seekBar = null;
    target.tvProgress = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.noticeView = null;
    target.srl = null;
    target.ivTotlePoint = null;
    target.tvTotlePoint = null;
    target.tvListenerTime = null;
    target.tvTimeTitle = null;
    target.tvJF = null;
    target.tvTotlePointTitle = null;
    target.llCurrent = null;
    target.iv = null;
    target.tvStatus = null;
    target.cdStatus = null;
  }
}
