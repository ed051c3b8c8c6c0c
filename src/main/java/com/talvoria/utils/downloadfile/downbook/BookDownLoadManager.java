/*
 * Drives a list of VideoDownLoader tasks by task id. startTask, stopTask and setSingleTaskListener
 * find the downloader with a linear search and do nothing for an unknown id. getAllTask copies
 * each task's stored info and its live downloading flag into new BookTaskInfo rows that a list can
 * show.
 */
package com.talvoria.utils.downloadfile.downbook;

import android.content.Context;

import com.talvoria.sqlite.bean.SQLDownLoadFileInfo;
import com.talvoria.utils.downloadfile.downvideo.VideoDownLoader;

import java.util.ArrayList;

/**
 * 听书下载管理器:开始、暂停、列出任务,任务的下载同视频下载执行器。
 */
public class BookDownLoadManager {
    private final ArrayList<VideoDownLoader> taskList = new ArrayList<>();

    public BookDownLoadManager(Context context) {
    }

    /**
     * Builds new rows on each call and keeps no link to the tasks, so later progress shows only
     * after calling it again.
     */
    public ArrayList<BookTaskInfo> getAllTask() {
        ArrayList<BookTaskInfo> tasks = new ArrayList<>();
        for (VideoDownLoader task : taskList) {
            SQLDownLoadFileInfo info = task.getSQLDownLoadInfo();
            BookTaskInfo taskInfo = new BookTaskInfo();
            taskInfo.setTaskID(info.getTaskID());
            taskInfo.setFileName(info.getFileName());
            taskInfo.setFileSize(info.getFileSize());
            taskInfo.setDownFileSize(info.getDownloadSize());
            taskInfo.setOnDownloading(task.isDownLoading());
            taskInfo.setDownState(info.getDownState());
            tasks.add(taskInfo);
        }
        return tasks;
    }

    public void setSingleTaskListener(String taskID, BookDownLoadListener listener) {
        VideoDownLoader task = getDownloader(taskID);
        if (task != null) {
            // The "private" key replaces an earlier row listener but keeps any "public" one;
            // passing null removes the row listener.
            task.setDownLoadListener("private", listener);
        }
    }

    public void startTask(String taskID) {
        VideoDownLoader task = getDownloader(taskID);
        if (task != null) {
            task.start();
        }
    }

    public void stopTask(String taskID) {
        VideoDownLoader task = getDownloader(taskID);
        if (task != null) {
            task.stop();
        }
    }

    /**
     * Tasks that are not running return at once from stop(), so only running ones save and report
     * a pause.
     */
    public void stopAllTask() {
        for (VideoDownLoader task : taskList) {
            task.stop();
        }
    }

    /**
     * Returns the first task whose id equals taskID, or null when none matches.
     */
    private VideoDownLoader getDownloader(String taskID) {
        for (VideoDownLoader task : taskList) {
            if (task.getTaskID().equals(taskID)) {
                return task;
            }
        }
        return null;
    }
}
