/*
 * Binds each @BindView field of the activity to its view by id, and sets them all back to null on
 * unbind. The one-argument constructor searches the window's decor view, so it must run after the
 * content view has been set. Every lookup is required, so a missing id or a view of the wrong type
 * fails at bind time, and the message names the field.
 */
package com.talvoria.activity.course;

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

/**
 * RankPageActivity 绑定类
 */
public class RankPageActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private RankPageActivity target;

    public RankPageActivity_ViewBinding(RankPageActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    public RankPageActivity_ViewBinding(RankPageActivity target, View source) {
        this.target = target;

        // noticeView is declared as a plain View, so it is looked up without a type cast.
        target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
        target.tvTabDays = Utils.findRequiredViewAsType(source, R.id.tv_tab_days, "field 'tvTabDays'", TextView.class);
        target.tvTabScore = Utils.findRequiredViewAsType(source, R.id.tv_tab_score, "field 'tvTabScore'", TextView.class);
        target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
        target.llSwitchType = Utils.findRequiredViewAsType(source, R.id.ll_switch_type, "field 'llSwitchType'", LinearLayout.class);
        target.rlTypeTitle = Utils.findRequiredViewAsType(source, R.id.rl_type_title, "field 'rlTypeTitle'", RelativeLayout.class);
        target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_my_avatar, "field 'ivMyAvatar'", ImageView.class);
        target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
        target.tvTotalDays = Utils.findRequiredViewAsType(source, R.id.tv_total_days, "field 'tvTotalDays'", TextView.class);
        target.tvCountDesc = Utils.findRequiredViewAsType(source, R.id.tv_count_desc, "field 'tvCountDesc'", TextView.class);
        target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tvMyRank'", TextView.class);
        target.tvPeriodWeek = Utils.findRequiredViewAsType(source, R.id.tv_period_week, "field 'tvPeriodWeek'", TextView.class);
        target.tvPeriodLastWeek = Utils.findRequiredViewAsType(source, R.id.tv_period_last_week, "field 'tvPeriodLastWeek'", TextView.class);
        target.tvPeriodTotal = Utils.findRequiredViewAsType(source, R.id.tv_period_total, "field 'tvPeriodTotal'", TextView.class);
        target.tvHeaderValue = Utils.findRequiredViewAsType(source, R.id.tv_header_value, "field 'tvHeaderValue'", TextView.class);
        target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RankPageActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before its fields so the binding gives up the activity even
        // if a field reset were to fail.
        this.target = null;

        // Setting each field to null means the activity no longer holds any bound view once unbind
        // returns.
        target.noticeView = null;
        target.tvTabDays = null;
        target.tvTabScore = null;
        target.tvCardTitle = null;
        target.llSwitchType = null;
        target.rlTypeTitle = null;
        target.ivMyAvatar = null;
        target.tvMyName = null;
        target.tvTotalDays = null;
        target.tvCountDesc = null;
        target.tvMyRank = null;
        target.tvPeriodWeek = null;
        target.tvPeriodLastWeek = null;
        target.tvPeriodTotal = null;
        target.tvHeaderValue = null;
        target.loadDataLayout = null;
        target.recyclerView = null;
    }
}
