/*
 * Opens musicstaskmanager.db, a version-1 SQLite database with a single music task table whose
 * rows are keyed by user, book and chapter.
 */
package com.talvoria.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import es.dmoral.prefs.Prefs;

public class MusicOpenHelpter extends SQLiteOpenHelper {
    public static final int VERSION = 1;
    public static final String DATABASE_NAME = "musicstaskmanager.db";

    private final Context context;

    public MusicOpenHelpter(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        // Kept so onCreate can read the stored user id from Prefs.
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String table = "musictaskmanager";
        // The useId default is the user id read from Prefs and pasted into the SQL when the table
        // is created. Rows inserted later without a useId get that creation-time value, not the
        // current user's. isDownLoad starts at -1 when not supplied.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + table +
                String.format("(%s INTEGER, %s VARCHAR, %s VARCHAR, %s VARCHAR DEFAULT " + Prefs.with(context).read("userId") + ", %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INTEGER DEFAULT -1, %s VARCHAR, PRIMARY KEY (useId,bookId,chapterId))",
                        "id",
                        "url",
                        "path",
                        "useId",
                        "bookId",
                        "chapterId",
                        "bookName",
                        "chapterName",
                        "isDownLoad",
                        "img"
                ));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
