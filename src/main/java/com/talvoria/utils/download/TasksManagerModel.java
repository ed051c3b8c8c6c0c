/*
 * Holds one download task as plain fields, names the table columns as string constants, and turns
 * itself into ContentValues for insertion. TasksManagerDBController fills a model through the
 * setters when adding a task or reading a cursor row, and inserts what toContentValues returns, so
 * the constants must match the column names of the table.
 */
package com.talvoria.utils.download;

import android.content.ContentValues;

/**
 * 下载数据
 */
public class TasksManagerModel {

    private String chapter;
    private String section;
    private String url;
    /**
     * Full file path given to addTask; lookups, updates and deletes match it exactly.
     */
    private String path;
    private String courseNameId;
    private String chapterId;
    private String sectionId;
    private String couseName;
    /**
     * Free-form time string stored as given; updataDate overwrites it for all tasks of a course.
     */
    private String time;
    private String img;
    /**
     * Download state: 0 while downloading, 1 once downloaded, as written by
     * TasksManagerDBController; isDownLoadDb reports -1 when no row exists.
     */
    private int isDownLoad;
    /**
     * The user the task belongs to; every controller query filters on it.
     */
    private String useId;
    /**
     * Stored in the courseType column; of the two list reads only getDbDownloadedDatas fills it
     * back in.
     */
    private String courseType;

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCouseName() {
        return couseName;
    }

    public void setCouseName(String couseName) {
        this.couseName = couseName;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    /**
     * Int id produced by FileDownloadUtils.generateId from url and path in addTask.
     */
    private int id;


    /**
     * ID
     */
    public static final String ID = "id";
    /**
     * PATH
     */
    public static final String PATH = "path";
    /**
     * URL
     */
    public static final String URL = "url";

    /**
     * USEID
     */
    public static final String USEID = "useId";

    /**
     * COURSENAMEID
     */
    public static final String COURSENAMEID = "couseNameId";
    /**
     * CHAPTERID
     */
    public static final String CHAPTERID = "chapterId";
    /**
     * SECTIONID
     */
    public static final String SECTIONID = "sectionId";

    /**
     * COURSENAME
     */
    public static final String COURSENAME = "couseName";

    /**
     * CHAPTER
     */
    public static final String CHAPTER = "chapter";
    /**
     * SECTION
     */
    public static final String SECTION = "section";
    /**
     * TIME
     */
    public static final String TIME = "time";
    /**
     * IMG
     */
    public static final String IMG = "img";
    /**
     * ISDOWNLOAD
     */
    public static final String ISDOWNLOAD = "isDownLoad";
    /**
     * Column for courseType; like the other constants it keys both toContentValues and the cursor
     * reads in the controller.
     */
    public static final String COURSETYPE = "courseType";

    public String getCourseNameId() {
        return courseNameId;
    }

    public void setCourseNameId(String courseNameId) {
        this.courseNameId = courseNameId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(int isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getUseId() {
        return useId;
    }

    public void setUseId(String useId) {
        this.useId = useId;
    }

    /**
     * Builds the values for one insert, keyed by the column constants above; null string fields
     * are stored as SQL NULL and the id goes in as an integer.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(TasksManagerModel.USEID, useId);
        cv.put(TasksManagerModel.ID, id);
        cv.put(TasksManagerModel.COURSENAMEID, courseNameId);
        cv.put(TasksManagerModel.CHAPTERID, chapterId);
        cv.put(TasksManagerModel.SECTIONID, sectionId);
        cv.put(TasksManagerModel.COURSENAME, couseName);
        cv.put(TasksManagerModel.CHAPTER, chapter);
        cv.put(TasksManagerModel.SECTION, section);
        cv.put(TasksManagerModel.URL, url);
        cv.put(TasksManagerModel.USEID, useId);
        cv.put(TasksManagerModel.IMG, img);
        cv.put(TasksManagerModel.TIME, time);
        cv.put(TasksManagerModel.PATH, path);
        cv.put(TasksManagerModel.COURSETYPE, courseType);
        return cv;
    }


}
