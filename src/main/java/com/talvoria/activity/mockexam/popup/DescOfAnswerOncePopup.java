/*
 * Shows a full-screen answer-sheet explanation popup on a translucent dark backdrop, with a "don't
 * show again" checkbox. If the box is ticked when the user confirms, a boolean preference
 * "hide_desc_of_answer" is stored. The static isHideNextTime reads it back, defaulting to false,
 * so callers can decide whether to show the popup. The optional confirm listener then runs before
 * the popup dismisses itself.
 */
package com.talvoria.activity.mockexam.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.talvoria.R;
import com.talvoria.utils.SharePrefenceUtils;

/**
 * 答题卡说明
 */
public class DescOfAnswerOncePopup extends PopupWindow {
    private final Context context;
    private CheckBox cbNoMore;
    DescConfirmListener confirmListener;

    public DescOfAnswerOncePopup(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_desc_of_answer_once, null);
        setContentView(view);
        initView(view);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initView(View view) {
        cbNoMore = view.findViewById(R.id.cb_no_more);
        view.findViewById(R.id.cdv_got_it).setOnClickListener(v -> {
            // The flag is only ever written as true here, so unticking the box on a later showing
            // does not clear it.
            if (cbNoMore.isChecked()) {
                SharePrefenceUtils.with(context).writeBoolean("hide_desc_of_answer", true);
            }
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        });

        // Tapping the backdrop dismisses without writing the flag or calling the listener.
        view.findViewById(R.id.view_bg).setOnClickListener(v -> dismiss());
    }

    public void setConfirmListener(DescConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * 是否隐藏不再提示
     */
    public static boolean isHideNextTime(Context context) {
        return SharePrefenceUtils.with(context).readBoolean("hide_desc_of_answer", false);
    }

    public interface DescConfirmListener {
        void onConfirm();
    }
}
