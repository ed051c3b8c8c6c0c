/*
 * Binds the SMS login screen's views to fields on SmsLoginActivity and routes clicks on eight
 * views to its single onViewClick method, which tells them apart by the view passed in. The
 * constructor looks up every view under a root view and stores each clicked view in a field of its
 * own. unbind clears the activity's fields and detaches those listeners, and it can be called only
 * once.
 */
package com.talvoria.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public class SmsLoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private SmsLoginActivity target;

    /**
     * Each of these holds a view that received a click listener, so unbind can remove that
     * listener later.
     */
    private View view7f0a13d1;
    private View view7f0a14d0;
    private View view7f0a02b7;
    private View view7f0a1215;
    private View view7f0a14d6;
    private View view7f0a14f6;
    private View view7f0a0a21;
    private View view7f0a0a22;

    public SmsLoginActivity_ViewBinding(SmsLoginActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SmsLoginActivity_ViewBinding(final SmsLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not in the layout or the view has the wrong
        // type, so every id bound here must exist in the layout.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The view is looked up and cast in separate steps because it fills a field and also gets
        // a listener.
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClick'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        view7f0a13d1 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap does not run onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_login, "field 'tvuserLogin' and method 'onViewClick'");
        target.tvuserLogin = Utils.castView(view, R.id.tv_user_login, "field 'tvuserLogin'", TextView.class);
        view7f0a14d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.llContanier = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContanier'", LinearLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClick'");
        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
        view7f0a02b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClick'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        view7f0a1215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // These views have no activity field; the private view field is the only reference, kept
        // so the listener can be removed.
        view = Utils.findRequiredView(source, R.id.tv_useragree, "method 'onViewClick'");
        view7f0a14d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yinshizhengce, "method 'onViewClick'");
        view7f0a14f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login_qq, "method 'onViewClick'");
        view7f0a0a21 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login_wx, "method 'onViewClick'");
        view7f0a0a22 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SmsLoginActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRegister = null;
        target.tvuserLogin = null;
        target.llContanier = null;
        target.etPhone = null;
        target.etCode = null;
        target.btLogin = null;
        target.cb = null;
        target.tvCode = null;

        // Detaching the listeners stops these views from keeping the activity reachable after
        // unbind.
        view7f0a13d1.setOnClickListener(null);
        view7f0a13d1 = null;
        view7f0a14d0.setOnClickListener(null);
        view7f0a14d0 = null;
        view7f0a02b7.setOnClickListener(null);
        view7f0a02b7 = null;
        view7f0a1215.setOnClickListener(null);
        view7f0a1215 = null;
        view7f0a14d6.setOnClickListener(null);
        view7f0a14d6 = null;
        view7f0a14f6.setOnClickListener(null);
        view7f0a14f6 = null;
        view7f0a0a21.setOnClickListener(null);
        view7f0a0a21 = null;
        view7f0a0a22.setOnClickListener(null);
        view7f0a0a22 = null;
    }
}
