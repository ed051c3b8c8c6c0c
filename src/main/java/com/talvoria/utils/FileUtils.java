/*
 * Resolves the app's media folders, cleans file names and paths, deletes files, and picks the
 * upload path of a picked picture. Every folder getter goes through dir, which creates the folder
 * under the app-specific external files directory when there is one, and under the internal files
 * directory otherwise. Because the getters create the folder on each call, a caller can write into
 * the returned path at once.
 */
package com.talvoria.utils;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

/**
 * The app's download folders and file names. Each folder path ends with "/", so that a file
 * name can be put after it.
 */
public class FileUtils {

    private static String dir(Context context, String name) {
        // getExternalFilesDir gives null when shared storage is unavailable, hence the fallback to
        // internal storage.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        // The result is not checked, since mkdirs also returns false for a folder that already
        // exists.
        dir.mkdirs();
        // The trailing slash lets callers append a name directly, as folder + name.
        return dir.getAbsolutePath() + "/";
    }

    /** Recorded-course videos, named "course&chapter&section&...". */
    public static String getMp4FileName(Context context) {
        return dir(context, "video");
    }

    /** Course videos named "user-course-chapter-section.bclx". */
    public static String getMp4NewFileName(Context context) {
        return dir(context, "videoNew");
    }

    /** Live-class playbacks. */
    public static String getZbMp4FileName(Context context) {
        return dir(context, "zbvideo");
    }

    /** Audio-book episodes, named "id,episode&book&episode&...". */
    public static String getMusicFileName(Context context) {
        return dir(context, "music");
    }

    /** Audio-book episodes named "user-book-episode.m4a". */
    public static String getMusicNewFileName(Context context) {
        return dir(context, "musicNew");
    }

    /** Documents (PDF), named "...&type&name". */
    public static String getDataFileName(Context context) {
        return dir(context, "data");
    }

    /** Documents named "user-id-type&name". */
    public static String getDataNewFileFileName(Context context) {
        return dir(context, "dataNew");
    }

    /** The name with the characters that a file name can't hold (\ / * ? " < > |) taken out. */
    public static String replacelllegalChar(String name) {
        if (name == null) {
            return "";
        }
        // The character class holds backslash, slash, *, ?, ", <, > and |, so "a/b?c" gives "abc".
        return name.replaceAll("[\\\\/*?\"<>|]", "");
    }

    /** The path with each run of slashes made one: "a//b" gives "a/b". */
    public static String removeDuplicatedChars(String path) {
        if (path == null) {
            return "";
        }
        // Two or more slashes in a row become one; single slashes and all other characters stay.
        return path.replaceAll("/{2,}", "/");
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles gives null for a plain file, so only folders recurse. Children are deleted
        // first because a non-empty folder can't be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Only this file's outcome is returned. A child that fails to delete also makes its
        // folder's delete fail.
        return file.delete();
    }

    /** The file to upload for a picked picture: the compressed copy, else the sandbox copy, else the original. */
    public static String getPictureSelectorPath(Context context, LocalMedia media) {
        // The compressed copy counts only when the picker marked the picture compressed and gave a
        // path.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!TextUtils.isEmpty(media.getSandboxPath())) {
            return media.getSandboxPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        // The picker's own path is the last resort, even when it is empty.
        return media.getPath();
    }
}
