/*
 * Holds one selectable option: a display title, a type key and whether it is currently checked.
 */
package com.talvoria.mode;

public class ChoiceBean {

    public String title;
    public String type;
    public boolean isCheck;

    public ChoiceBean(String title, String type, boolean isCheck) {
        this.title = title;
        this.type = type;
        this.isCheck = isCheck;
    }
}
