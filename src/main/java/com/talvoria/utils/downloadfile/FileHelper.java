/*
 * Works out the download folders: a default per user under external storage's "download" folder,
 * and a temp folder for unfinished files that replaces the default once set. Setting the temp
 * folder back to null restores the default.
 */
package com.talvoria.utils.downloadfile;

import android.os.Environment;

/**
 * 下载文件的目录:每个用户一个默认目录,下载中的临时文件放在最近一次指定的保存目录。
 */
public class FileHelper {
    private static String userID = "luffy";
    private static String tempDirPath;

    public static void setUserID(String userID) {
        FileHelper.userID = userID;
    }

    public static String getFileDefaultPath() {
        // Reads userID on each call, so after setUserID("u1") the result is "<external
        // storage>/download/u1".
        return Environment.getExternalStorageDirectory().getPath() + "/download/" + userID;
    }

    public static void setTempDirPath(String tempDirPath) {
        FileHelper.tempDirPath = tempDirPath;
    }

    /**
     * The default folder until a task gives a save path of its own.
     */
    public static String getTempDirPath() {
        return tempDirPath != null ? tempDirPath : getFileDefaultPath();
    }
}
