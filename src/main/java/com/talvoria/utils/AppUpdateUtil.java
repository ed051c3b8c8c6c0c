/*
 * Shows the update prompt for a version-check response and, on confirm, starts the download
 * service with the response's URL. It also reports whether external storage is mounted for reading
 * and writing.
 */
package com.talvoria.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.talvoria.dialog.UpdateDialog;
import com.talvoria.mode.CheckUpdateResponse;
import com.talvoria.service.UpDateVersionService;

public class AppUpdateUtil {

    // 处理版本更新的逻辑
    public static void checkUpdateResult(CheckUpdateResponse checkUpdateMessagesResponse, Context context) {
        // The response and its data must be non-null; the download URL is read only when the user
        // confirms.
        UpdateDialog updateDialog = new UpdateDialog(context);
        updateDialog.show();
        updateDialog.setTitle(checkUpdateMessagesResponse.data.title);
        updateDialog.setMessage(checkUpdateMessagesResponse.data.content);
        updateDialog.setUpdateListener(new UpdateDialog.UpdateListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(context, UpDateVersionService.class);
                intent.putExtra("url", checkUpdateMessagesResponse.data.url);
                context.startService(intent);
            }
        });
    }

    /**
     *   判断是否有外部存储设备sdcard, 外部存储是否可写
     */
    public static boolean isExternalStorageWritable(){
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only, removed or unmounted states all return false.
        if(Environment.MEDIA_MOUNTED.equals(state)){  //表示有 可读可写的存储介质
            return true;
        }
        return false;
    }
}
