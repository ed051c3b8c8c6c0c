/*
 * Creates and migrates the app's tasksmanager.db SQLite database through SQLiteOpenHelper.
 * onCreate builds the current version-8 schema of three tables: per-user course progress, a play
 * history keyed by user, course and section, and download info. onUpgrade brings older files to
 * the same shape with independent version checks, so one upgrade can run several steps.
 * tableExists lets it add columns only where the history table is present. The stored Context is
 * used only by the upgrade step that clears saved player progress.
 */
package com.talvoria.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jzvd.JZUtils;

public class DBOpenHelper extends SQLiteOpenHelper {
    // 数据库版本号
    public static final int DATABASE_VERSION = 8;
    // 数据库的名字
    public static final String DATABASE_NAME = "tasksmanager.db";
    private static final String TAG = "DBOpenHelper";

    private Context context;

    public DBOpenHelper(Context context) {
        // 调用 SQLiteOpenHelper 类的构造函数，参数：上下文环境、数据库名字、游标工厂、版本号
        super(context,  DATABASE_NAME, null,DATABASE_VERSION);
        this.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //课程进度
        String progressTable = "courseprogress";
        // There is no primary key, so repeated inserts for the same id and user add more rows.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + progressTable +
                String.format("(%s INTEGER, %s VARCHAR, %s VARCHAR, %s VARCHAR )",
                        "id",
                        "userid",
                        "current",
                        "total"
                        ));


        //播放历史
        String courseHistory = "courseHistory";
        // Thirteen columns. The composite key allows one row per user, course and section, so a
        // second insert of the same triple conflicts.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + courseHistory +
                String.format("(%s VARCHAR,%s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, PRIMARY KEY(%s,%s,%s))",
                        "course_id",
                        "userid",
                        "current",
                        "total",
                        "video_type",
                        "title",
                        "type",
                        "section_id",
                        "time",
                        "img_url",
                        "ydy_time",
                        "bind_gk_coursetype",
                        "bind_gk_course_id",
                        "userid",
                        "course_id",
                        "section_id"
                        ));

        //下载信息(VideoDataKeeper)
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS downloadinfo(userID VARCHAR, taskID VARCHAR, downLoadSize INTEGER,"
                + " fileName VARCHAR, filePath VARCHAR, fileSize INTEGER, url VARCHAR, downState VARCHAR)");
    }

    /**
     * The steps are independent ifs rather than a chain. An upgrade from version 2 runs all three,
     * one from 5 skips the first and runs the other two, and one from 7 only adds the columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when upgrading from version 2 or lower.
        if (oldVersion<=2&&newVersion>=3){
            String pdfProgressTable = "courseprogress";
            // Same definition as in onCreate; IF NOT EXISTS makes it harmless when the table is
            // already there.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + pdfProgressTable +
                    String.format("(%s INTEGER, %s VARCHAR, %s VARCHAR, %s VARCHAR )",
                            "id",
                            "userid",
                            "current",
                            "total"
                    ));
        }

        //播放记录增加字段
        if (oldVersion<8&&tableExists(db,"courseHistory")){
            // Only databases below version 8 with a history table get these columns here. New
            // installs get them from onCreate, and adding an existing column fails.
            db.execSQL("ALTER TABLE courseHistory ADD COLUMN bind_gk_coursetype VARCHAR");
            db.execSQL("ALTER TABLE courseHistory ADD COLUMN bind_gk_course_id VARCHAR");
        }

        if (oldVersion < 6) {//从旧版本升级时清空播放进度
            // Applies to files from versions 1 through 5.
            JZUtils.clearSavedProgress(context, null);
        }
    }

    /**
     * Looks the name up in sqlite_master; the table exists when the query returns at least one
     * row.
     */
    private static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            // Closed in finally, so the cursor is released even if moveToFirst throws.
            cursor.close();
        }
    }


}
