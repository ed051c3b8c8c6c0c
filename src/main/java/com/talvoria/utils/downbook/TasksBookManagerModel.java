/*
 * Holds one musictaskmanager row in memory. TasksBookManager fills it in addTask or from a cursor
 * in query, and toContentValues turns it back into insert values. The column-name constants serve
 * both directions, so renaming one changes what the manager both reads and writes.
 */
package com.talvoria.utils.downbook;

import android.content.ContentValues;

/**
 * 听书下载数据:musictaskmanager 表的一行。常量是表的列名。
 */
public class TasksBookManagerModel {
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String PATH = "path";
    /**
     * The column is spelled useId, and every selection in the manager uses this same spelling.
     */
    public static final String USEID = "useId";
    public static final String BOOKID = "bookId";
    public static final String CHAPTERID = "chapterId";
    public static final String BOOKNAME = "bookName";
    public static final String CHAPTERNAME = "chapterName";
    /**
     * 1 downloaded, 0 downloading; the column defaults to -1.
     */
    public static final String ISDOWNLOAD = "isDownLoad";
    public static final String IMG = "img";

    /**
     * FileDownloadUtils.generateId(url, path), the id of the FileDownloader task.
     */
    private int id;
    private String url;
    private String path;
    private String useId;
    private String bookId;
    private String chapterId;
    private String bookName;
    private String chapterName;
    /**
     * A fresh model holds 0 until query sets it. So a model straight from addTask reads 0, while
     * its row keeps the column default.
     */
    private int isDownLoad;
    private String img;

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

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(int isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * The values a new row is inserted with; isDownLoad keeps its column default until
     * updataDownLoading or updataDownLoaded sets it.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // The id is written explicitly, so the row carries the same download id as its task.
        values.put(ID, id);
        values.put(URL, url);
        values.put(PATH, path);
        values.put(USEID, useId);
        values.put(BOOKID, bookId);
        values.put(CHAPTERID, chapterId);
        values.put(BOOKNAME, bookName);
        values.put(CHAPTERNAME, chapterName);
        values.put(IMG, img);
        return values;
    }
}
