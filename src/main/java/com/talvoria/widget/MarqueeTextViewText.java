/*
 * Turns scrolling on and off through one flag that drives both the reported focus and the selected
 * state. The constructor fixes the view to a single line with marquee ellipsizing. The start,
 * pause and stop calls then toggle that flag.
 */
package com.talvoria.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that scrolls sideways (a marquee) while started and not paused.
 */
public class MarqueeTextViewText extends AppCompatTextView {

    private boolean scrolling;

    public MarqueeTextViewText(Context context) {
        this(context, null);
    }

    public MarqueeTextViewText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextViewText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat without end instead of stopping after a set
        // number of passes.
        setMarqueeRepeatLimit(-1);
    }

    /** The marquee runs only while the view is selected. */
    @Override
    public boolean isFocused() {
        // Focus comes from the flag rather than real input focus, so only the scroll calls below
        // turn the marquee on or off.
        return scrolling;
    }

    public void startScroll() {
        scrolling = true;
        setSelected(true);
    }

    public void stopScroll() {
        scrolling = false;
        setSelected(false);
        // Unlike pauseScroll, this also puts the text back at its starting offset.
        scrollTo(0, 0);
    }

    public void pauseScroll() {
        scrolling = false;
        setSelected(false);
    }

    public void resumeScroll() {
        // Resuming is the same as starting: both set the flag and the selected state again.
        startScroll();
    }
}
