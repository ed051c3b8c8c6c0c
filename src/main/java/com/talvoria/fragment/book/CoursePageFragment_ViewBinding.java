/*
 * Looks up the fragment's refresh layout, loading page and list by id in the given view, requiring
 * each view to exist and have the expected type, and stores them in its fields. unbind clears them
 * again.
 */
package com.talvoria.fragment.book;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CoursePageFragment_ViewBinding implements Unbinder {
    private CoursePageFragment target;

    public CoursePageFragment_ViewBinding(CoursePageFragment target, View source) {
        this.target = target;
        target.srl = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'srl'", SmartRefreshLayout.class);
        target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
        target.rvCourse = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvCourse'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CoursePageFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl = null;
        target.ldl = null;
        target.rvCourse = null;
    }
}
