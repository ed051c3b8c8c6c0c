/*
 * Shows the same style of full-screen answer-sheet explanation popup, but with no stored "don't
 * show again" choice. The got-it button calls the optional confirm listener and then dismisses.
 * Tapping the backdrop only dismisses.
 */
package com.talvoria.activity.mockexam.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.talvoria.R;

/**
 * 答题卡说明
 */
public class DescOfAnswerPopup extends PopupWindow {
    DescConfirmListener confirmListener;

    public DescOfAnswerPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_desc_of_answer, null);
        setContentView(view);
        initView(view);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initView(View view) {
        view.findViewById(R.id.cdv_got_it).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        });

        // Background taps skip onConfirm, so a listener hears only explicit confirmations.
        view.findViewById(R.id.view_bg).setOnClickListener(v -> dismiss());
    }

    /**
     * The field is read when the button is tapped, so the listener can be set after construction;
     * null means confirming just dismisses.
     */
    public void setConfirmListener(DescConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface DescConfirmListener {
        void onConfirm();
    }
}
