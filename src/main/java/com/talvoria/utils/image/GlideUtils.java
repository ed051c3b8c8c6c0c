/*
 * Wraps Glide's loading of network images, each overload first checking that the screen still
 * exists. It also sizes Glide's default disk cache folder on disk, formats that size as text, and
 * clears the cache on a background thread.
 */
package com.talvoria.utils.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.math.BigDecimal;

/** Loads the app's network images with Glide, and measures and clears Glide's disk cache. */
public class GlideUtils {

    public static void glideLoader(Context context, String url, ImageView imageView) {
        // A null view or a finishing activity turns the load into a no-op instead of a Glide
        // error.
        if (isGone(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /** With placeholder shown while loading and when the load fails. */
    public static void glideLoader(Context context, String url, int placeholder, ImageView imageView) {
        glideLoader(context, url, placeholder, placeholder, imageView);
    }

    public static void glideLoader(Context context, String url, int placeholder, int error, ImageView imageView) {
        if (isGone(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * With the picture's corners shaped: type 0 crops it to a circle, any other type rounds its
     * corners by radius dp.
     */
    public static void glideLoader(Context context, String url, int placeholder, int error, ImageView imageView, int type, int radius) {
        if (isGone(context, imageView)) {
            return;
        }
        // Example: radius 8 at density 3 rounds by 24 px. Math.max keeps the radius at least 1 px,
        // so radius 0 still gives 1 px.
        Transformation<Bitmap> shape = type == 0 ? new CircleCrop()
                : new RoundedCorners(Math.max(1, (int) (radius * context.getResources().getDisplayMetrics().density)));
        // CenterCrop runs first so the picture fills the view before the circle or rounded corners
        // are cut.
        Glide.with(context).load(url).placeholder(placeholder).error(error).transform(new CenterCrop(), shape).into(imageView);
    }

    /** Glide refuses loads for a destroyed screen. */
    private static boolean isGone(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return true;
        }
        // Only an Activity context is checked; an application or service context always passes.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    private static File cacheDir(Context context) {
        // Glide's default disk cache folder inside the app's internal cache directory.
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    /** The size of Glide's disk cache as text, "0.0B" when it is empty. */
    public static String getCacheSize(Context context) {
        return getFormatSize(getFolderSize(cacheDir(context)));
    }

    /** Clears Glide's disk cache; off the main thread, as Glide asks. */
    public static void clearImageDiskCache(Context context) {
        // The thread is not awaited, so getCacheSize called right after can still report the old
        // size.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // listFiles gives null for a plain file or a missing folder, so a missing cache counts as
        // 0.
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            // Recurses into subfolders and adds up the file lengths.
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /** Bytes as text: under 1 KB in bytes ("0.0B"), then KB, MB, GB and TB to two decimals. */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // A double is concatenated here, so 500 bytes gives "500.0B".
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kiloByte;
        int unit = 0;
        // Divides by 1,024 per step and stops at TB. Example: 3,145,728 bytes is 3,072 KB, then 3
        // MB, shown as "3.00MB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // BigDecimal built from the double's text rounds half up to two places, so 1,536 bytes
        // gives "1.50KB".
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
