/*
 * Connects the fragment's four bound view fields to views in its inflated layout, and clears them
 * again on unbind. The constructor looks up each view by id with findRequiredViewAsType, which
 * fails when a view is missing or of the wrong type, so the layout must contain all four.
 */
package com.talvoria.study.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveInputView;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveSourceView;

public class TakePhotoSolveAnswerFragment_ViewBinding implements Unbinder {
    private TakePhotoSolveAnswerFragment target;

    public TakePhotoSolveAnswerFragment_ViewBinding(TakePhotoSolveAnswerFragment target, View source) {
        this.target = target;

        target.questionSourceView = Utils.findRequiredViewAsType(source, R.id.question_source, "field 'questionSourceView'", TakePhotoSolveSourceView.class);
        target.inputView = Utils.findRequiredViewAsType(source, R.id.solve_input, "field 'inputView'", TakePhotoSolveInputView.class);
        target.subjectQuestionView = Utils.findRequiredViewAsType(source, R.id.tvAnswerSubjectQuestion, "field 'subjectQuestionView'", TextView.class);
        target.subjectQuestionMoreView = Utils.findRequiredViewAsType(source, R.id.tvAnswerSubjectQuestionMore, "field 'subjectQuestionMoreView'", TextView.class);
    }

    @Override
    public void unbind() {
        TakePhotoSolveAnswerFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
        target.questionSourceView = null;
        target.inputView = null;
        target.subjectQuestionView = null;
        target.subjectQuestionMoreView = null;
    }
}
