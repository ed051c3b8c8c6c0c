/*
 * Wraps one private SharedPreferences file with typed read and write helpers and a set of key
 * constants. Also holds static helpers for text size, capped search-history lists,
 * Base64-serialized lists and JSON-encoded maps. Callers get the lazily created shared instance
 * through with(), which opens the file once. Every write goes through an editor and apply(), so
 * the in-memory value changes at once and the disk write happens in the background. The IM login
 * helpers keep the kicked-offline flag in step with the saved IM user id and token.
 */
package com.talvoria.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.TextView;

import com.talvoria.App;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePrefenceUtils {

    /**
     * Each constant's value is the stored key, so changing a value orphans data already saved
     * under the old key.
     */
    public static final String ISFIRST = "isFirst";
    public static final String UUID = "bc_uuid";
    public static final String USENAME = "use_name";
    public static final String PASSWORD = "password";
    public static final String BASE_URLS = "baseUrl";
    public static final String VERSION = "versionData";
    public static final String COURSE_TIME_TODAY = "course_time_today";
    public static final String FONT_TEXTSIZE = "font_news_textsize";
    public static final String BOOK_SEARCH_HISTORY = "book_search_history";
    public static final String NEWS_SEARCH_HISTORY = "news_search_history";
    public static final String EBOOK_SEARCH_HISTORY = "ebook_search_history";
    public static final String COURSE_SEARCH_HISTORY = "course_search_history";
    public static final String CALENDAR_SEARCH_HISTORY = "calendar_search_history";
    public static final String MUST_STUDY_SEARCH_HISTORY = "must_study_search_history";
    public static final String ADDRESS = "address";
    public static final String USE_INFO = "use_info";
    public static final String QUSITION_FONT_SIZE = "qusition_fontSize";
    public static final String SUBJECT_FONT_SIZE = "fontSize";
    public static final String BOOK_VIP_REMIND_DIALOG_TEXT = "book_vip_remind_dialog_text";
    public static final String AD_TIME = "ad_time";
    public static final String RECOMMEND_SWITCH = "recommed_switch";
    public static final String IS_INVITE = "is_invite";
    public static final String SHOW_MINE_GUIDE = "is_show_mine_guide";
    public static final String SHOW_TAKE_PHOTO_GUIDE = "is_show_take_photo_guide";
    public static final String SHOW_MY_COURSE_GUIDE = "show_my_course_guide";
    public static final String ISGRAY = "isGray";
    public static final String ACCOUNT = "account";
    public static final String SHOW_BOOK_MENU = "show_book_menu";
    public static final String HOME_NOTIFICATION_PERMISSION_DIALOG_TIME = "home_notification_permission_dialog_time";
    public static final String HOME_LOCATION_TIP_DISMISS_TIME = "home_location_tip_dismiss_time";
    public static final String HF_VIDEO_QUALITY = "hf_video_quality";
    public static final String AI_TAPE_SERIALNUMBER = "ai_tape_serialnumber";
    public static final String HIDE_DESC_OF_ANSWER = "hide_desc_of_answer";
    public static final String IM_USER_ID = "im_user_id";
    public static final String IM_TOKEN = "im_token";
    /**
     * Private key, so the flag can only be changed through markImKickedOffline and
     * saveImLoginInfo.
     */
    private static final String IM_KICKED_OFFLINE = "im_kicked_offline";
    public static final String MAIN_TAB = "maintab";
    private static final String TAG = "SharePrefenceUtils";

    /**
     * Reads false when the flag has never been written.
     */
    public boolean isImKickedOffline() {
        return readBoolean(IM_KICKED_OFFLINE, false);
    }

    public void markImKickedOffline() {
        writeBoolean(IM_KICKED_OFFLINE, true);
    }

    /**
     * Font size codes accepted by setFontText.
     */
    public static class FONT {
        public static final int SMALL = 0;
        public static final int MIDDLE = 1;
        public static final int BIG = 2;
        public static final int SUPBIG = 3;
    }

    /**
     * Codes map to 12, 13, 15 and 17 sp; any other value leaves the TextView's size unchanged.
     */
    public static void setFontText(int fontSize, TextView textView) {
        switch (fontSize) {
            case FONT.SMALL:
                textView.setTextSize(12);
                break;
            case FONT.MIDDLE:
                textView.setTextSize(13);
                break;
            case FONT.BIG:
                textView.setTextSize(15);
                break;
            case FONT.SUPBIG:
                textView.setTextSize(17);
                break;
        }
    }

    /**
     * volatile is needed so the double-checked lock in with() never hands out a partly constructed
     * instance.
     */
    private static volatile SharePrefenceUtils prefsInstance;                   //单例模式(双重检验锁)
    private SharedPreferences sharedPreferences;                   // 保存参数的变量

    /**
     * The context argument is not used; the instance is always built from App.CONTEXT, so every
     * caller shares one file.
     */
    public static SharePrefenceUtils with(Context context) {
        if (prefsInstance == null) {
            synchronized (SharePrefenceUtils.class) {
                if (prefsInstance == null)
                    prefsInstance = new SharePrefenceUtils(App.CONTEXT);
            }
        }
        return prefsInstance;
    }


    private SharePrefenceUtils(Context context) {//*** 私有化构造器 实例化， 默认参数名（可根据自己的APP改成常量:如PREFS_NAME）  *******///
        // The file name is the package name plus "_preferences_utils", opened through the
        // application context so it is not tied to a short-lived caller.
        this.sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences_utils", Context.MODE_PRIVATE);
    }


    /**
     * 获取Boolean
     */
    public boolean readBoolean(String what, boolean defaultBoolean) {
        return sharedPreferences.getBoolean(what, defaultBoolean);
    }

    /**
     * 储存Boolean
     */
    public void writeBoolean(String where, boolean what) {
        // apply() returns without waiting for disk; a read right after sees the new value.
        sharedPreferences.edit().putBoolean(where, what).apply();
    }

    /**
     * 存储long型变量
     */
    public void writeLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * 获取long型变量
     */
    public long readLong(String what, long defaultLong) {
        return sharedPreferences.getLong(what, defaultLong);
    }

    /**
     * 保存Float型变量
     */
    public void writeFloat(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    /**
     * 获取float型变量
     */
    public float readFloat(String key, float defaultFloat) {
        return sharedPreferences.getFloat(key, defaultFloat);
    }

    /**
     * 存储字符串
     */
    public void writeString(String where, String what) {
        sharedPreferences.edit().putString(where, what).apply();
    }

    public void saveImLoginInfo(String imUserId, String imToken) {
        // All three values go in one edit, so a fresh IM login also clears any earlier
        // kicked-offline mark in the same write.
        sharedPreferences.edit()
                .putString(IM_USER_ID, imUserId)
                .putString(IM_TOKEN, imToken)
                .putBoolean(IM_KICKED_OFFLINE, false)
                .apply();
    }

    /**
     * 获取字符串
     */
    public String readString(String what, String defaultString) {
        return sharedPreferences.getString(what, defaultString);
    }

    /**
     * 保存整型参数
     */
    public void writeInt(String where, int what) {
        sharedPreferences.edit().putInt(where, what).apply();
    }

    /**
     * 读取整型参数
     */
    public int readInt(String what, int defaultInt) {
        return sharedPreferences.getInt(what, defaultInt);
    }

    public static List<String> addList(List<String> list, String string) {
        // Moves an existing equal entry to the end instead of duplicating it. The passed list is
        // modified in place and also returned.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(string)) {
                list.remove(i);
                break;
            }
        }

        // Keeps at most 15 entries, oldest first: with 15 distinct entries and a new one, index 0
        // is dropped and the size stays 15. If the entry was already present, its removal above
        // already made room.
        if (list.size() >= 15) list.remove(0);

        list.add(string);
        return list;
    }

    /**
     * List转String
     */
    public static String List2String(List list) throws IOException {
        // 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节数据
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        // writeObject 方法负责写入特定类的对象的状态，以便相应的readObject方法可以还原它
        oos.writeObject(list);
        // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String listString = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
        // 关闭对象流
        oos.close();

        // Uses Java serialization, so every element must be Serializable; String2List reverses
        // this exactly.
        return listString;
    }

    /**
     * String转List
     */
    public static List String2List(String listString) throws StreamCorruptedException, IOException, ClassNotFoundException {

        // Expects text produced by List2String; other input makes ObjectInputStream or readObject
        // throw.
        byte[] mobileBytes = Base64.decode(listString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream ois = new ObjectInputStream(bis);
        List list = (List) ois.readObject();
        ois.close();

        return list;
    }

    /**
     * 存储hashmap, 键值对文件存储
     */
    public <K, T> void setMap(String key, Map<K, T> hashmap) {
        // A null or empty map writes nothing, so any earlier value under the key stays in place.
        if (hashmap != null && !hashmap.isEmpty()) {
            if (hashmap.size() >= 1) {
                // Stored as a JSON string through the shared Gson instance.
                String toJsonMap = GsonFactory.getSingletonGson().toJson(hashmap);
                sharedPreferences.edit().putString(key, toJsonMap).apply();
            }
        }
    }


    /**
     * 获取hashmap， 键值对文件存储
     */
    public <K, T> Map<K, T> getMap(String key) {
        // A key that was never written yields a new empty HashMap instead of null.
        Map<K, T> map = new HashMap<>();
        String getJsonMap = sharedPreferences.getString(key, null);
        if (getJsonMap == null) {
            return map;
        }
        Type type = new TypeToken<Map<K, T>>() {
        }.getType();
        // Parses the stored JSON with the shared Gson instance using the TypeToken built above.
        return GsonFactory.getSingletonGson().fromJson(getJsonMap, type);
    }

}
