/*
 * Binds ComparePrivilegeWebActivity's two view fields to views found by id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view; the other accepts any
 * root view.
 */
package com.talvoria.activity.mine.vip;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class ComparePrivilegeWebActivity_ViewBinding implements Unbinder {
    private ComparePrivilegeWebActivity target;

    public ComparePrivilegeWebActivity_ViewBinding(ComparePrivilegeWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ComparePrivilegeWebActivity_ViewBinding(ComparePrivilegeWebActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view has another type.
        target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.wb, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        ComparePrivilegeWebActivity target = this.target;
        // A second unbind call throws here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ldl = null;
        target.webView = null;
    }
}
