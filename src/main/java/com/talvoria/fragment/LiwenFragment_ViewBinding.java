/*
 * Looks up the web view by id for a LiwenFragment and assigns it to the field. unbind clears it,
 * and a second unbind throws an IllegalStateException.
 */
package com.talvoria.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.LollipopFixedWebView;

public class LiwenFragment_ViewBinding implements Unbinder {
    private LiwenFragment target;

    public LiwenFragment_ViewBinding(LiwenFragment target, View source) {
        this.target = target;
        target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", LollipopFixedWebView.class);
    }

    @Override
    public void unbind() {
        LiwenFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.wb = null;
    }
}
