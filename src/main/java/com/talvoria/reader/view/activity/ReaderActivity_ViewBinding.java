/*
 * Binds the views in ReaderActivity's layout to its fields and releases them again, in the form of
 * a ButterKnife Unbinder. The one-argument constructor binds against the activity window's decor
 * view. The two-argument constructor looks up each id and casts the view to the field's type.
 * unbind may run once and nulls every field it set.
 */
package com.talvoria.reader.view.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.reader.widget.MyDrawableLayout;
import com.talvoria.reader.widget.page.DetailOperationView;
import com.talvoria.reader.widget.page.PageView;

public class ReaderActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which uses it to tell whether the binding is still active.
   */
  private ReaderActivity target;

  public ReaderActivity_ViewBinding(ReaderActivity target) {
    // The decor view is the window's root, so any id in the activity's content can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public ReaderActivity_ViewBinding(ReaderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class, and the quoted
    // field name is the text used in that error. Fields assigned before a failing lookup stay set.
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", CardView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_rightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'll_rightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.ivSec = Utils.findRequiredViewAsType(source, R.id.iv_aec, "field 'ivSec'", ImageView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", MyDrawableLayout.class);
    target.llChartList = Utils.findRequiredViewAsType(source, R.id.ll_chartList, "field 'llChartList'", LinearLayout.class);
    target.llBookMarks = Utils.findRequiredViewAsType(source, R.id.ll_bookMarks, "field 'llBookMarks'", LinearLayout.class);
    target.pvDiContent = Utils.findRequiredViewAsType(source, R.id.pvDiContent, "field 'pvDiContent'", PageView.class);
    target.dovDiOperation = Utils.findRequiredViewAsType(source, R.id.dovDiOperation, "field 'dovDiOperation'", DetailOperationView.class);
    target.lvChartList = Utils.findRequiredViewAsType(source, R.id.lvChartList, "field 'lvChartList'", ExpandableListView.class);
    target.rvCharptList = Utils.findRequiredViewAsType(source, R.id.rvCharptList, "field 'rvCharptList'", RecyclerView.class);
    target.tvChartTitle = Utils.findRequiredViewAsType(source, R.id.tvChartTitle, "field 'tvChartTitle'", TextView.class);
    target.tvBookMarkTitle = Utils.findRequiredViewAsType(source, R.id.tvBookMarkTitle, "field 'tvBookMarkTitle'", TextView.class);
    target.rvBookMark = Utils.findRequiredViewAsType(source, R.id.rvBookMark, "field 'rvBookMark'", RecyclerView.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.ivGuide, "field 'ivGuide'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReaderActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference marks this binding as released.
    this.target = null;

    // Nulling each field lets the activity drop its view references once unbound, so any use of
    // these fields after unbind gets null.
    target.rl_title = null;
    target.ll_back = null;
    target.tv_title = null;
    target.iv_back = null;
    target.ll_rightimg = null;
    target.ivRightimg = null;
    target.ivSec = null;
    target.drawerLayout = null;
    target.llChartList = null;
    target.llBookMarks = null;
    target.pvDiContent = null;
    target.dovDiOperation = null;
    target.lvChartList = null;
    target.rvCharptList = null;
    target.tvChartTitle = null;
    target.tvBookMarkTitle = null;
    target.rvBookMark = null;
    target.ivGuide = null;
  }
}
