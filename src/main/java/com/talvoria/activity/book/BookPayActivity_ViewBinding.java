/*
 * Binds BookPayActivity's view fields and its click handler to views found under a root view, and
 * undoes this on unbind. Each lookup is required, so a missing id or a view of the wrong type
 * fails at bind time, and the message names the field. The confirm card is kept so unbind can
 * clear its listener. unbind may run only once.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class BookPayActivity_ViewBinding implements Unbinder {
    private BookPayActivity target;

    /**
     * The confirm card view, kept as named, so unbind can remove its click listener.
     */
    private View view2131362622;

    public BookPayActivity_ViewBinding(BookPayActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public BookPayActivity_ViewBinding(final BookPayActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvBookPrice = Utils.findRequiredViewAsType(source, R.id.tvBookPrice, "field 'tvBookPrice'", TextView.class);
        target.rbWx = Utils.findRequiredViewAsType(source, R.id.rbWx, "field 'rbWx'", RadioButton.class);
        target.rbAliPay = Utils.findRequiredViewAsType(source, R.id.rbAliPay, "field 'rbAliPay'", RadioButton.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
        target.tvTimeValidity = Utils.findRequiredViewAsType(source, R.id.tvTimeValidity, "field 'tvTimeValidity'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        // A single lookup serves both the cdConfired field and the onClick listener.
        view = Utils.findRequiredView(source, R.id.cdConfired, "field 'cdConfired' and method 'onClick'");
        target.cdConfired = Utils.castView(view, R.id.cdConfired, "field 'cdConfired'", CardView.class);
        view2131362622 = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so one tap calls
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    }

    @Override
    public void unbind() {
        BookPayActivity target = this.target;
        // target is nulled right after this check, so a second unbind throws instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivPhoto = null;
        target.tvName = null;
        target.tvBookPrice = null;
        target.rbWx = null;
        target.rbAliPay = null;
        target.tvOrderNum = null;
        target.tvTimeValidity = null;
        target.tvPrice = null;
        target.cdConfired = null;
        target.ldl = null;

        // The listener is removed before the reference is dropped, so the card no longer calls
        // back into the activity.
        view2131362622.setOnClickListener(null);
        view2131362622 = null;
    }
}
