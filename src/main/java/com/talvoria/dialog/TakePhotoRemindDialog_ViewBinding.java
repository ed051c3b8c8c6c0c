/*
 * Wires a TakePhotoRemindDialog to its layout. It stores the checkbox and the action button in the
 * dialog's fields, and routes clicks on the action and cancel views through debouncing listeners
 * to onClick. The cancel view gets a listener but no field, so unbind clears only the two stored
 * fields, along with both listeners. unbind throws if it is called a second time.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public class TakePhotoRemindDialog_ViewBinding implements Unbinder {
    private TakePhotoRemindDialog target;

    private View view7f0a1164;
    private View view7f0a107f;

    public TakePhotoRemindDialog_ViewBinding(TakePhotoRemindDialog target) {
        // Searching from the decor view only works after onCreate has set the content, so this
        // binding must not be made earlier.
        this(target, target.getWindow().getDecorView());
    }

    public TakePhotoRemindDialog_ViewBinding(final TakePhotoRemindDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts the checkbox in one step. It throws if the id is
        // missing or the view is not a CheckBox.
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tvTakePhoto, "field 'tvTakePhoto' and method 'onClick'");
        target.tvTakePhoto = Utils.castView(view, R.id.tvTakePhoto, "field 'tvTakePhoto'", TextView.class);
        view7f0a1164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only the method is named in the error text, because the dialog has no field for this
        // view.
        view = Utils.findRequiredView(source, R.id.tvCancle, "method 'onClick'");
        view7f0a107f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TakePhotoRemindDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cb = null;
        target.tvTakePhoto = null;

        view7f0a1164.setOnClickListener(null);
        view7f0a1164 = null;
        view7f0a107f.setOnClickListener(null);
        view7f0a107f = null;
    }
}
