package com.talvoria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvoria.R;

/**
 * 文本背景圆角矩形
 * 样式：颜色 、圆角半径。
 */
public class RoundBackGroundColorSpan extends ReplacementSpan {
    //控制样式
    private int bgColor;
    private int textColor;
    private Context context;
    private int textSize;
    private static final String TAG = "RoundBackGroundColorSpa";

    public RoundBackGroundColorSpan(Context context, int bgColor, int textColor, int textSize) {
        this.context = context;
        this.bgColor = bgColor;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    /**
     * Reserves the text width measured as drawn, plus the background padding. fm is left
     * untouched, so line height follows the surrounding text.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Paint measurePaint = new Paint(paint);
        measurePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp_11));
        measurePaint.setTypeface(Typeface.DEFAULT);
        return (int) measurePaint.measureText(text, start, end) + 20;

    }

    /**
     * 通过 measureText 方法辅助测量文字的大小
     *
     * @param canvas   用来绘制的画板
     * @param text     文字内容
     * @param start    开始下标
     * @param end      结束下标
     * @param x        文字绘制起始点 x
     * @param top      字体所在行顶部
     * @param y        文字基线 y
     * @param bottom   字体所在行底部
     * @param TextPant 绘制中的画笔
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint TextPant) {
        // The paint is shared with the rest of the line, so its colour is saved and restored after
        // drawing.
        int oldColor = TextPant.getColor();
        TextPant.setColor(bgColor);
        // Text size and typeface are fixed here rather than taken from the span's arguments.
        TextPant.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp_11));
        TextPant.setTypeface(Typeface.DEFAULT);
        int radius = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
        //设置背景矩形的宽高
        int d = (int) TextPant.measureText(text, start, end);
        // With x = 0 and d = 40, the rectangle spans 5 to 55 (50 px wide). Text drawn from x + 10
        // then leaves 5 px of background on each side.
        RectF rect = new RectF(x + 5, top + 6, x + (d + 15), bottom - 1);
        //绘制背景矩形
        canvas.drawRoundRect(rect, radius, radius, TextPant);
        //重设画笔颜色，绘制文字颜色
        TextPant.setColor(textColor);
        canvas.drawText(text, start, end, x + 10, y, TextPant);
        //重置画笔颜色为原来颜色，以便不影响后续字符
        TextPant.setColor(oldColor);
    }
}
