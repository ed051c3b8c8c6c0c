/*
 * Compresses every source Uri in turn. It reads the picture's bounds without decoding any pixels,
 * then picks a power-of-two sample size that brings the longer side to MAX_SIDE or below. It
 * decodes at that size and writes a quality-80 JPEG into a compress folder under the cache
 * directory. The callback gets one call per Uri, in source order, keyed by the Uri's string.
 */
package com.talvoria.utils.pictureutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Compresses each picked picture to a JPEG of at most 1280 pixels on its longer side, in the
 * cache folder. A picture that can't be read is handed back as it is (a null path).
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    /**
     * Upper bound for the longer side. Because the sample size only doubles, the result can fall
     * well under it: a longer side of 2000 px gives sample 2 and 1000 px.
     */
    static final int MAX_SIDE = 1280;

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        for (Uri uri : source) {
            String path = null;
            try {
                path = compress(context, uri);
            } catch (IOException | RuntimeException ignored) {
            }
            if (call != null) {
                call.onCallback(uri.toString(), path);
            }
        }
    }

    private static String compress(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // This is zero or negative when the bounds pass could not read the stream as an image, so
        // that case returns null without trying a second decode.
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Worked example: a longer side of 5000 gives 2500 at sample 2 and 1250 at sample 4, so
        // the loop stops at 4.
        while (longer / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        // The stream is opened again because the bounds pass has already read the first one.
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        // nanoTime keeps file names distinct between calls, so one output never overwrites an
        // earlier one.
        File out = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        bitmap.recycle();
        return out.getAbsolutePath();
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        // A Uri with the file scheme or no scheme is read as a plain path. Anything else goes
        // through the content resolver, and a null stream from it becomes an IOException.
        InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
                ? new java.io.FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }
}
