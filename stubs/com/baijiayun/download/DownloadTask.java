// Stand-in for BaiJiaYun's playback download task (not served): none is ever made, downloads being unavailable.
package com.baijiayun.download;

import com.baijiayun.download.constant.TaskStatus;

public class DownloadTask {
    private final DownloadModel videoDownloadInfo = new DownloadModel();
    private final DownloadModel signalDownloadInfo = new DownloadModel();
    private TaskStatus taskStatus = TaskStatus.New;
    private DownloadListener listener;

    DownloadTask() {
    }

    public TaskStatus getTaskStatus() {
        return taskStatus;
    }

    public DownloadModel getVideoDownloadInfo() {
        return videoDownloadInfo;
    }

    public DownloadModel getSignalDownloadInfo() {
        return signalDownloadInfo;
    }

    public long getDownloadedLength() {
        return 0;
    }

    public long getTotalLength() {
        return 0;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void start() {
    }

    public void pause() {
    }

    public void deleteFiles() {
    }
}
