package com.talvoria.utils.pictureutils;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked file that only the media store can read into the app's own files, so that it
 * can be read by path; a null path when it can't be copied.
 */
public class MeSandboxFileEngine implements UriToFileTransformEngine {

    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        String path = null;
        if (srcPath != null && !srcPath.startsWith("content://")) {
            path = srcPath;
        } else if (srcPath != null) {
            File dir = new File(context.getCacheDir(), "sandbox");
            dir.mkdirs();
            // The extension is the part of mineType after the slash, so image/png gives png. When
            // mineType is null or has no slash, it falls back to jpg.
            String extension = mineType != null && mineType.contains("/") ? mineType.substring(mineType.indexOf('/') + 1) : "jpg";
            File out = new File(dir, "FILE_" + System.nanoTime() + "." + extension);
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(srcPath));
                 OutputStream os = new FileOutputStream(out)) {
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                    // This is assigned only after the copy loop has finished, so an error during
                    // reading or writing leaves path null.
                    path = out.getAbsolutePath();
                }
            } catch (IOException | RuntimeException ignored) {
            }
        }
        if (call != null) {
            call.onCallback(srcPath, path);
        }
    }
}
