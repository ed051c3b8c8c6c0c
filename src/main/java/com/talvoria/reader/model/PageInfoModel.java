/*
 * Data for one rendered page: title, page count, byte offsets, page text and its laid-out text
 * lines.
 */
package com.talvoria.reader.model;

import java.util.ArrayList;
import java.util.List;

public class PageInfoModel {
    public String title;

    public int pages;

    public int currentTotleByte=0;
    public  int currentByte=0;
    public String pageContext;

    public String totlePageContext;
    public int headLength;
    public List<TextModel> lisText = new ArrayList<>();

}
