/*
 * Binds twenty-seven fields of MyMaoKaoYuyueActivity to layout views by id. These are the title
 * bar, several labels and titles, the RecyclerView rvHeadimg, the labels tvDay, tvHour, tvMin and
 * tvSecond inside llCountdown, status and total labels, and several LinearLayouts; unbind clears
 * the same fields. Every id is looked up once in the constructor, so the layout must already be
 * the activity's content. The binding keeps the activity referenced until unbind, which can
 * succeed only once.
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

import com.talvoria.R;

public class MyMaoKaoYuyueActivity_ViewBinding implements Unbinder {
  private MyMaoKaoYuyueActivity target;

  /**
   * The one-argument form passes the window's decor view, the root under which every id is
   * searched.
   */
  public MyMaoKaoYuyueActivity_ViewBinding(MyMaoKaoYuyueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The View form lets a caller choose another root, but all twenty-seven ids must lie under it.
   */
  public MyMaoKaoYuyueActivity_ViewBinding(MyMaoKaoYuyueActivity target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first failure: a missing id or wrong class throws
    // IllegalStateException quoting the field, and fields bound before it keep their views.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHs = Utils.findRequiredViewAsType(source, R.id.tv_hs, "field 'tvHs'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvHs1 = Utils.findRequiredViewAsType(source, R.id.tv_hs1, "field 'tvHs1'", TextView.class);
    target.tvTitle0 = Utils.findRequiredViewAsType(source, R.id.tv_title0, "field 'tvTitle0'", TextView.class);
    target.rvHeadimg = Utils.findRequiredViewAsType(source, R.id.rv_headimg, "field 'rvHeadimg'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    // The four labels tvDay, tvHour, tvMin and tvSecond are separate required views, so removing
    // any one from the layout breaks binding for the whole screen.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.tvStatusName = Utils.findRequiredViewAsType(source, R.id.tv_status_name, "field 'tvStatusName'", TextView.class);
    target.tvTotalTi = Utils.findRequiredViewAsType(source, R.id.tv_total_ti, "field 'tvTotalTi'", TextView.class);
    target.tvTotalSign = Utils.findRequiredViewAsType(source, R.id.tv_total_sign, "field 'tvTotalSign'", TextView.class);
    target.tvYuyue = Utils.findRequiredViewAsType(source, R.id.tv_yuyue, "field 'tvYuyue'", TextView.class);
    target.llHasJiexi = Utils.findRequiredViewAsType(source, R.id.ll_has_jiexi, "field 'llHasJiexi'", LinearLayout.class);
    target.tvNoJiexi = Utils.findRequiredViewAsType(source, R.id.tv_no_jiexi, "field 'tvNoJiexi'", TextView.class);
    target.llJiexike = Utils.findRequiredViewAsType(source, R.id.ll_jiexike, "field 'llJiexike'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'llRank'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyMaoKaoYuyueActivity target = this.target;
    // target is read and cleared before any field, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are dropped; the views themselves are not removed or changed.
    target.tvTime = null;
    target.tvHs = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTime1 = null;
    target.tvHs1 = null;
    target.tvTitle0 = null;
    target.rvHeadimg = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivBack = null;
    target.rlTitle = null;
    target.llRightimg = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMin = null;
    target.tvSecond = null;
    target.llCountdown = null;
    target.tvStatusName = null;
    target.tvTotalTi = null;
    target.tvTotalSign = null;
    target.tvYuyue = null;
    target.llHasJiexi = null;
    target.tvNoJiexi = null;
    target.llJiexike = null;
    target.ivRightimg = null;
    target.llRank = null;
  }
}
