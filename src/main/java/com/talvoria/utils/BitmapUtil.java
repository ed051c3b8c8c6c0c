/*
 * Makes bitmaps for sharing and uploading: a snapshot of a view as drawn, a picture fetched over
 * HTTP, and a picture file shrunk and encoded as base64 JPEG text. The three methods are
 * independent and keep no state, and the HTTP one blocks on the network.
 */
package com.talvoria.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Pictures for sharing and uploading. */
public class BitmapUtil {

    /** A picture of the view as it is drawn, at its size. */
    public static Bitmap snapShotForViewGroup(View view) {
        // A view that has not been laid out has zero width and height, so its measured size is
        // used instead when it has been measured.
        int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        // Bitmap.createBitmap throws on a zero side, so each side is at least 1 pixel. An
        // unmeasured view therefore yields a blank 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The picture at the address, or null; call it off the main thread. */
    public static Bitmap getHttpBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each wait at most 10 seconds. A timeout is an IOException and
            // gives null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream also gives null when the body is not an image.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, after the return value is computed, so the connection is
                // always freed.
                connection.disconnect();
            }
        }
    }

    /** The picture file as base64 JPEG, at most 1280 pixels on its longer side. */
    public static String bitmapToString(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only the size into outWidth and outHeight, without pixels. For an
        // unreadable file both stay -1, the loop below is skipped, and the second decode gives
        // null.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For 4000×3000 the longer side goes
        // 4000, 2000, then 1000 at size 4, so the decode is about 1000×750. The longer side can
        // thus end up a little over 640 pixels.
        while (longer / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the text on one line, with no line breaks inside.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
