/*
 * Flat public-field holder of ten Strings, ids and times included, with no parsing or logic.
 */
package com.talvoria.mode;

public class MustStudyItemBean{

    public String id;
    public String title;
    public String sourse_img;
    public String sourse_form;
    public String special;
    public String view;
    public String detail_url;
    public String start_time;
    public String end_time;
    public String add_time;
}
