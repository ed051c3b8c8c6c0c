/*
 * Fills TaskHubActivity's view fields from its layout and clears them again. The one-argument
 * constructor searches under the window's decor view. Each lookup carries the field's name, so a
 * missing view, or one of the wrong type, fails with a message that names that field. unbind nulls
 * every field and drops the target, and calling it a second time throws IllegalStateException.
 */
package com.talvoria.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskHubActivity_ViewBinding implements Unbinder {

    /**
     * Kept until unbind; null afterwards means the bindings have been cleared.
     */
    private TaskHubActivity target;

    public TaskHubActivity_ViewBinding(TaskHubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TaskHubActivity_ViewBinding(TaskHubActivity target, View source) {
        this.target = target;

        // noticeView is bound as a plain View; every other field is cast to its declared type.
        target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        target.tvShowPointLog = Utils.findRequiredViewAsType(source, R.id.tv_show_point_log, "field 'tvShowPointLog'", TextView.class);
        target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
        target.tvDaysNum = Utils.findRequiredViewAsType(source, R.id.tv_days_num, "field 'tvDaysNum'", TextView.class);
        target.rvLogSign = Utils.findRequiredViewAsType(source, R.id.rv_log_sign, "field 'rvLogSign'", RecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.vpTask = Utils.findRequiredViewAsType(source, R.id.vp_task, "field 'vpTask'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TaskHubActivity target = this.target;
        // The null check makes unbind work only once; a repeated call throws instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noticeView = null;
        target.tvRule = null;
        target.refreshLayout = null;
        target.tvPoint = null;
        target.tvShowPointLog = null;
        target.tvSignIn = null;
        target.tvDaysNum = null;
        target.rvLogSign = null;
        target.tabLayout = null;
        target.vpTask = null;
    }
}
