/*
 * SeekBar that draws its progress as text centred above the thumb. The text sits in room the
 * constructor makes by adding to the top padding. The text comes from a format string in which
 * both placeholders become the current progress, and onDraw places it over the thumb's centre.
 */
package com.talvoria.widget.indicatorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar that writes its value above the thumb. The text follows the format set by
 * setIndicatorTextFormat, in which "${PROGRESS}" and "${TICK_TEXT}" stand for the progress.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicatorTextFormat = "${PROGRESS}";

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.parseColor("#3D7BFF"));
        textPaint.setTextSize(SizeUtils.sp2px(context, 12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Room of one and a half times the text size is added on top of the existing top padding.
        // Example: 12sp at a scaled density of 3 is 36 px, which gives 54 px.
        int textRoom = (int) (textPaint.getTextSize() * 1.5f);
        setPadding(getPaddingLeft(), getPaddingTop() + textRoom, getPaddingRight(), getPaddingBottom());
    }

    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format == null ? "${PROGRESS}" : format;
        invalidate();
    }

    String getIndicatorText() {
        String value = String.valueOf(getProgress());
        // Both placeholders get the same value. Example: the format "${PROGRESS}%" at progress 40
        // gives "40%".
        return indicatorTextFormat.replace("${PROGRESS}", value).replace("${TICK_TEXT}", value);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no thumb an empty rect is used, so the text sits at the track's left end.
        Rect thumb = getThumb() == null ? new Rect() : getThumb().getBounds();
        // The thumb's bounds are relative to the track start, which is the left padding shifted
        // back by the thumb offset, so adding that start gives the centre in view coordinates.
        float x = getPaddingLeft() - getThumbOffset() + thumb.exactCenterX();
        // The baseline sits inside the top padding, with the descent and 4 px kept clear above the
        // track.
        canvas.drawText(getIndicatorText(), x, getPaddingTop() - textPaint.descent() - 4, textPaint);
    }
}
