package com.talvoria;

import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * android-gif-drawable decodes through its native library, which the JVM host can't load: its
 * GifImageView then shows a resource or URI as the plain ImageView does (the still image), as the
 * library itself does for what it can't decode. The loading dialog of every request shows one.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }

    @Implementation
    protected static boolean setGifImageUri(ImageView imageView, Uri uri) {
        return false;
    }
}
