/*
 * Draws timed transcript entries stacked top to bottom, each one wrapped and centred to the view
 * width, with the current entry in the larger highlight paint. offset is a distance in content
 * pixels down to the middle of an entry, and onDraw shifts the content so that this point falls on
 * the view's vertical centre. updateTime moves the highlight, and moves offset too unless the user
 * has dragged. Touch handling sets offset directly and, on release, either seeks through the
 * listener or posts follow to snap back. onLrcLoaded resets all of this for a new list.
 */
package com.talvoria.widget.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a transcript's sentences in a column, the current one highlighted in the middle. While
 * draggable, the user drags the column; a line then marks the sentence at the middle, and a tap
 * hands that sentence's start time to the OnPlayClickListener, which seeks there. Four seconds
 * after a drag is let go without such a seek, the view follows playback again.
 */
public class LrcView extends View {

    public interface OnPlayClickListener {
        /** @return true when playback moved to time, so the view follows again at once */
        boolean onPlayClick(LrcView view, long time);
    }

    private final TextPaint normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint currentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled with copies of the references given to onLrcLoaded, so later changes to the caller's
     * list don't reach the view.
     */
    private final List<LrcEntry> entries = new ArrayList<>();
    private final float lineGap;
    private final int touchSlop;
    /**
     * Index of the highlighted entry.
     */
    private int current;
    /**
     * Distance from the first entry's top to the content point shown at the view's middle; while
     * dragging it is clamped between 0 and the middle of the last entry.
     */
    private float offset;
    private boolean draggable;
    /**
     * True from the first drag move until follow runs or a tap seeks; while it holds, updateTime
     * leaves offset alone and onDraw draws the centre line.
     */
    private boolean dragged;
    /**
     * Set for a gesture once the finger passes touchSlop, so a short touch still counts as a tap.
     */
    private boolean moving;
    private float downY;
    private float downOffset;
    private OnPlayClickListener onPlayClickListener;
    /**
     * Snaps the column back to the current entry and hides the centre line.
     */
    private final Runnable follow = () -> {
        dragged = false;
        offset = offsetOf(current);
        invalidate();
    };

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        normalPaint.setTextSize(15 * density);
        normalPaint.setColor(Color.parseColor("#999999"));
        currentPaint.setTextSize(16 * density);
        currentPaint.setColor(Color.parseColor("#3D7BFF"));
        linePaint.setColor(Color.parseColor("#803D7BFF"));
        lineGap = 16 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void onLrcLoaded(List<LrcEntry> newEntries) {
        entries.clear();
        if (newEntries != null) {
            entries.addAll(newEntries);
        }
        current = 0;
        offset = 0;
        dragged = false;
        invalidate();
    }

    public void setDraggable(boolean draggable, OnPlayClickListener onPlayClickListener) {
        this.draggable = draggable;
        this.onPlayClickListener = onPlayClickListener;
    }

    /** Moves the highlight to the sentence being spoken at time (ms) and centres it. */
    public void updateTime(long time) {
        // The last entry whose BeginTime is at or before time wins: with starts at 0, 5000 and
        // 9000 ms, time 7000 gives index 1, and a time before every start gives 0.
        int index = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).BeginTime <= time) {
                index = i;
            }
        }
        current = index;
        if (!dragged) {
            offset = offsetOf(index);
        }
        invalidate();
    }

    private StaticLayout layoutOf(int index, TextPaint paint) {
        String text = entries.get(index).Text == null ? "" : entries.get(index).Text;
        // Kept at least 1 so StaticLayout gets a usable width before the view has a size.
        int width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    /** Distance from the top of the first sentence to the middle of sentence index. */
    private float offsetOf(int index) {
        float y = 0;
        for (int i = 0; i < index; i++) {
            // Example: entries 40 and 60 px tall with lineGap 16 give offsetOf(1) = 40 + 16 + 30 =
            // 86.
            y += layoutOf(i, normalPaint).getHeight() + lineGap;
        }
        return y + layoutOf(index, normalPaint).getHeight() / 2f;
    }

    /** The sentence at the middle of the view. */
    private int centreIndex() {
        float y = 0;
        for (int i = 0; i < entries.size(); i++) {
            y += layoutOf(i, normalPaint).getHeight() + lineGap;
            // The first entry whose bottom, gap included, reaches offset is the one under the
            // line; an offset past every entry gives the last one.
            if (y >= offset) {
                return i;
            }
        }
        return entries.size() - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (entries.isEmpty()) {
            return;
        }
        // Top of the first entry, placed so that the content point at offset falls on the vertical
        // centre.
        float y = getHeight() / 2f - offset;
        for (int i = 0; i < entries.size(); i++) {
            StaticLayout layout = layoutOf(i, i == current ? currentPaint : normalPaint);
            canvas.save();
            canvas.translate(getPaddingLeft(), y);
            layout.draw(canvas);
            canvas.restore();
            y += layout.getHeight() + lineGap;
        }
        if (dragged) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the event lets the view act as a plain View when dragging is off or
        // nothing is loaded.
        if (!draggable || entries.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels a pending snap-back, so the column stays where the user
                // holds it.
                removeCallbacks(follow);
                downY = event.getY();
                downOffset = offset;
                moving = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (moving || Math.abs(event.getY() - downY) > touchSlop) {
                    moving = true;
                    dragged = true;
                    // Dragging down (a positive dy) lowers offset and shows earlier entries; the
                    // clamp keeps the middle line between the first entry's top and the last
                    // entry's middle.
                    offset = Math.max(0, Math.min(downOffset - (event.getY() - downY), offsetOf(entries.size() - 1)));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a tap without movement, while the centre line is shown from an earlier
                // drag, seeks, and the entry under the line supplies the time.
                if (!moving && dragged) {
                    long time = entries.get(centreIndex()).BeginTime;
                    if (onPlayClickListener != null && onPlayClickListener.onPlayClick(this, time)) {
                        dragged = false;
                        updateTime(time);
                    }
                }
                // Covers both a drag that just ended and a tap whose seek the listener refused.
                if (dragged) {
                    postDelayed(follow, 4000);
                }
                return true;
            default:
                return true;
        }
    }
}
