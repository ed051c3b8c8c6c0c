/*
 * Cycles an AutoVerticalScrollTextView through titles on a main-looper Handler. start() shows
 * title 0 without animation, sets position to 0 and posts the Runnable turn after duration. Each
 * turn advances position modulo the list size, sets the text so the slide plays, and posts itself
 * again. This repeats until stop() removes it. The click listener reads the same position, so a
 * tap reports whichever title the last turn showed. Nothing here stops the cycle when the view
 * goes away; the owner calls stop().
 */
package com.talvoria.widget.verticalscrolltextview;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Turns an AutoVerticalScrollTextView through a list of titles, one every duration ms, while
 * started. The list is read at each turn, so it may be refilled in place. A tap on the view goes
 * to the OnMyClickListener with the title shown and its position.
 */
public class AutoVerticalScrollTextViewUtil {

    public interface OnMyClickListener {
        void onMyClickListener(int position, CharSequence title);
    }

    private final AutoVerticalScrollTextView textView;
    private final List<? extends CharSequence> titles;
    /**
     * The turns change a view, so they are posted to the main thread whatever thread calls
     * start().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * In milliseconds. It is read at every post, so a new value applies from the next turn on.
     */
    private long duration = 3000;
    private int position;
    private boolean isRunning;
    private OnMyClickListener onMyClickListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With an empty list the text stays as it is, but the turn is still posted again, so
            // titles added later are picked up without a new start().
            if (!titles.isEmpty()) {
                // The modulo wraps the count and also absorbs a list that shrank. For example,
                // with three titles and position 2, the next turn shows index 0.
                position = (position + 1) % titles.size();
                textView.setText(titles.get(position));
            }
            // This re-post is what keeps the cycle going; removeCallbacks in stop() is the only
            // thing that ends it.
            handler.postDelayed(this, duration);
        }
    };

    public AutoVerticalScrollTextViewUtil(AutoVerticalScrollTextView textView, List<? extends CharSequence> titles) {
        this.textView = textView;
        this.titles = titles;
        textView.setOnClickListener(v -> {
            // A tap is dropped when no listener is set or when ZTextViewClickUtil.isFastClick()
            // reports it, so a double tap calls the listener once.
            if (onMyClickListener == null || ZTextViewClickUtil.isFastClick()) {
                return;
            }
            // If the list shrank since the last turn, position can be past its end; the listener
            // then gets the position with a null title.
            CharSequence title = position < titles.size() ? titles.get(position) : null;
            onMyClickListener.onMyClickListener(position, title);
        });
    }

    /**
     * A turn already posted keeps its old delay; the new duration applies from the post after it.
     */
    public AutoVerticalScrollTextViewUtil setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AutoVerticalScrollTextViewUtil setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    /** Starts from the first title. */
    public void start() {
        // Stopping first means that calling start() twice never leaves two turns posted, which
        // would double the speed.
        stop();
        position = 0;
        if (!titles.isEmpty()) {
            // setCurrentText shows the first title without playing the slide.
            textView.setCurrentText(titles.get(0));
        }
        isRunning = true;
        handler.postDelayed(turn, duration);
    }

    public void stop() {
        handler.removeCallbacks(turn);
        isRunning = false;
    }

    public boolean getIsRunning() {
        return isRunning;
    }
}
