/*
 * Holds one payment option: an int img, a display name, a key and an isCheck flag. All are set by
 * the constructor and stay public so they can be changed later.
 */
package com.talvoria.mode;

public class PayTypeBean {

    public int img;
    public String payTypeName;
    public String payTypeKey;
    public boolean isCheck;

    public PayTypeBean(int img, String payTypeName, String payTypeKey, boolean isCheck) {
        this.img = img;
        this.payTypeName = payTypeName;
        this.payTypeKey = payTypeKey;
        this.isCheck = isCheck;
    }
}
