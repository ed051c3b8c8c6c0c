/*
 * Named, typed option with a checked flag, all three set together by the only constructor.
 */
package com.talvoria.aitape.bean;

public class ChoiceItem {

    public boolean isChecked;
    public String name;
    public String type;


    public ChoiceItem(String name, String type, boolean isChecked) {
        this.type = type;
        this.isChecked = isChecked;
        this.name = name;
    }
}
