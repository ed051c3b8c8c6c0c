/*
 * Flat record for one exam calendar entry: title, source, area, counts and a linked course, plus
 * three groups of fields (bm, bs and ms). Each group pairs a time string with int pending and
 * start fields; bs and ms also carry a url, and only bm has an end field.
 */
package com.talvoria.mode;

public class ExamCalendarBean {

    public String id;
    public String title;
    public String sourse_img;
    public String source_from;
    public int area_id;
    public String area_name;
    public int exam_num;
    public int exam_year;
    public String special;
    public int exam_gw_num;
    public String exam_com;
    public String bm_time;
    public String exam_bs_time;
    public String exam_bs_url;
    public int exam_bs_pending;
    public int exam_bs_start;
    public String exam_course_type;
    public int exam_news_id;
    public int exam_course_id;
    public String exam_course_title;
    public int exam_bm_pending;
    public int exam_bm_start;
    public int exam_bm_end;
    public String exam_ms_time;
    public int exam_ms_pending;
    public int exam_ms_start;
    public String exam_ms_url;

}
