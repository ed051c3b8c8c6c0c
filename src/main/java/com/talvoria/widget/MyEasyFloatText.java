/*
 * A text view with no behaviour of its own. Its three constructors pass straight to
 * AppCompatTextView, so styling comes entirely from layouts and the caller.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of the floating player entry on the book screens.
 */
public class MyEasyFloatText extends AppCompatTextView {

    public MyEasyFloatText(Context context) {
        super(context);
    }

    public MyEasyFloatText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEasyFloatText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
