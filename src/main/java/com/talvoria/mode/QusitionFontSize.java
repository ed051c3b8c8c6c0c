/*
 * Carries a single int fontType, set in the constructor but public, so it can be changed
 * afterwards.
 */
package com.talvoria.mode;

public class QusitionFontSize {

    public int fontType;

    public QusitionFontSize(int fontType) {
        this.fontType = fontType;
    }
}
