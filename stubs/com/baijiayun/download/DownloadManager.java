// Stand-in for BaiJiaYun's playback download manager (not served): it keeps its folder and makes no task.
package com.baijiayun.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class DownloadManager {
    private static DownloadManager instance;

    private final List<DownloadTask> tasks = new ArrayList<>();
    private String targetFolder;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    /** No download was ever stored, so there is nothing to load. */
    public void loadDownloadInfo() {
    }

    public List<DownloadTask> getAllTasks() {
        return tasks;
    }

    /** Emits no task: the subscriber's task step never runs. */
    public Observable<DownloadTask> newPlaybackDownloadTask(String fileName, long roomId, int sessionId,
                                                            String token, String extraInfo) {
        return Observable.empty();
    }
}
