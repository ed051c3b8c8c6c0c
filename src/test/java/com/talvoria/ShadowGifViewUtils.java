/*
 * Robolectric shadow that stands in for the GIF library's resource loader in tests.
 */
package com.talvoria;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF views' native decoder (libpl_droidsonroids_gif.so) is built for Android devices and
 * can't load on the JVM that stands in for the device. A GifImageView given a resource then shows
 * it as the plain ImageView that it extends.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
