package com.talvoria;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF library decodes in native code, which the JVM under Robolectric can't load: its image
 * views show a resource as a plain image, as they do on a device with a resource that is no GIF.
 * Named in robolectric.properties, so that every test has it (the loading dialog shows one).
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
