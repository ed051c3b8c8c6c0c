/*
 * Plain holder for a tab's name, background, image URL and selection flag.
 */
package com.talvoria.activity.news.infoedit.widget;

public class TabItem {
    public String name;
    public String background;
    public String imageUrl;
    public Boolean isSelect;

    public TabItem() {

    }
}
