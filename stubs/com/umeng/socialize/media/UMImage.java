// Stand-in for Umeng Share's image (not served): it keeps the bitmap, resource id or URL given.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Object image;

    public UMImage(Context context, Bitmap bitmap) {
        image = bitmap;
    }

    public UMImage(Context context, int resId) {
        image = resId;
    }

    public UMImage(Context context, String url) {
        image = url;
    }
}
