/*
 * Turns permission strings into the names shown to the user and joins them for messages. Related
 * permissions share one name, so the joined text lists each name once. Permissions without a fixed
 * name fall back to the last part of their string.
 */
package com.talvoria.utils.permission;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The names that the user is shown for permissions. */
public final class PermissionNameConvert {

    /** One name for each permission, in the same order. */
    public static List<String> permissionsToNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        // A null list gives an empty list rather than an error.
        if (permissions == null) {
            return names;
        }
        for (String permission : permissions) {
            names.add(permissionToName(permission));
        }
        return names;
    }

    private static String permissionToName(String permission) {
        switch (permission) {
            case "android.permission.CAMERA":
                return "相机权限";
            case "android.permission.RECORD_AUDIO":
                return "麦克风权限";
            case "android.permission.CALL_PHONE":
                return "电话权限";
            case "android.permission.READ_PHONE_STATE":
                return "设备信息权限";
            case "android.permission.READ_EXTERNAL_STORAGE":
            // The three storage permissions share one name; listToString later drops the repeats.
            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.MANAGE_EXTERNAL_STORAGE":
                return "存储权限";
            case "android.permission.READ_MEDIA_IMAGES":
            case "android.permission.READ_MEDIA_VIDEO":
            case "android.permission.READ_MEDIA_VISUAL_USER_SELECTED":
                return "照片和视频权限";
            case "android.permission.READ_MEDIA_AUDIO":
                return "音乐和音频权限";
            case "android.permission.POST_NOTIFICATIONS":
                return "通知权限";
            case "android.permission.ACCESS_COARSE_LOCATION":
            case "android.permission.ACCESS_FINE_LOCATION":
                return "位置权限";
            case "android.permission.BLUETOOTH_SCAN":
            case "android.permission.BLUETOOTH_CONNECT":
                return "附近设备权限";
            case "android.permission.SYSTEM_ALERT_WINDOW":
                return "悬浮窗权限";
            case "android.permission.REQUEST_INSTALL_PACKAGES":
                return "安装应用权限";
            default:
                // Example: "android.permission.VIBRATE" gives "VIBRATE"; a string with no dot
                // gives itself, as lastIndexOf returns -1.
                return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }

    /** The names joined with "、", each name once. */
    public static String listToString(Context context, List<String> names) {
        // Keeps the first occurrence of each name in order; names must not be null, unlike
        // permissionsToNames' input.
        List<String> distinct = new ArrayList<>();
        for (String name : names) {
            if (!distinct.contains(name)) {
                distinct.add(name);
            }
        }
        // Example: storage, storage, camera gives "存储权限、相机权限"; an empty list gives "".
        return String.join("、", distinct);
    }
}
