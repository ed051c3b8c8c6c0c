/*
 * Stores and reads long values in a private SharedPreferences file, named from the app package
 * plus a fixed suffix, through one lazily created shared instance.
 */
package com.talvoria.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvoria.App;

public class BookVipDialogIdUtils {
    private final SharedPreferences sharedPreferences;
    public static volatile BookVipDialogIdUtils bookVipDialogIdUtils;

    private BookVipDialogIdUtils() {
        sharedPreferences = App.CONTEXT.getApplicationContext().getSharedPreferences(App.CONTEXT.getPackageName() + "_preferences_book_dialog_id_utils", Context.MODE_PRIVATE);
    }

    // 双重校验
    public static BookVipDialogIdUtils getInstance() {
        if (bookVipDialogIdUtils == null) {
            synchronized (BookVipDialogIdUtils.class) {
                if (bookVipDialogIdUtils == null) {
                    bookVipDialogIdUtils = new BookVipDialogIdUtils();
                }
            }
        }
        return bookVipDialogIdUtils;
    }

    public void writeLong(String whichPreferences, long writeByteFrom) {
        // apply updates memory at once and writes to disk in the background, so a readLong right
        // after sees the new value.
        sharedPreferences.edit().putLong(whichPreferences, writeByteFrom).apply();
    }

    public long readLong(String whichPreferences, long defaultFloat) {
        // Returns the given default when the key has never been written.
        return sharedPreferences.getLong(whichPreferences, defaultFloat);
    }
}
