/*
 * Binds the list and load layout of a LianXiFragment from a view tree by id. unbind clears both
 * fields and drops the target.
 */
package com.talvoria.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class LianXiFragment_ViewBinding implements Unbinder {
    private LianXiFragment target;

    public LianXiFragment_ViewBinding(LianXiFragment target, View source) {
        this.target = target;
        target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
        target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    }

    @Override
    public void unbind() {
        LianXiFragment target = this.target;
        // The target is nulled after the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvQuestion = null;
        target.ldl = null;
    }
}
