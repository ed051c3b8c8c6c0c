/*
 * Maps a font-size level from 0 to 3 onto four consecutive text sizes. The number in each method
 * name is the size used for level 1, so level 0 is one size smaller and level 3 is two sizes
 * larger. Sizes go through TextView.setTextSize(float), which takes sp units, and a null view or a
 * level outside 0 to 3 leaves the view unchanged.
 */
package com.talvoria.utils;

import android.widget.TextView;

/**
 * 按字号档位(0-3)设置TextView的字体大小
 */
public class FontUtils {

    /**
     * Example: level 2 sets 14 sp and level 3 sets 15 sp.
     */
    public static void setFont13TextSize (TextView textView, int fontTextSize) {
        if (textView == null) {
            return;
        }

        switch (fontTextSize) {
            case 0:
                textView.setTextSize(12);
                break;
            case 1:
                textView.setTextSize(13);
                break;
            case 2:
                textView.setTextSize(14);
                break;
            case 3:
                textView.setTextSize(15);
                break;
            // Negative or larger levels end up here and keep the view's current size.
            default:
                break;
        }
    }

    /**
     * Same mapping one step up, giving 13, 14, 15 and 16 sp for levels 0 to 3.
     */
    public static void setFont14TextSize (TextView textView, int fontTextSize) {
        if (textView == null) {
            return;
        }

        switch (fontTextSize) {
            case 0:
                textView.setTextSize(13);
                break;
            case 1:
                textView.setTextSize(14);
                break;
            case 2:
                textView.setTextSize(15);
                break;
            case 3:
                textView.setTextSize(16);
                break;
            default:
                break;
        }
    }

    /**
     * Levels 0 to 3 give 14, 15, 16 and 17 sp.
     */
    public static void setFont15TextSize (TextView textView, int fontTextSize) {
        if (textView == null) {
            return;
        }

        switch (fontTextSize) {
            case 0:
                textView.setTextSize(14);
                break;
            case 1:
                textView.setTextSize(15);
                break;
            case 2:
                textView.setTextSize(16);
                break;
            case 3:
                textView.setTextSize(17);
                break;
            default:
                break;
        }
    }

    /**
     * 档位0-3对应8sp-11sp
     */
    public static void setFont9TextSize (TextView textView, int fontTextSize) {
        if (textView == null) {
            return;
        }

        switch (fontTextSize) {
            case 0:
                textView.setTextSize(8);
                break;
            case 1:
                textView.setTextSize(9);
                break;
            case 2:
                textView.setTextSize(10);
                break;
            case 3:
                textView.setTextSize(11);
                break;
            default:
                break;
        }
    }

}
