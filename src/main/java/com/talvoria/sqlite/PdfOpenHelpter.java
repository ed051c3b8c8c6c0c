/*
 * Creates and migrates the local SQLite database that caches PDF download tasks in a single table.
 * The open-helper base class calls onCreate when no database file exists and onUpgrade when the
 * stored version is below VERSION, so a fresh install and an upgraded one must end up with the
 * same columns.
 */
package com.talvoria.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//PDF下载缓存DB职责
public class PdfOpenHelpter extends SQLiteOpenHelper {
    /**
     * Raising this triggers onUpgrade on existing installs; because onUpgrade matches only the
     * exact pair 1 and 2, a jump from 1 to any later version would leave timeTemp out.
     */
    public static final int VERSION = 2;
    public static final String DATABASE_NAME = "pdftaskmanager.db";

    private final Context context;

    public PdfOpenHelpter(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // onUpgrade spells this table name out again, so a rename must change both places.
        String table = "taskspdfmanger";
        // Key is (useId, newsId). isDownLoad defaults to 0 here, while the music and video tables
        // use -1.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + table +
                String.format("(%s INTEGER, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INTEGER DEFAULT 0, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, PRIMARY KEY (%s,%s))",
                        "id",
                        "name",
                        "url",
                        "path",
                        "groupName",
                        "isDownLoad",
                        "useId",
                        "childName",
                        "newsId",
                        "timeTemp",
                        "useId", "newsId"
                ));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only an exact 1→2 upgrade adds timeTemp. New installs get it from onCreate.
        if (oldVersion == 1 && newVersion == 2) {
            sqLiteDatabase.execSQL("ALTER TABLE taskspdfmanger ADD COLUMN timeTemp VARCHAR");
        }
    }
}
