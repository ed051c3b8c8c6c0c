/*
 * Connects the fragment's two annotated view fields to views in the inflated layout by id, and
 * clears them again on unbind.
 */
package com.talvoria.study.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveParsingStatusView;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveSourceView;

public class TakePhotoSolveParsingFragment_ViewBinding implements Unbinder {
    private TakePhotoSolveParsingFragment target;

    public TakePhotoSolveParsingFragment_ViewBinding(TakePhotoSolveParsingFragment target, View source) {
        this.target = target;
        // Throws if the id is absent from the layout or the view has another type, naming the
        // field in the message.
        target.questionSourceView = Utils.findRequiredViewAsType(source, R.id.question_source, "field 'questionSourceView'", TakePhotoSolveSourceView.class);
        target.parsingStatusView = Utils.findRequiredViewAsType(source, R.id.parsing_status, "field 'parsingStatusView'", TakePhotoSolveParsingStatusView.class);
    }

    @Override
    public void unbind() {
        TakePhotoSolveParsingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind throws instead of running again.
        this.target = null;
        target.questionSourceView = null;
        target.parsingStatusView = null;
    }
}
