/*
 * Holds one download record in memory and converts it to ContentValues for insertion. Its string
 * constants name the table columns that the controller uses both to write rows and to read them
 * back.
 */
package com.talvoria.utils.downpdf;

import android.content.ContentValues;

public class TasksPdfManagerModel {
    public TasksPdfManagerModel() {

    }

    public String getTimeTemp() {
        return timeTemp;
    }

    public void setTimeTemp(String timeTemp) {
        this.timeTemp = timeTemp;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getUseId() {
        return useId;
    }

    public void setUseId(String useId) {
        this.useId = useId;
    }

    private String timeTemp;
    private String newsId;
    private String useId;
    /**
     * Column names shared with the controller's queries; FILENAME maps the fileName field to a
     * column called name.
     */
    public static final String ID = "id";
    public static final String FILENAME = "name";
    public static final String URL = "url";
    public static final String PATH = "path";
    public static final String NEWSID = "newsId";
    public static final String ISDOWNLOAD = "isDownLoad";
    public static final String GROUPNAME = "groupName";
    public static final String USEID = "useId";
    public static final String CHILDNAME = "childName";
    public static final String TIME_TEMP = "timeTemp";

    private int id;
    private String fileName;
    private String url;
    private String path;
    /**
     * Stays 0 unless set, so a model built by addTask is inserted with flag 0.
     */
    private int isDownLoad;
    private String groupName;
    private String childName;
    /**
     * Kept in memory only: toContentValues does not write it, and the controller does not set it
     * from a row.
     */
    public boolean isCheck;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(int isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    /**
     * Puts every persisted field under its column constant. ContentValues stores a null string as
     * SQL NULL, and id and isDownLoad go in as integers.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(USEID, useId);
        values.put(ID, id);
        values.put(FILENAME, fileName);
        values.put(URL, url);
        values.put(PATH, path);
        values.put(NEWSID, newsId);
        values.put(GROUPNAME, groupName);
        values.put(CHILDNAME, childName);
        values.put(ISDOWNLOAD, isDownLoad);
        values.put(TIME_TEMP, timeTemp);
        return values;
    }
}
