/*
 * Holds a name, an id and a checked flag, all public and mutable after the constructor sets them.
 */
package com.talvoria.mode;

public class SearchNewsTitleBean {

    public String name;
    public String id;
    public boolean isChecked;

    public SearchNewsTitleBean(String name, String id, boolean isChecked) {
        this.name = name;
        this.id = id;
        this.isChecked = isChecked;
    }
}
