/*
 * Runs one download task on a thread pool and keeps its state in the shared SQLDownLoadFileInfo.
 * start() marks the task as running and submits download(). download() streams into the temp file,
 * saves progress and finally renames the file to its save path. stop() clears the volatile flag,
 * which ends the copy loop and makes download() return quietly. Each change of state goes through
 * notify(), which posts to the main thread. There it calls every keyed listener and then the
 * success hook.
 */
package com.talvoria.utils.downloadfile.downvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvoria.sqlite.bean.SQLDownLoadFileInfo;
import com.talvoria.utils.downloadfile.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 下载执行器:在线程池里下载一个任务。The file is written to "<temp dir>/<file name>.temp" and moved
 * to its save path when complete; with breakpoint support a restart continues from the temp file.
 * Listener callbacks run on the main thread.
 */
public class VideoDownLoader {
    private final SQLDownLoadFileInfo downloadinfo;
    private final ThreadPoolExecutor pool;
    private final VideoDataKeeper datakeeper;
    private final String userID;
    /**
     * The "public" listener of the whole manager and the "private" one of a single row.
     */
    private final Map<String, VideoDownLoadListener> listeners = new HashMap<>();
    /**
     * download() runs on a pool thread, so callbacks are posted through this handler to reach
     * listeners on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownLoadSuccess downloadsuccess;
    /**
     * Read by save() and at the start of each download(), so a change takes effect on the next
     * save or run.
     */
    private boolean isSupportBreakpoint;
    /**
     * start() and stop() write this on the caller's thread and the download loop reads it on a
     * pool thread, so the copy ends within one buffer after stop().
     */
    private volatile boolean ondownload = false;

    public interface DownLoadSuccess {
        void onTaskSeccess(String TaskID);
    }

    /**
     * A new task is saved at once; a restored one is already saved.
     */
    public VideoDownLoader(Context context, SQLDownLoadFileInfo downloadinfo, ThreadPoolExecutor pool, String userID,
                           boolean isSupportBreakpoint, boolean isNewTask) {
        this.downloadinfo = downloadinfo;
        this.pool = pool;
        this.userID = userID;
        this.isSupportBreakpoint = isSupportBreakpoint;
        datakeeper = new VideoDataKeeper(context);
        // Only a new task writes its record here; a restored task reuses its existing record.
        if (isNewTask) {
            datakeeper.saveDownLoadInfo(downloadinfo);
        }
    }

    public String getTaskID() {
        return downloadinfo.getTaskID();
    }

    public SQLDownLoadFileInfo getSQLDownLoadInfo() {
        return downloadinfo;
    }

    public boolean isDownLoading() {
        return ondownload;
    }

    public void setSupportBreakpoint(boolean isSupportBreakpoint) {
        this.isSupportBreakpoint = isSupportBreakpoint;
    }

    public void setDownLodSuccesslistener(DownLoadSuccess downloadsuccess) {
        this.downloadsuccess = downloadsuccess;
    }

    public void setDownLoadListener(String key, VideoDownLoadListener listener) {
        if (listener == null) {
            listeners.remove(key);
        } else {
            listeners.put(key, listener);
        }
    }

    public void removeDownLoadListener(String key) {
        listeners.remove(key);
    }

    public void start() {
        // Stops a second start() from submitting another download() into the same temp file while
        // one is running.
        if (ondownload) {
            return;
        }
        ondownload = true;
        // State "0" marks the task as waiting for a pool thread; download() sets "2" once the
        // server answers.
        downloadinfo.setDownState("0");
        notify(0);
        pool.execute(this::download);
    }

    public void stop() {
        if (!ondownload) {
            return;
        }
        // The flag is cleared before saving, so the loop exits and download() skips both the
        // rename and the error report.
        ondownload = false;
        downloadinfo.setDownState("1");
        save();
        notify(2);
    }

    /**
     * Stops the task and removes its temp file and its saved record.
     */
    public void destroy() {
        // Stopping first ends the copy loop before the temp file and the record are removed.
        stop();
        getTempFile().delete();
        datakeeper.deleteDownLoadInfo(userID, getTaskID());
    }

    private File getTempFile() {
        // FileHelper's temp folder is read on each call, so changing it between runs points the
        // task at a different temp file.
        return new File(FileHelper.getTempDirPath(), downloadinfo.getFileName() + ".temp");
    }

    private void download() {
        File tempFile = getTempFile();
        HttpURLConnection connection = null;
        try {
            tempFile.getParentFile().mkdirs();
            // With breakpoint support, a 3,000-byte temp file makes the request resume at byte
            // 3,000; without it the download always starts from 0.
            long start = isSupportBreakpoint ? tempFile.length() : 0;
            connection = (HttpURLConnection) new URL(downloadinfo.getUrl()).openConnection();
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            // Only 200 and 206 count as success; any other code goes to the error path through the
            // IOException.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            // A server that ignores the range sends the whole file again.
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            }
            // Example: start 3,000 with a 206 answer of length 7,000 gives a file size of 10,000
            // and a downloaded size of 3,000. When the server sends no length with start 0,
            // getContentLengthLong gives -1 and getProgress shows 0.
            downloadinfo.setFileSize(start + connection.getContentLengthLong());
            downloadinfo.setDownloadSize(start);
            downloadinfo.setDownState("2");
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(tempFile, "rw")) {
                // setLength cuts off any bytes past start. When a 200 answer has reset start to 0,
                // it empties the old temp file before writing again.
                out.setLength(start);
                out.seek(start);
                byte[] buffer = new byte[8192];
                long lastNotify = 0;
                int read;
                while (ondownload && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloadinfo.setDownloadSize(downloadinfo.getDownloadSize() + read);
                    // lastNotify starts at 0, so the first chunk saves and reports at once; after
                    // that, reports come at most every 500 ms.
                    if (System.currentTimeMillis() - lastNotify > 500) {
                        lastNotify = System.currentTimeMillis();
                        save();
                        notify(1);
                    }
                }
            }
            // stop() has already saved and reported the pause.
            if (!ondownload) {
                return;
            }
            File file = new File(downloadinfo.getFilePath());
            file.getParentFile().mkdirs();
            // renameTo returns false instead of throwing, so a failed move is turned into an
            // IOException to reach the error path.
            if (!tempFile.renameTo(file)) {
                throw new IOException("can't move " + tempFile + " to " + file);
            }
            ondownload = false;
            downloadinfo.setDownState("4");
            // After success the record is deleted, not saved, so state "4" exists only in memory
            // and in the listeners' view.
            datakeeper.deleteDownLoadInfo(userID, getTaskID());
            notify(3);
        } catch (IOException e) {
            // A stop() during a blocking read can surface here as an exception; stop() has then
            // already reported a pause, so no error is reported.
            if (!ondownload) {
                return;
            }
            ondownload = false;
            downloadinfo.setDownState("3");
            save();
            // State "3" is saved (when breakpoints are supported) before listeners hear of the
            // error.
            notify(4);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void save() {
        // Without breakpoint support a restart always begins at byte 0, so progress is not written
        // to the record.
        if (isSupportBreakpoint) {
            datakeeper.saveDownLoadInfo(downloadinfo);
        }
    }

    /**
     * 0 start, 1 progress, 2 stop, 3 success, 4 error.
     */
    private void notify(final int event) {
        // The event and the listener map are read only when the post runs, so the info they see
        // can be newer than it was when notify was called.
        handler.post(() -> {
            for (VideoDownLoadListener listener : listeners.values()) {
                switch (event) {
                    case 0:
                        listener.onStart(downloadinfo);
                        break;
                    case 1:
                        listener.onProgress(downloadinfo, isSupportBreakpoint);
                        break;
                    case 2:
                        listener.onStop(downloadinfo, isSupportBreakpoint);
                        break;
                    case 3:
                        listener.onSuccess(downloadinfo);
                        break;
                    default:
                        listener.onError(downloadinfo);
                        break;
                }
            }
            // The success hook runs after every listener has had onSuccess.
            if (event == 3 && downloadsuccess != null) {
                downloadsuccess.onTaskSeccess(getTaskID());
            }
        });
    }
}
