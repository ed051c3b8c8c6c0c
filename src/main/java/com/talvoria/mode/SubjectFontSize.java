/*
 * Wraps a single font size choice, set through the constructor.
 */
package com.talvoria.mode;

public class SubjectFontSize {

    public SubjectFontSize(int fontType){
        this.fontType = fontType;
    }

    public int fontType;//1：大号，2：中号，默认，3：小号
}
