/*
 * Custom view that draws an elapsed-time string centred in its bounds and runs a stopwatch on the
 * UI thread. start, pause, resume and stop change the shared fields isRunning, isPaused, startTime
 * and elapsedTime, then call the matching OnTimerListener method when one is set. While running,
 * updateRunnable posts itself every INTERVAL, derives elapsedTime from the wall clock, and
 * requests a re-measure and redraw so the view's size follows the text. pause acts only after
 * start, and resume only after pause; stop acts in any state and resets everything to zero.
 */
package com.talvoria.aitape.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.talvoria.R;
import com.talvoria.aitape.utils.TimeUtils;

public class TimerView extends View {
    /**
     * Each callback is called after the state has changed; onTimerUpdate receives the same
     * millisecond value that the next draw shows.
     */
    public interface OnTimerListener {
        void onTimerStart();
        void onTimerPause();
        void onTimerResume();
        void onTimerStop();
        void onTimerUpdate(long elapsedTime);
    }

    private Paint textPaint;

    private long elapsedTime = 0; // 已运行的时间（毫秒）
    private boolean isRunning = false;
    private OnTimerListener onTimerListener;
    /**
     * Wall-clock time minus the time already counted, so that now minus startTime gives the
     * running total across pauses.
     */
    private long startTime; // 开始计时的时间点
    private boolean isPaused = false; // 是否暂停状态
    private static final long INTERVAL = 1000; // 更新时间间隔，单位为毫秒

    /**
     * Reused by onMeasure and onDraw to hold the measured text rectangle, so no object is created
     * per frame.
     */
    private Rect textBounds = new Rect();

    /**
     * 在构造时，为view分配paint对象，防止在onDraw中创建对象
     */
    public TimerView(Context context) {
        super(context);
        init(null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Creates the single Paint used for drawing, taking textColor and textSize from the XML
     * attributes when they are set and otherwise black at 16sp, converted to pixels for the
     * display density.
     */
    private void init(AttributeSet attrs) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        // 设置默认颜色和大小
        int defaultTextColor = getResources().getColor(R.color.black);
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        
        // 如果有属性设置，则从XML中读取自定义属性
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, 
                new int[]{android.R.attr.textColor, android.R.attr.textSize});
            try {
                int textColor = a.hasValue(0) ? a.getColor(0, defaultTextColor) : defaultTextColor;
                float textSize = a.hasValue(1) ? a.getDimension(1, defaultTextSize) : defaultTextSize;
                
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize);
            } finally {
                // The TypedArray is recycled even if a read throws, hence the finally block.
                a.recycle();
            }
        } else {
            textPaint.setColor(defaultTextColor);
            textPaint.setTextSize(defaultTextSize);
        }
        
        // Centre alignment makes the x passed to drawText the middle of the text, which onDraw
        // relies on.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the current time string, so a wrap_content size grows or shrinks as the text
        // changes; each tick, setElapsedTime and stop call requestLayout to rerun this.
        String timeText = TimeUtils.formatTimeMill(elapsedTime);
        textPaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
        
        // 计算所需的最小宽度和高度
        int minWidth = textBounds.width() + getPaddingLeft() + getPaddingRight();
        int minHeight = textBounds.height() + getPaddingTop() + getPaddingBottom();
        
        // 获取测量模式和尺寸
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        // 确定宽度
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            // 如果明确指定了宽度（如 match_parent 或具体数值），使用指定的宽度
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // 如果是 wrap_content，使用需要的宽度，但不超过最大允许宽度
            width = Math.min(minWidth, widthSize);
        } else {
            // 如果是 UNSPECIFIED，使用需要的宽度
            width = minWidth;
        }
        
        // 确定高度
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            // 如果明确指定了高度，使用指定的高度
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // 如果是 wrap_content，使用需要的高度，但不超过最大允许高度
            height = Math.min(minHeight, heightSize);
        } else {
            // 如果是 UNSPECIFIED，使用需要的高度
            height = minHeight;
        }
        
        // 设置最终的测量尺寸
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制时间
        String timeText = TimeUtils.formatTimeMill(elapsedTime);
        textPaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
        // The baseline sits half the text height below the view's centre; for example, a 100px
        // tall view with 30px tall text puts it at 65, roughly centring the glyphs vertically.
        canvas.drawText(timeText, getWidth() / 2f, (getHeight() / 2f) + textBounds.height() / 2f, textPaint);
    }

    /**
     * 开始计时或重新开始计时
     */
    public void start() {
        if (!isRunning) {
            isRunning = true;
            isPaused = false;
            // Backdates startTime by the time already counted: 5000 ms elapsed at wall time 100000
            // gives 95000, so a tick at 101000 shows 6000 instead of restarting from zero.
            startTime = System.currentTimeMillis() - elapsedTime; // 考虑已流逝的时间
            // post runs the first tick on the next pass of the UI thread rather than after a full
            // INTERVAL, so the display updates at once.
            post(updateRunnable);
            if (onTimerListener != null) {
                onTimerListener.onTimerStart();
            }
        }
    }

    /**
     * 暂停计时
     */
    public void pause() {
        // isRunning stays true while paused. Only the ticks stop, and elapsedTime is brought up
        // to the moment of the pause.
        if (isRunning && !isPaused) {
            isPaused = true;
            elapsedTime = System.currentTimeMillis() - startTime;
            removeCallbacks(updateRunnable);
            if (onTimerListener != null) {
                onTimerListener.onTimerPause();
            }
        }
    }

    /**
     * 恢复计时
     */
    public void resume() {
        // start does nothing in the paused state because isRunning is still true, so a paused
        // timer continues only through resume or resets through stop.
        if (isRunning && isPaused) {
            isPaused = false;
            // Recomputed from the elapsedTime saved by pause, so the time spent paused is not
            // counted.
            startTime = System.currentTimeMillis() - elapsedTime;
            post(updateRunnable);
            if (onTimerListener != null) {
                onTimerListener.onTimerResume();
            }
        }
    }

    /**
     * 停止计时
     */
    public void stop() {
        // Resets unconditionally, even when already stopped, so onTimerStop fires on every call.
        isRunning = false;
        isPaused = false;
        elapsedTime = 0;
        removeCallbacks(updateRunnable);
        requestLayout(); // 请求重新布局，以便根据新的文本内容调整尺寸
        invalidate(); // 重绘视图
        if (onTimerListener != null) {
            onTimerListener.onTimerStop();
        }
    }

    /**
     * 获取当前已运行的时间
     * @return 已运行的时间（毫秒）
     */
    public long getElapsedTime() {
        return elapsedTime;
    }

    /**
     * 设置当前已运行的时间
     * @param milliseconds 时间（毫秒）
     */
    public void setElapsedTime(long milliseconds) {
        // startTime is left unchanged, so while the timer runs the next tick replaces this value
        // with now minus startTime.
        this.elapsedTime = milliseconds;
        requestLayout(); // 请求重新布局，以便根据新的文本内容调整尺寸
        invalidate(); // 重绘视图
    }

    /**
     * 是否正在运行
     * @return true表示正在运行，false表示已停止
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 是否处于暂停状态
     * @return true表示暂停，false表示非暂停
     */
    public boolean isPaused() {
        return isPaused;
    }

    /**
     * 设置计时器监听器
     * @param listener 监听器
     */
    public void setOnTimerListener(OnTimerListener listener) {
        this.onTimerListener = listener;
    }

    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRunning) {
                long currentTime = System.currentTimeMillis();
                // Elapsed time is taken from the wall clock rather than by adding INTERVAL, so
                // ticks that run late do not add up to drift.
                elapsedTime = currentTime - startTime;
                requestLayout(); // 请求重新布局，以便根据新的文本内容调整尺寸
                invalidate(); // 重绘视图
                if (onTimerListener != null) {
                    onTimerListener.onTimerUpdate(elapsedTime);
                }
                // Reposts itself only while isRunning is true; pause and stop end the loop by
                // removing the pending callback.
                postDelayed(this, INTERVAL); // 设置定时任务来更新时间
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here removes the pending tick so the runnable stops reposting after the view
        // leaves the window; it also resets the time and calls onTimerStop.
        stop();
    }
}
