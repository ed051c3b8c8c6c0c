/*
 * Connects StudyWithAIFragment's notice view, history link, two tab labels and content pager to
 * their fields by id. Each lookup throws if its view is missing or has the wrong type. unbind
 * nulls those fields and the stored target, and a repeated unbind throws IllegalStateException.
 * The ids for tv_tab_mianshi and vp_content fill the fields tvTabMainshi and vpContent, which the
 * fragment uses for its tab switching.
 */
package com.talvoria.study.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class StudyWithAIFragment_ViewBinding implements Unbinder {
    private StudyWithAIFragment target;

    public StudyWithAIFragment_ViewBinding(StudyWithAIFragment target, View source) {
        this.target = target;

        target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
        target.tvZhuguanHistory = Utils.findRequiredViewAsType(source, R.id.tv_zhuguan_history, "field 'tvZhuguanHistory'", TextView.class);
        target.tvTabBishi = Utils.findRequiredViewAsType(source, R.id.tv_tab_bishi, "field 'tvTabBishi'", TextView.class);
        target.tvTabMainshi = Utils.findRequiredViewAsType(source, R.id.tv_tab_mianshi, "field 'tvTabMainshi'", TextView.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    public void unbind() {
        StudyWithAIFragment target = this.target;
        // The target is null only after an earlier unbind, so this check stops the fields being
        // cleared twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.noticeView = null;
        target.tvZhuguanHistory = null;
        target.tvTabBishi = null;
        target.tvTabMainshi = null;
        target.vpContent = null;
    }
}
