/*
 * Connects the study calendar screen's views to the activity's fields by finding each id in a root
 * view, and releases them on unbind. Both steps defer to the base binding.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity_ViewBinding;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class StudyCalendarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudyCalendarActivity target;

  public StudyCalendarActivity_ViewBinding(StudyCalendarActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public StudyCalendarActivity_ViewBinding(StudyCalendarActivity target, View source) {
    // The base binding runs first, so its fields are bound before these.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted name labels
    // that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvDkNum = Utils.findRequiredViewAsType(source, R.id.tvDkNum, "field 'tvDkNum'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    StudyCalendarActivity target = this.target;
    // A second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.viewPager = null;
    target.tv_time = null;
    target.tvDkNum = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.swipeRecyclerView = null;
    target.ldl = null;

    // The base fields are cleared after this class's own.
    super.unbind();
  }
}
