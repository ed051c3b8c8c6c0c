/*
 * Holds the values for one row of a download list, copied from a downloader's info. getProgress
 * turns the two sizes into a whole percent for display.
 */
package com.talvoria.utils.downloadfile.downvideo;

/**
 * 任务信息:下载列表显示的一个任务。downState 同 SQLDownLoadFileInfo:0 准备中,1 暂停,2 下载中,
 * 3 出错,4 完成。
 */
public class VideoTaskInfo {
    private String taskID;
    private String fileName;
    private long fileSize;
    private long downFileSize;
    private boolean isOnDownloading;
    private String downState;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setDownFileSize(long downFileSize) {
        this.downFileSize = downFileSize;
    }

    public void setOnDownloading(boolean isOnDownloading) {
        this.isOnDownloading = isOnDownloading;
    }

    public String getDownState() {
        return downState;
    }

    public void setDownState(String downState) {
        this.downState = downState;
    }

    /**
     * Percent downloaded, 0 while the size is unknown.
     */
    public int getProgress() {
        // Example: 2,500 of 10,000 gives 25. Multiplying in long before dividing keeps small
        // fractions, and integer division makes 99.9 % show as 99.
        return fileSize > 0 ? (int) (downFileSize * 100 / fileSize) : 0;
    }
}
