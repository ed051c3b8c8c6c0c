/*
 * Binds the activity's nine view fields to views found by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root. Each
 * lookup is required: a missing id or a view of the wrong type fails inside
 * findRequiredViewAsType, and the quoted field name is used in its message.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OldYearsQuestionActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and set to null there, which is how a repeated unbind is detected.
     */
    private OldYearsQuestionActivity target;

    public OldYearsQuestionActivity_ViewBinding(OldYearsQuestionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OldYearsQuestionActivity_ViewBinding(OldYearsQuestionActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.llProvince = Utils.findRequiredViewAsType(source, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
        target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
        target.llYear = Utils.findRequiredViewAsType(source, R.id.ll_year, "field 'llYear'", LinearLayout.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
        target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvQuestion'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields are, so a second call throws instead of nulling
        // the fields again.
        OldYearsQuestionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.etSearch = null;
        target.llProvince = null;
        target.tvProvince = null;
        target.llYear = null;
        target.tvYear = null;
        target.refreshLayout = null;
        target.ldl = null;
        target.rvQuestion = null;
    }
}
