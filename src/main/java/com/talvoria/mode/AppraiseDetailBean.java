/*
 * Holds one evaluation record: several titles, a score, content and time as Strings, plus an int
 * sort key.
 */
package com.talvoria.mode;

public class AppraiseDetailBean {

    public String id;
    public String title;
    public String section_title;
    public String chapters_title;
    public String zy_title;
    public String evaluate_score;
    public String order;
    public String evaluate_content;
    public String evaluate_time;
    public int sort;
}
