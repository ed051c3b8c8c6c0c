/*
 * Plain holder for one download-task record: every field is set and read directly through its
 * getter and setter, with no checks, defaults or derived values.
 */
package com.talvoria.sqlite.bean;

/**
 * 下载信息:downloadinfo 表的一行。(userID, taskID) 定一个任务;downState 为 "0" 准备中,"1" 暂停,
 * "2" 下载中,"3" 出错,"4" 完成。
 */
public class SQLDownLoadFileInfo {
    private String userID;
    private String taskID;
    /**
     * Sizes are long, so files past the int range fit; nothing ties downloadSize to fileSize, and
     * the setters store any value passed, negative included.
     */
    private long downloadSize;
    private String fileName;
    private String filePath;
    private long fileSize;
    private String url;
    /**
     * Held as a String, so the state codes must be compared as text such as "4", not as numbers; a
     * record that was never given a state returns null.
     */
    private String downState;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownState() {
        return downState;
    }

    public void setDownState(String downState) {
        this.downState = downState;
    }
}
