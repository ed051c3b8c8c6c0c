// Stand-in for OkGo 2.x's FileCallback: writes the reply body to a file, reporting the progress.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Without a folder the file goes to the shared Download folder; without a name it takes the one
 * the reply gives (Content-Disposition) or the last segment of the url.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(okhttp3.Response response) throws Exception {
        File folder = TextUtils.isEmpty(destFileDir)
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                : new File(destFileDir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, TextUtils.isEmpty(destFileName) ? fileName(response) : destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        long start = System.nanoTime();
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                long now = System.nanoTime();
                if (now - lastReport >= PROGRESS_INTERVAL_MS * 1_000_000L && done != total) {
                    lastReport = now;
                    postProgress(done, total, now - start);
                }
            }
        }
        postProgress(done, total < 0 ? done : total, System.nanoTime() - start);
        return file;
    }

    private void postProgress(long done, long total, long elapsedNanos) {
        float progress = total > 0 ? (float) done / total : 0f;
        long speed = elapsedNanos > 0 ? done * 1_000_000_000L / elapsedNanos : done;
        OkGo.getInstance().runOnUiThread(() -> downloadProgress(done, total, progress, speed));
    }

    private static String fileName(okhttp3.Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int at = disposition.toLowerCase().indexOf("filename=");
            if (at >= 0) {
                String name = disposition.substring(at + "filename=".length()).split(";")[0].trim();
                name = name.replace("\"", "");
                if (!name.isEmpty()) {
                    return new File(name).getName();
                }
            }
        }
        List<String> segments = response.request().url().pathSegments();
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (!segments.get(i).isEmpty()) {
                return segments.get(i);
            }
        }
        return "download";
    }
}
