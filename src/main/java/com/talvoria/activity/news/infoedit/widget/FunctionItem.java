/*
 * Plain data holder for a named entry with title and selection flags, an image URL, a background
 * and a sub-item count. Fields a constructor does not set keep their defaults of false, empty
 * string or 0.
 */
package com.talvoria.activity.news.infoedit.widget;

public class FunctionItem {
    public String name;
    public boolean isTitle;
    public boolean isSelect = false;
    public String imageUrl = "";
    public String background = "";
    public int subItemCount = 0;

    public FunctionItem(String name, boolean isTitle) {
        this.name = name;
        this.isTitle = isTitle;
    }

    public FunctionItem(String name, boolean isTitle, int subItemCount) {
        this.name = name;
        this.isTitle = isTitle;
        this.subItemCount = subItemCount;
    }

    public FunctionItem(String name, boolean isSelect, String imageUrl, String background) {
        this.name = name;
        this.isSelect = isSelect;
        this.imageUrl = imageUrl;
        this.background = background;
    }
}
