/*
 * Assigns CorrentFragment's two bound view fields by id from the inflated root and fails if a view
 * is missing or of the wrong type. unbind sets both fields back to null.
 */
package com.talvoria.activity.course.coursenotice.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CorrentFragment_ViewBinding implements Unbinder {
    private CorrentFragment target;

    public CorrentFragment_ViewBinding(CorrentFragment target, View source) {
        this.target = target;

        target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    }

    @Override
    public void unbind() {
        CorrentFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ldl = null;
        target.recyclerView = null;
    }
}
