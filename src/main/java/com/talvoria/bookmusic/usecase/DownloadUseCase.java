/*
 * Downloads a URL with the OkHttp client held by OkGo into a named file under Const.COVER_PATH,
 * running synchronously on whatever thread calls executeUseCase. Bytes go first to a sibling file
 * with ".part" appended, which is renamed onto the final name only after the whole body has been
 * copied. Each failure path ends in onError and removes the partial file where one may exist,
 * while success hands the final File back in a ResponseValue.
 */
package com.talvoria.bookmusic.usecase;

import com.talvoria.bookmusic.constanst.Const;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file (an album cover) into Const.COVER_PATH under the given name. The file is
 * written under a temporary name first, so a broken download leaves no cover behind.
 */
public class DownloadUseCase extends UseCase<DownloadUseCase.RequestValues, DownloadUseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        File file = new File(Const.COVER_PATH, requestValues.getFileName());
        File part = new File(Const.COVER_PATH, requestValues.getFileName() + ".part");
        Request request = new Request.Builder().url(requestValues.getUrl()).build();
        // execute() blocks this thread until the response arrives; try-with-resources closes the
        // response on every exit, including the early returns below.
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            // A non-2xx status or a missing body ends here before any file is touched, so there is
            // no .part file to remove.
            if (!response.isSuccessful() || response.body() == null) {
                getUseCaseCallback().onError();
                return;
            }
            // The mkdirs result is ignored; if the directory cannot be made, FileOutputStream
            // throws and the catch below reports the error.
            file.getParentFile().mkdirs();
            // Both streams are closed before the rename, so the .part file is complete when it is
            // moved.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // renameTo reports failure by returning false rather than throwing, hence the explicit
            // cleanup and error here.
            if (!part.renameTo(file)) {
                part.delete();
                getUseCaseCallback().onError();
                return;
            }
            getUseCaseCallback().onSuccess(new ResponseValue(file));
        } catch (Exception e) {
            // Reached on a network or I/O failure mid-copy; deleting removes a half-written .part
            // file and does nothing if none was created.
            part.delete();
            getUseCaseCallback().onError();
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final String url;
        private final String fileName;

        public RequestValues(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }

        public String getUrl() {
            return url;
        }

        public String getFileName() {
            return fileName;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final File file;

        public ResponseValue(File file) {
            this.file = file;
        }
    }
}
