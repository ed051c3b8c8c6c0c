/*
 * Removes the font's built-in top and bottom line padding once, in the constructor. The shorter
 * constructors chain into it with a null attribute set and a zero default style.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView without the font's extra top and bottom padding, for large figures set tight.
 */
public class NoPaddingTextView extends AppCompatTextView {

    public NoPaddingTextView(Context context) {
        this(context, null);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, each line keeps extra space above and below the glyphs that the font
        // reserves for ascenders and descenders.
        setIncludeFontPadding(false);
    }
}
