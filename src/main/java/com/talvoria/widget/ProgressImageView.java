/*
 * Draws the image as usual, then paints a translucent rectangle over its top part. The rectangle's
 * height shrinks as setProgress raises the percentage, and setProgress clamps the value and
 * requests a redraw.
 */
package com.talvoria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image of a picture being uploaded: the part not yet uploaded (100 - progress percent, from the
 * top) is covered by a dark veil. At 100 the image shows clear.
 */
public class ProgressImageView extends AppCompatImageView {

    private final Paint veil = new Paint();
    /**
     * Starts at 100, so a new view shows no veil until setProgress is called.
     */
    private int progress = 100;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        veil.setColor(Color.parseColor("#99000000"));
    }

    public void setProgress(int progress) {
        // Out-of-range values are pinned: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 100) {
            // The veil covers (100 - progress) percent of the height from the top; at progress 30
            // on a 200 px view it runs from 0 to 140 px.
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, veil);
        }
    }
}
