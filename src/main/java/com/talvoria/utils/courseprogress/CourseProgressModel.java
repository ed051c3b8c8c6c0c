/*
 * Plain data holder for one course progress row: fields are set one by one and then turned into
 * ContentValues for an insert or update.
 */
package com.talvoria.utils.courseprogress;

import android.content.ContentValues;

/**
 * 课程进度:courseprogress 表的一行。toContentValues 的键就是表的列名。
 */
public class CourseProgressModel {
    private String id;
    private String userid;
    private String current;
    private String total;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    /**
     * Puts all four fields, null ones included. current and total stay strings here, so no number
     * check or range check happens before writing.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("userid", userid);
        values.put("current", current);
        values.put("total", total);
        return values;
    }
}
