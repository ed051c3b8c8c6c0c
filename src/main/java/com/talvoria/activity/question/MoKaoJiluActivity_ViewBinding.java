/*
 * Binds MoKaoJiluActivity's five view fields to views found by id under a root view and nulls them
 * on unbind. The one-argument constructor uses the window's decor view as the root. Every lookup
 * is required, so a missing id fails during binding, and a second unbind throws.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MoKaoJiluActivity_ViewBinding implements Unbinder {
    private MoKaoJiluActivity target;

    public MoKaoJiluActivity_ViewBinding(MoKaoJiluActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MoKaoJiluActivity_ViewBinding(MoKaoJiluActivity target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The id rv_question backs the field named rv.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rv'", SwipeRecyclerView.class);
        target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
        // viewDivide is looked up untyped because the field is a plain View.
        target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    }

    @Override
    public void unbind() {
        MoKaoJiluActivity target = this.target;
        // The target is cleared before the fields, so calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.tvTitle = null;
        target.rv = null;
        target.ldl = null;
        target.viewDivide = null;
    }
}
