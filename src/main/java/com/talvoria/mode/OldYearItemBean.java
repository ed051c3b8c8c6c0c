/*
 * Flat item with a String id, a title, an int has_done and two int counts.
 */
package com.talvoria.mode;

public class OldYearItemBean {

    public int has_done;
    public String title;
    public String id;
    public int count;
    public int join_nums;
}
