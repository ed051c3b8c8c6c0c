/*
 * Holds one row of the course play history in memory. Callers fill it through the setters, and
 * toContentValues maps each stored field to its column, with videoType, ydyTime, course_type and
 * gk_id going to columns of different names. isCheck lives only in memory, for selecting rows
 * while the list is being edited.
 */
package com.talvoria.utils.coursehistory;

import android.content.ContentValues;

/**
 * 播放历史:courseHistory 表的一行。toContentValues 的键就是表的列名。
 */
public class CourseHistoryModel {
    private String userid;
    private String course_id;
    private String section_id;
    private String current;
    private String total;
    private String videoType;
    private String title;
    private String type;
    private String time;
    private String img_url;
    /**
     * Stored in the ydy_time column.
     */
    private String ydyTime;
    /**
     * Stored as bind_gk_coursetype and bind_gk_course_id, set only for level courses.
     */
    private String course_type;
    private String gk_id;
    /**
     * Edit mode selection of the history list. Not stored.
     */
    private boolean isCheck;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getYdyTime() {
        return ydyTime;
    }

    public void setYdyTime(String ydyTime) {
        this.ydyTime = ydyTime;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getGk_id() {
        return gk_id;
    }

    public void setGk_id(String gk_id) {
        this.gk_id = gk_id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public ContentValues toContentValues() {
        // Every stored field is put even when it is null, so an update with these values sets
        // those columns to NULL rather than leaving them as they were. isCheck is never put.
        ContentValues values = new ContentValues();
        // The keys must match the table's column names exactly, so a renamed column needs the same
        // change here. All values go in as strings, including current, total and time.
        values.put("userid", userid);
        values.put("course_id", course_id);
        values.put("section_id", section_id);
        values.put("current", current);
        values.put("total", total);
        values.put("video_type", videoType);
        values.put("title", title);
        values.put("type", type);
        values.put("time", time);
        values.put("img_url", img_url);
        values.put("ydy_time", ydyTime);
        values.put("bind_gk_coursetype", course_type);
        values.put("bind_gk_course_id", gk_id);
        return values;
    }
}
