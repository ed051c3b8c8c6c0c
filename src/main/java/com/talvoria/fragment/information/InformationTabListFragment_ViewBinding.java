/*
 * Binds eight views of InformationTabListFragment's layout to its fields by id when constructed,
 * and clears them on unbind. Each lookup goes through Butter Knife's findRequiredViewAsType, which
 * throws if the view is missing or of another type; the string names the field in that error
 * message. unbind nulls every bound field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.talvoria.fragment.information;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SaleTeacherFloatView;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationTabListFragment_ViewBinding implements Unbinder {
    private InformationTabListFragment target;

    public InformationTabListFragment_ViewBinding(InformationTabListFragment target, View source) {
        // The target is kept only so unbind can clear the same fields later.
        this.target = target;

        target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
        target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recyclerViewTwo, "field 'recyclerViewTwo'", RecyclerView.class);
        target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
        target.ldlList = Utils.findRequiredViewAsType(source, R.id.ldlList, "field 'ldlList'", LoadDataLayout.class);
        target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
        // The floating view comes from the sale_float id, so here the field name and the id
        // differ.
        target.teacherFloatView = Utils.findRequiredViewAsType(source, R.id.sale_float, "field 'teacherFloatView'", SaleTeacherFloatView.class);
    }

    @Override
    public void unbind() {
        InformationTabListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ldl = null;
        target.smartRefreshLayout = null;
        target.recyclerViewType = null;
        target.recyclerViewTwo = null;
        target.radiogroup = null;
        target.ldlList = null;
        target.recyclerViewList = null;
        target.teacherFloatView = null;
    }
}
