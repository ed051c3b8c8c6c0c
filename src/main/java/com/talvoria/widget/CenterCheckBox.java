/*
 * Draws only the button drawable, centred at its intrinsic size, when the check box has no text;
 * with text it falls back to the normal drawing.
 */
package com.talvoria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

/**
 * CheckBox whose box is drawn in the middle of the view when it has no text.
 */
public class CenterCheckBox extends AppCompatCheckBox {

    public CenterCheckBox(Context context) {
        super(context);
    }

    public CenterCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable button = CompoundButtonCompat.getButtonDrawable(this);
        // Returning early skips super.onDraw, so the box isn't drawn again at its default place.
        if (button != null && getText().length() == 0) {
            int w = button.getIntrinsicWidth();
            int h = button.getIntrinsicHeight();
            int left = (getWidth() - w) / 2;
            // Example: a 24-pixel box in a 60 by 40 view gets bounds from 18,8 to 42,32.
            int top = (getHeight() - h) / 2;
            button.setBounds(left, top, left + w, top + h);
            button.draw(canvas);
            return;
        }
        super.onDraw(canvas);
    }
}
