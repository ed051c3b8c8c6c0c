/*
 * Builds dialog text that explains the permissions being requested, with one line per permission
 * made of its name, a colon and its purpose. Names come from PermissionNameConvert and purposes
 * come from the switch below, which draws on PermissionConstants. The name list and the permission
 * list are walked together by index.
 */
package com.talvoria.utils.permission;

import android.content.Context;

import com.talvoria.R;

import java.util.List;

/**
 * 权限描述转换类
 */
public final class PermissionDescriptionConvert {

    private static final String TAG = "PermissionDescriptionCo";


    /**
     * For a list holding only android.permission.CAMERA, the result is that permission's name, the
     * colon resource and the camera text, with no trailing newline.
     */
    public  static String getPermissionDescription(Context context, List<String> permissions) {
        StringBuilder builder = new StringBuilder();
        // The name list must line up with the permissions list index by index, because
        // permissions.get(i) below reads the matching entry.
        List<String> permissionsToNames = PermissionNameConvert.permissionsToNames(context, permissions);
        for (int i = 0; i < permissionsToNames.size(); i++) {
            String permissionName = permissionsToNames.get(i);
            builder.append(permissionName);
            builder.append(context.getString(R.string.common_permission_colon));
            builder.append(permissionsToDescription(context, permissionName, permissions.get(i)));
            builder.append("\n");
        }
        // trim removes the last newline, and an empty permission list gives an empty string.
        return builder.toString().trim();
    }

    public static String  permissionsToDescription(Context context, String permissionName , String permission){
        String remindDescription = null;
        // A switch on a String throws NullPointerException when the permission is null.
        switch (permission) {
            case "android.permission.BLUETOOTH_CONNECT":
                remindDescription = PermissionConstants.REMIND_BLE_PERMISSION;
                break;
            case "android.permission.BLUETOOTH_SCAN":
                remindDescription = PermissionConstants.REMIND_BLE_PERMISSION_SCAN;
                break;
            case "android.permission.ACCESS_COARSE_LOCATION":
            // Coarse and fine location share one text.
            case "android.permission.ACCESS_FINE_LOCATION":
                remindDescription = PermissionConstants.REMIND_BLE_PERMISSION_LOCATION;
                break;
            case "android.permission.CALL_PHONE":
                remindDescription = PermissionConstants.REMIND_CALLPHONE_PERMISSION;
                break;

            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.READ_EXTERNAL_STORAGE":
                remindDescription = PermissionConstants.REMIND_PERMISSION;
                break;
            case  "android.permission.CAMERA":
                remindDescription= PermissionConstants.REMIND_CAMMER_PERMISSION;
                break;
            case "android.permission.RECORD_AUDIO":
                remindDescription= PermissionConstants.REMIND_VOICE_PERMISSION;
                break;

            case "android.permission.READ_MEDIA_IMAGES":
            case "android.permission.READ_MEDIA_VISUAL_USER_SELECTED":
            // Full storage management shares the photo and video text.
            case "android.permission.MANAGE_EXTERNAL_STORAGE":
                remindDescription= PermissionConstants.REMIND_IMG_VIDOE_PERMISSION;
                break;
            default:
                // Any permission not listed above falls back to this fixed placeholder text.
                remindDescription = "用于 xxx 业务";
                break;
        }
        return  remindDescription;
    }

}
