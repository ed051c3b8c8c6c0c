/*
 * Connects SvipTabChildFragment's seven view fields to the views of an inflated layout, and
 * detaches them again. The constructor finds each view by id under source and assigns it to the
 * matching field. unbind sets every one of those fields back to null.
 */
package com.talvoria.fragment.viptabs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.VipCenterTabView;

public class SvipTabChildFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private SvipTabChildFragment target;

    /**
     * findRequiredViewAsType fails when an id is missing from source or has the wrong type; the
     * quoted field name is used in that error.
     */
    public SvipTabChildFragment_ViewBinding(SvipTabChildFragment target, View source) {
        this.target = target;

        target.recyclerVipType = Utils.findRequiredViewAsType(source, R.id.recyclerVipType, "field 'recyclerVipType'", RecyclerView.class);
        target.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
        target.tvToPay = Utils.findRequiredViewAsType(source, R.id.tvToPay, "field 'tvToPay'", TextView.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
        target.tvPrivilegeCompare = Utils.findRequiredViewAsType(source, R.id.tv_privilege_compare, "field 'tvPrivilegeCompare'", TextView.class);
        target.tvPrivilegeTitle = Utils.findRequiredViewAsType(source, R.id.tv_privilege_title, "field 'tvPrivilegeTitle'", TextView.class);
        target.vipCenterTabView = Utils.findRequiredViewAsType(source, R.id.vipCenterTabView, "field 'vipCenterTabView'", VipCenterTabView.class);
    }

    /**
     * A second call throws. Nulling the fields makes the fragment's null-guarded helpers, such as
     * refreshToPayText and scrollVipTypeToCheckedPosition, return early.
     */
    @Override
    public void unbind() {
        SvipTabChildFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerVipType = null;
        target.rvPrivilege = null;
        target.tvToPay = null;
        target.cbAgree = null;
        target.tvPrivilegeCompare = null;
        target.tvPrivilegeTitle = null;
        target.vipCenterTabView = null;
    }
}
