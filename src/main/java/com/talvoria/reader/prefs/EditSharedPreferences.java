/*
 * Each value is converted to JSON with the shared Gson instance and stored under its own key, and
 * reading parses the string back into its class. A missing key, or text that no longer parses,
 * gives null, which getReadSettingInfo turns into fresh defaults. Every call needs App.CONTEXT to
 * be set first.
 */
package com.talvoria.reader.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvoria.App;
import com.talvoria.reader.model.BookBaseInfo;
import com.talvoria.reader.model.MyBookListBean;
import com.talvoria.reader.model.ReadSettingInfo;
import com.hjq.gson.factory.GsonFactory;

/**
 * The reader's saved settings, kept as JSON in the "reader" preferences: the reading settings,
 * the book being read and the last fetched page of the user's e-book list.
 */
public class EditSharedPreferences {

    private static final String PREFS_NAME = "reader";
    private static final String KEY_READ_SETTING = "readSettingInfo";
    private static final String KEY_NOW_READ_BOOK = "nowReadBook";
    private static final String KEY_MY_BOOK_DATA = "myBookData";

    private static SharedPreferences prefs() {
        return App.CONTEXT.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Parse failures are printed and treated as absent, so corrupt or mismatched JSON does not
     * crash the caller.
     */
    private static <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GsonFactory.getSingletonGson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void write(String key, Object value) {
        // A null value removes the key, because putString with null acts as remove. apply updates
        // memory at once and saves to disk in the background.
        prefs().edit().putString(key, value == null ? null : GsonFactory.getSingletonGson().toJson(value)).apply();
    }

    /**
     * The saved settings, or the defaults of ReadSettingInfo when none were saved.
     */
    public static ReadSettingInfo getReadSettingInfo() {
        ReadSettingInfo info = read(KEY_READ_SETTING, ReadSettingInfo.class);
        return info == null ? new ReadSettingInfo() : info;
    }

    public static void setReadSettingInfo(ReadSettingInfo readSettingInfo) {
        write(KEY_READ_SETTING, readSettingInfo);
    }

    public static void setNowReadBook(BookBaseInfo bookBaseInfo) {
        write(KEY_NOW_READ_BOOK, bookBaseInfo);
    }

    /**
     * Null until a list has been saved.
     */
    public static MyBookListBean getMyBookData() {
        return read(KEY_MY_BOOK_DATA, MyBookListBean.class);
    }

    public static void setMyBookData(MyBookListBean myBookData) {
        write(KEY_MY_BOOK_DATA, myBookData);
    }
}
