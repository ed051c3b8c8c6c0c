/*
 * Plain holder of one item's id, show time, title, type and duration, all as strings.
 */
package com.talvoria.aitape.bean;

public class AITapeItemBean {

    public String id;
    public String show_time;
    public String title;
    public String type;
    public String duration;
}
