/*
 * Builds one single-line TextView per notice as a child of the flipper, and ViewFlipper shows them
 * one at a time, switching every INTERVAL ms with the slide animations set in the constructor.
 * startWithList stops flipping and drops the old children before adding new ones, so calling it
 * again replaces the whole list.
 */
package com.talvoria.widget.marqueview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One-line notices that take turns, each sliding up out of sight as the next slides in every
 * three seconds. A tap on a notice goes to the OnItemClickListener with its position.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Milliseconds between switches and milliseconds each slide takes: with 3000 and 500, each
     * notice rests in place for about 2.5 s between slides.
     */
    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Offsets are fractions of the child's own height: the incoming notice rises from one
        // height below into place, and the outgoing one moves from its place to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Shows these notices in turn; with more than one it starts turning. */
    public void startWithList(List<String> notices) {
        stopFlipping();
        removeAllViews();
        if (notices == null) {
            return;
        }
        for (int i = 0; i < notices.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(notices.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            // Copied into a final local so each click listener keeps its own position.
            final int position = i;
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            });
            addView(textView);
        }
        // A single notice is only shown, not flipped; an empty list leaves the view blank.
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
