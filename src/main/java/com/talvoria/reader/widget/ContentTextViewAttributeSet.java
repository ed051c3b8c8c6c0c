/*
 * Holds line spacing and text color for content text, with the color taken from
 * ConstantPageInfo.textColor at construction.
 */
package com.talvoria.reader.widget;

import com.talvoria.reader.constants.ConstantPageInfo;

public class ContentTextViewAttributeSet {

    /**
     * 行间距
     */
     public   int lineSpacingExtra;
    /**
     * 字体颜色
     */
     public   int textColor;
 public ContentTextViewAttributeSet() {
  textColor= ConstantPageInfo.textColor;
 }
}
