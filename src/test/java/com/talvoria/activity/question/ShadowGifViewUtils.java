package com.talvoria.activity.question;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF library decodes through its Android native library, which a JVM can't load: under this
 * shadow GifImageView takes a resource as the plain ImageView it extends does (its own fallback
 * when a resource is no GIF), so the loading dialog shows.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
