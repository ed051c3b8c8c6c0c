/*
 * Holds a title, an ids string and a mutable isChecked flag, all set through the constructor.
 */
package com.talvoria.mode;

public class RefundBoosBean {

    public String title;
    public String ids;
    public boolean isChecked;

    public RefundBoosBean(String title, String ids, boolean isChecked) {
        this.title = title;
        this.ids = ids;
        this.isChecked = isChecked;
    }
}
