/*
 * Bottom bar for the take-photo-solve screen with an optional tip line above an action button.
 * render sets whether the bar shows, along with its texts. setOnActionClickListener wires up only
 * the button.
 */
package com.talvoria.study.widget.takephotosolve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;

public class TakePhotoSolveBottomActionView extends LinearLayout {

    private final TextView tipView;
    private final TextView actionButton;

    public TakePhotoSolveBottomActionView(Context context) {
        this(context, null);
    }

    public TakePhotoSolveBottomActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakePhotoSolveBottomActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_take_photo_solve_bottom_action, this, true);
        tipView = findViewById(R.id.action_tip);
        actionButton = findViewById(R.id.action_button);
    }

    public void render(boolean visible, CharSequence tip, CharSequence actionText) {
        // A hidden bar is GONE and keeps its old texts, since the method returns before touching
        // the children.
        setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            return;
        }
        // The tip row is shown only for non-null, non-empty text. The button text is set on every
        // visible render, even when it is null.
        boolean showTip = tip != null && tip.length() > 0;
        tipView.setVisibility(showTip ? VISIBLE : GONE);
        if (showTip) {
            tipView.setText(tip);
        }
        actionButton.setText(actionText);
    }

    public void setOnActionClickListener(OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }
}
