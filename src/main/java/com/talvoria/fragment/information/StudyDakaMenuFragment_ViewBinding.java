/*
 * Binds StudyDakaMenuFragment's grid RecyclerView from the rv_menu id, throwing if it is missing
 * or of another type; unbind clears that field and the stored target, so calling unbind twice
 * throws IllegalStateException.
 */
package com.talvoria.fragment.information;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class StudyDakaMenuFragment_ViewBinding implements Unbinder {
    private StudyDakaMenuFragment target;

    public StudyDakaMenuFragment_ViewBinding(StudyDakaMenuFragment target, View source) {
        this.target = target;

        target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StudyDakaMenuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMenu = null;
    }
}
