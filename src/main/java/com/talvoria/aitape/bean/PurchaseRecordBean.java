/*
 * One purchase entry: amount, trade number, package icon and name, pay time and state.
 */
package com.talvoria.aitape.bean;

public class PurchaseRecordBean {

    public String money;
    public String out_trade_no;
    public String package_icon;
    public String package_name;
    public String pay_time;
    public int state;
    public String state_text;
}
