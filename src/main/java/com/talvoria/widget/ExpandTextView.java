/*
 * TextView with a shrink flag. applyState sets at most SHRINK_LINES lines with an end ellipsis
 * when shrunk, and no line limit and no ellipsis when expanded. The constructor applies the shrunk
 * state and installs a click listener that flips the flag and then reports the new value.
 */
package com.talvoria.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows at most a few lines while shrunk and all of it when expanded; a tap switches
 * between the two and tells the OnStateChangeListener.
 */
public class ExpandTextView extends AppCompatTextView {

    private static final int SHRINK_LINES = 3;

    public interface OnStateChangeListener {
        void onStateChange(boolean isShrink);
    }

    private boolean isShrink = true;
    private OnStateChangeListener onStateChangeListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Applied in the constructor, so a new view starts shrunk before any text is set.
        applyState();
        // A caller's own setOnClickListener would replace this toggle.
        setOnClickListener(v -> {
            // The listener gets the state after the flip: true means the text is now shrunk.
            resetState(!isShrink);
            if (onStateChangeListener != null) {
                onStateChangeListener.onStateChange(isShrink);
            }
        });
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /** Shrinks (true) or expands (false) the text, e.g. to restore a recycled row's state. */
    public void resetState(boolean isShrink) {
        // Unlike a tap, this does not call the listener.
        this.isShrink = isShrink;
        applyState();
    }

    private void applyState() {
        setMaxLines(isShrink ? SHRINK_LINES : Integer.MAX_VALUE);
        setEllipsize(isShrink ? TextUtils.TruncateAt.END : null);
    }
}
