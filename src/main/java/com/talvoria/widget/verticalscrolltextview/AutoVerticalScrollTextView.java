/*
 * Shows one line of text and changes it with a vertical slide, using TextSwitcher's two-child
 * swap. The constructor registers the view as its own factory, then sets an entering slide from
 * one view-height below and a leaving slide to one height above. Both slides are built by slide().
 * setTextColor restyles the children the factory already made.
 */
package com.talvoria.widget.verticalscrolltextview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * One line of text that changes by scrolling up: the old text slides out at the top as the new
 * one slides in from below.
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements TextSwitcher.ViewFactory {

    /**
     * In milliseconds. Both slides use it, so the old and new text move in step.
     */
    private static final int DURATION = 400;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewSwitcher.setFactory creates both children at once through makeView, so setTextColor
        // below always finds two TextViews to change.
        setFactory(this);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * The Y values are fractions of the view's own height. For example, slide(1f, 0f) starts a
     * full height below and ends in place, so the new line rises into the slot the old one leaves
     * by slide(0f, -1f).
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Default grey; setTextColor replaces it on both children.
        textView.setTextColor(Color.parseColor("#999999"));
        // The unit is sp, TextView's default for setTextSize(float).
        textView.setTextSize(14);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * Reaches only the children that exist, which after the constructor is both halves of the
     * switcher.
     */
    void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }
}
