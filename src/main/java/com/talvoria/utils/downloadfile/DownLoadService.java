/*
 * Service that owns one video and one book download manager in static fields, so other code
 * reaches them through the static getters while the service lives. onCreate builds both, onStart
 * rebuilds any that are null, and onDestroy stops all their tasks and clears them, after which the
 * getters return null.
 */
package com.talvoria.utils.downloadfile;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talvoria.utils.downloadfile.downbook.BookDownLoadManager;
import com.talvoria.utils.downloadfile.downvideo.VideoDownLoadManager;

public class DownLoadService extends Service {


    private static VideoDownLoadManager videodownLoadManager;
    private static BookDownLoadManager bookdownLoadManager;

    /**
     * Returns null before onCreate or after onDestroy.
     */
    public static VideoDownLoadManager getVideoDownLoadManager() {
        return videodownLoadManager;
    }

    public static BookDownLoadManager getBookDownLoadManager() {
        return bookdownLoadManager;
    }

    public DownLoadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        videodownLoadManager = new VideoDownLoadManager(this);
        bookdownLoadManager = new BookDownLoadManager(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each manager's tasks are stopped before its reference is cleared.
        videodownLoadManager.stopAllTask();
        videodownLoadManager = null;
        bookdownLoadManager.stopAllTask();
        bookdownLoadManager = null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (videodownLoadManager == null) {
            videodownLoadManager = new VideoDownLoadManager(this);
        }
        if (bookdownLoadManager == null) {
            bookdownLoadManager = new BookDownLoadManager(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; clients use the static getters instead.
        return null;
    }
}
