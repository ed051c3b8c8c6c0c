/*
 * Decides whether a request tied to a context should go ahead. It returns false only when the
 * context is an Activity, or directly wraps one, that is finishing or destroyed; every other
 * context yields true.
 */
package com.talvoria.utils.pictureutils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {



        public static boolean assertValidRequest(Context context) {
            if (context instanceof Activity) {
                return !ImageLoaderUtils.isDestroy((Activity) context);
            } else if (context instanceof ContextWrapper) {
                ContextWrapper contextWrapper = (ContextWrapper) context;
                // Only one level of wrapping is unwrapped; a wrapper around another wrapper around
                // an Activity falls through to true.
                if (contextWrapper.getBaseContext() instanceof Activity) {
                    Activity activity = (Activity) contextWrapper.getBaseContext();
                    return !ImageLoaderUtils.isDestroy(activity);
                }
            }

            return true;
        }

        private static boolean isDestroy(Activity activity) {
            if (activity == null) return true;
            return activity.isFinishing()||activity.isDestroyed();
        }

}
