/*
 * Stacks a content TextView above a toggle TextView; apply turns the expanded flag into a line
 * limit, an ellipsis and the toggle's label. setContent resets to the shrunk state and then, once
 * the text has been laid out, decides whether the toggle is shown at all. Each tap on the toggle
 * flips the flag, reapplies it and tells the listener.
 */
package com.talvoria.widget.moreview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text shown in at most a few lines, with a "展开" toggle below when it is longer; the toggle
 * switches between the shrunk and the full text ("收起").
 */
public class ExpandLayout extends LinearLayout {

    private static final int SHRINK_LINES = 3;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(boolean isExpanded);
    }

    private final TextView content;
    private final TextView toggle;
    private boolean expanded;
    private OnExpandStateChangeListener listener;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextSize(14);
        toggle = new TextView(context);
        toggle.setTextSize(13);
        toggle.setTextColor(Color.parseColor("#3D7BFF"));
        addView(content);
        addView(toggle);
        toggle.setOnClickListener(v -> {
            expanded = !expanded;
            apply();
            if (listener != null) {
                listener.onExpandStateChanged(expanded);
            }
        });
    }

    /** Shows the text shrunk; listener (may be null) hears each toggle. */
    public void setContent(String text, OnExpandStateChangeListener listener) {
        this.listener = listener;
        expanded = false;
        content.setText(text);
        apply();
        // Posted because the TextView has no Layout until it has been measured and laid out with
        // the new text; if it still has none, the toggle is hidden.
        content.post(() -> {
            android.text.Layout layout = content.getLayout();
            // Shrunk to 3 lines with an end ellipsis, the layout shows cut-off text as an ellipsis
            // on its last line, so that check catches text longer than the limit.
            boolean longer = layout != null && (layout.getLineCount() > SHRINK_LINES
                    || layout.getEllipsisCount(layout.getLineCount() - 1) > 0);
            // Stays visible if the user expanded before this ran, so the way back to the shrunk
            // text remains reachable.
            toggle.setVisibility(longer || expanded ? VISIBLE : GONE);
        });
    }

    public void setTextColor(int color) {
        content.setTextColor(color);
    }

    private void apply() {
        content.setMaxLines(expanded ? Integer.MAX_VALUE : SHRINK_LINES);
        content.setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
        toggle.setText(expanded ? "收起" : "展开");
    }
}
