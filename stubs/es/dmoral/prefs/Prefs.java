// Stand-in for Prefs (es.dmoral.prefs): reads and writes the app's SharedPreferences.
package es.dmoral.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** One preferences file for the whole app; a missing key reads as "", 0 or false. */
public class Prefs {

    private static final String PREFS_NAME = "Prefs";
    private static volatile Prefs singleton;

    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        if (singleton == null) {
            synchronized (Prefs.class) {
                if (singleton == null) {
                    singleton = new Prefs(context);
                }
            }
        }
        return singleton;
    }

    public void write(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String read(String key) {
        return preferences.getString(key, "");
    }

    public String read(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void writeInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int readInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int readInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void writeBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean readBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
