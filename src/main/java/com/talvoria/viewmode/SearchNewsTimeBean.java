/*
 * Holds an id and a name with a mutable checked flag, all public and set by the constructor.
 */
package com.talvoria.viewmode;

public class SearchNewsTimeBean {
    public boolean isChecked;
    public String id;
    public String name;

    public SearchNewsTimeBean(boolean isChecked, String id, String name) {
        this.isChecked = isChecked;
        this.id = id;
        this.name = name;
    }
}
