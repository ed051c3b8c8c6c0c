/*
 * AppCompatRatingBar under its own class name, with the three usual view constructors and no
 * behaviour of its own.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Star rating of a course or a comment: shows a score with setRating and, where the layout leaves
 * it enabled, lets the user choose one that getRating returns.
 */
public class BeautyRatingBar extends AppCompatRatingBar {

    public BeautyRatingBar(Context context) {
        super(context);
    }

    /**
     * Used when inflating from a layout; XML attributes such as the star count and rating go to
     * the base rating bar.
     */
    public BeautyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
