/*
 * Opens videotaskmanager.db, a version-1 SQLite database holding one table of video download
 * tasks. Each row describes a course section with names, image, url, local path, time, type and a
 * download state. Rows are keyed by user, course, chapter and section.
 */
package com.talvoria.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import es.dmoral.prefs.Prefs;

//视频下载缓存DB职责
public class VideoOpenHelpter extends SQLiteOpenHelper {
    public static final int VERSION = 1;
    public static final String DATABASE_NAME = "videotaskmanager.db";

    private final Context context;

    public VideoOpenHelpter(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        // Kept so onCreate can read the stored user id from Prefs.
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String table = "tasksmanger";
        // There are fourteen column names followed by the four key names, so String.format gets
        // eighteen arguments in that order; a new column needs both a %s and its name at matching
        // positions. The useId default is the Prefs user id, fixed when the table is created.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table +
                String.format("(%s VARCHAR DEFAULT " + Prefs.with(context).read("userId") + ", %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INTEGER, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INTEGER DEFAULT -1, %s VARCHAR, PRIMARY KEY (%s,%s,%s,%s))",
                        "useId",
                        "couseNameId",
                        "chapterId",
                        "sectionId",
                        "couseName",
                        "chapter",
                        "section",
                        "img",
                        "id",
                        "url",
                        "path",
                        "time",
                        "isDownLoad",
                        "courseType",
                        "useId",
                        "couseNameId",
                        "chapterId",
                        "sectionId"
                ));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
