/*
 * Sends a file to one fixed activity of a chosen app. share checks that the file exists, wraps it
 * in a content URI from the FileProvider, guesses its MIME type from the extension and starts an
 * explicit ACTION_SEND.
 */
package com.talvoria.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/** Hands a downloaded file to QQ or WeChat through the app's FileProvider. */
public class ShareUtils {

    private static final String AUTHORITY = "com.talvoria.fileprovider";

    public static void shareQQFriend(Activity activity, File file) {
        share(activity, file, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ");
    }

    public static void shareWechatFriend(Activity activity, File file) {
        share(activity, file, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信");
    }

    private static void share(Activity activity, File file, String packageName, String className, String appName) {
        if (file == null || !file.exists()) {
            Util.showToast(activity, "文件不存在");
            return;
        }
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(Util.getFileType(file.getName()).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(packageName, className));
        // An unknown extension falls back to any type.
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // This flag gives the receiving app read access to this one URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Util.showToast(activity, "请先安装" + appName);
        }
    }
}
