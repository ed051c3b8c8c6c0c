/*
 * Shows a two-step indicator, question then answer, with exactly one step drawn as selected. The
 * constructor inflates the step layout into this vertical LinearLayout, looks up the two step
 * containers with their index badges and labels, and selects the question step. setStep then swaps
 * the backgrounds and text colors of both steps together, so callers only pass the step to
 * highlight.
 */
package com.talvoria.study.widget.takephotosolve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;

/**
 * 拍照搜题第一步/第二步切换。
 */
public class TakePhotoSolveStepBar extends LinearLayout {

    public enum Step {
        QUESTION,
        ANSWER
    }

    private final LinearLayout questionStep;
    private final LinearLayout answerStep;
    private final TextView questionIndex;
    private final TextView answerIndex;
    private final TextView questionLabel;
    private final TextView answerLabel;

    public TakePhotoSolveStepBar(Context context) {
        this(context, null);
    }

    public TakePhotoSolveStepBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakePhotoSolveStepBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_take_photo_solve_step_bar, this, true);

        questionStep = findViewById(R.id.step_question);
        answerStep = findViewById(R.id.step_answer);
        questionIndex = findViewById(R.id.step_question_index);
        answerIndex = findViewById(R.id.step_answer_index);
        questionLabel = findViewById(R.id.step_question_label);
        answerLabel = findViewById(R.id.step_answer_label);

        setStep(Step.QUESTION);
    }

    public void setStep(Step step) {
        // Anything other than ANSWER, null included, selects the question step, so one step is
        // always shown as selected.
        boolean questionSelected = step != Step.ANSWER;
        questionStep.setBackgroundResource(questionSelected
                ? R.drawable.icon_correct_step_one_checked : R.drawable.icon_correct_step_one_unchecked);
        answerStep.setBackgroundResource(questionSelected
                ? R.drawable.icon_correct_step_two_unchecked : R.drawable.icon_correct_step_two_checked);

        questionIndex.setBackgroundResource(questionSelected
                ? R.drawable.bg_take_photo_solve_step_badge_selected : R.drawable.bg_take_photo_solve_step_badge_normal);
        answerIndex.setBackgroundResource(questionSelected
                ? R.drawable.bg_take_photo_solve_step_badge_normal : R.drawable.bg_take_photo_solve_step_badge_selected);
        // The colors mirror each other: the selected step's badge is mainColor and its label
        // white, while the other step's badge and label both use tv3.
        questionIndex.setTextColor(getColor(questionSelected ? R.color.mainColor : R.color.tv3));
        answerIndex.setTextColor(getColor(questionSelected ? R.color.tv3 : R.color.mainColor));
        questionLabel.setTextColor(getColor(questionSelected ? R.color.white : R.color.tv3));
        answerLabel.setTextColor(getColor(questionSelected ? R.color.tv3 : R.color.white));
    }

    /**
     * Looks up a color resource through this view's resources; used for all four text colors
     * above.
     */
    private int getColor(int colorRes) {
        return getResources().getColor(colorRes);
    }
}
