/*
 * Holds the absolute path of the app's external pictures directory, resolved once when the class
 * loads.
 */
package com.talvoria.bookmusic.constanst;

import android.os.Environment;

import com.talvoria.App;

/**
 * 音频常量类
 */
public class Const {

    public static final String COVER_PATH = App.CONTEXT.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            .getAbsolutePath();
}
