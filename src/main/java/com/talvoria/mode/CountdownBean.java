/*
 * Holds one countdown option: a title, an int type and whether it is checked.
 */
package com.talvoria.mode;

public class CountdownBean {

    public String title;
    public int type;
    public boolean isCheck;

    public CountdownBean(String title, int type, boolean isCheck) {
        this.title = title;
        this.type = type;
        this.isCheck = isCheck;
    }
}
