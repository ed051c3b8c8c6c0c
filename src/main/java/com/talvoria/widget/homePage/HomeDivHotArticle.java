/*
 * Inflates a fixed hot-article layout into this FrameLayout. Beyond building that view hierarchy
 * once in the constructor, it holds no data and handles no taps.
 */
package com.talvoria.widget.homePage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.talvoria.R;

public class HomeDivHotArticle extends FrameLayout {

    Context mContext;
    public HomeDivHotArticle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_div_hot_article, this);
    }
}
