/*
 * Returns a new one-element array holding READ_EXTERNAL_STORAGE for callers to request.
 */
package com.talvoria.utils.permission;

import android.content.Context;

public class PermissionUtils {
    public static String[] getReadPhotoPermissionArray(Context context) {
        String[] permission;
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        permission = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE};
        return permission;
    }
}
