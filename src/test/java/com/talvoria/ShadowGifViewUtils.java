package com.talvoria;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device the gif library decodes a GIF resource with its native code
 * (libpl_droidsonroids_gif.so), which the host, Robolectric on the JVM, can't load. Here a GIF
 * resource is set as a plain image, as the library itself does with a resource that it can't read.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
