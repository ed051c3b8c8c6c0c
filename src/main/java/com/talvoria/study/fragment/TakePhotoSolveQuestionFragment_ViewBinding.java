/*
 * Binds the question fragment's inputView to the layout's solve_input view, failing if it is
 * missing or has the wrong type. unbind nulls both the fragment's field and its own target, so a
 * second call throws.
 */
package com.talvoria.study.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveInputView;

public class TakePhotoSolveQuestionFragment_ViewBinding implements Unbinder {
    private TakePhotoSolveQuestionFragment target;

    public TakePhotoSolveQuestionFragment_ViewBinding(TakePhotoSolveQuestionFragment target, View source) {
        this.target = target;

        target.inputView = Utils.findRequiredViewAsType(source, R.id.solve_input, "field 'inputView'", TakePhotoSolveInputView.class);
    }

    @Override
    public void unbind() {
        TakePhotoSolveQuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputView = null;
    }
}
