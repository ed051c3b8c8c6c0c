/*
 * Connects BindPhoneActivity's annotated view fields and its onViewClick handler to views in the
 * inflated layout, and undoes this on unbind. The constructor looks up each view by id and casts
 * it into the matching field. For the four clickable views it also installs a listener that
 * forwards the click to onViewClick. Those four views are kept in fields so that unbind can detach
 * their listeners. unbind nulls every bound field and can succeed only once.
 */
package com.talvoria.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    private View viewBtLogin;
    private View viewTvUseragree;
    private View viewTvYinshizhengce;
    private View viewTvCode;

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or has the wrong type; the
        // description string names the field in that error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyXEditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", MyXEditText.class);
        // Looked up once and then both stored in the field and given a listener. The description
        // mentions the field and the method, since either would fail without the view.
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClick'");
        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
        viewBtLogin = view;
        // The debouncing listener drops a repeat click that arrives before the main thread's next
        // message runs, so a fast double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_useragree, "field 'tvAgree' and method 'onViewClick'");
        target.tvAgree = Utils.castView(view, R.id.tv_useragree, "field 'tvAgree'", TextView.class);
        viewTvUseragree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClick'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        viewTvCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.llThridRemind = Utils.findRequiredViewAsType(source, R.id.llThridRemind, "field 'llThridRemind'", LinearLayout.class);
        target.llThrid = Utils.findRequiredViewAsType(source, R.id.llThrid, "field 'llThrid'", LinearLayout.class);
        target.llRegiest = Utils.findRequiredViewAsType(source, R.id.llRegiest, "field 'llRegiest'", RelativeLayout.class);
        target.llContanier = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContanier'", LinearLayout.class);
        // This view has no field in the activity; it is bound only for the click and kept here so
        // unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.tv_yinshizhengce, "method 'onViewClick'");
        viewTvYinshizhengce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.etCode = null;
        target.btLogin = null;
        target.cb = null;
        target.tvAgree = null;
        target.tvCode = null;
        target.llThridRemind = null;
        target.llThrid = null;
        target.llRegiest = null;
        target.llContanier = null;

        // Detaching the listeners releases the anonymous listeners, which hold a reference to the
        // activity.
        viewBtLogin.setOnClickListener(null);
        viewBtLogin = null;
        viewTvUseragree.setOnClickListener(null);
        viewTvUseragree = null;
        viewTvCode.setOnClickListener(null);
        viewTvCode = null;
        viewTvYinshizhengce.setOnClickListener(null);
        viewTvYinshizhengce = null;
    }
}
