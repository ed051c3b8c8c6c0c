package com.talvoria.reader.model;

/**
 * One laid-out text line with its size, height, lengths and title, chapter and first-line flags.
 */
public class TextModel {
    public String text;
    public int height;
    public float textSize;
    public int textLength;
    public int headLength;
    public boolean fakeBoldText;
    public boolean isTitle;
    public boolean isChapter;
    public boolean partFirstLine;
}
