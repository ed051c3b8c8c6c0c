/*
 * onStartCommand takes a URL, shows a progress notification and runs download on a new thread,
 * which streams the response into a file and updates the notification each time the percentage
 * changes. The outcome is posted to the main thread, where finish removes the notification, shows
 * a failure toast or starts the package installer, and stops the service.
 */
package com.talvoria.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.talvoria.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new version's package from the "url" extra, with its progress in a notification,
 * then opens the installer on it and stops.
 */
public class UpDateVersionService extends Service {

    private static final String CHANNEL_ID = "update";
    /**
     * The same id serves every progress update and the final cancel, so one notification is
     * replaced rather than stacked.
     */
    private static final int NOTIFICATION_ID = 1001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    /**
     * Set while a download runs; a second start in that time is ignored without stopping the
     * service.
     */
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a restart by the system, is treated like a missing URL.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url) || downloading) {
            if (!downloading) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        downloading = true;
        showNotification();
        File apk = new File(getExternalFilesDir(null), "update.apk");
        // The request blocks, so it runs off the main thread, where Android forbids network calls.
        new Thread(() -> download(url, apk)).start();
        return START_NOT_STICKY;
    }

    private void showNotification() {
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves it as it is; low importance shows it
            // without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void download(String url, File apk) {
        // try-with-resources closes the response on both success and failure.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // A failed status or a missing body takes the same failure path as a network
                // error.
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server gives no length; the percentage then stays 0 and
            // the bar is indeterminate.
            long total = body.contentLength();
            long done = 0;
            int shown = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(apk)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Example with total 20,000,000 and 3,000,000 read: 15%. The notification is
                    // rebuilt only when this number changes, at most 101 times, and the
                    // multiplication stays in long.
                    if (percent != shown) {
                        shown = percent;
                        builder.setProgress(100, percent, total <= 0).setContentText(percent + "%");
                        manager.notify(NOTIFICATION_ID, builder.build());
                    }
                }
            }
            // State changes and the activity start happen on the main thread.
            mainHandler.post(() -> finish(apk));
        } catch (IOException e) {
            mainHandler.post(() -> finish(null));
        }
    }

    private void finish(File apk) {
        manager.cancel(NOTIFICATION_ID);
        downloading = false;
        if (apk == null) {
            Util.showToast(this, "新版本下载失败");
        } else {
            // The installer gets a content URI with read permission granted rather than a file
            // path; the authority string has to match the app's declared FileProvider.
            Uri uri = FileProvider.getUriForFile(this, "com.talvoria.fileprovider", apk);
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        }
        // Stops in both outcomes, after downloading is cleared.
        stopSelf();
    }
}
