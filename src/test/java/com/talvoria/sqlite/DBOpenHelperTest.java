/*
 * Opens tasksmanager.db through DBOpenHelper and checks its schema with raw inserts and queries:
 * how download columns store values, the key on course history, and an upgrade from a version-2
 * file. The upgrade test writes the old file itself before the helper first opens it, so the
 * helper upgrades that file instead of creating fresh tables.
 */
package com.talvoria.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The course and download bookkeeping in tasksmanager.db, with the columns its keepers read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBOpenHelperTest {

    @Test
    public void downloadsAreKeptPerUserAndTaskAndHistoryOncePerSection() {
        // The first open of the writable database creates the tables.
        SQLiteDatabase db = new DBOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues download = new ContentValues();
        download.put("userID", "7");
        download.put("taskID", "v42");
        // Sizes go in as longs and are read back with getLong as 512 and 2048.
        download.put("downLoadSize", 512L);
        download.put("fileName", "第1讲.mp4");
        download.put("filePath", "/files/v42.mp4");
        download.put("fileSize", 2048L);
        download.put("url", "https://video.example/v42.mp4");
        // downState is stored and read back as the text "2".
        download.put("downState", "2");
        db.insert("downloadinfo", null, download);

        // The bound parameters select the row by userID and taskID.
        Cursor c = db.rawQuery("SELECT * from downloadinfo WHERE userID = ? AND taskID = ?", new String[]{"7", "v42"});
        assertTrue(c.moveToNext());
        assertEquals(512L, c.getLong(c.getColumnIndex("downLoadSize")));
        assertEquals(2048L, c.getLong(c.getColumnIndex("fileSize")));
        assertEquals("2", c.getString(c.getColumnIndex("downState")));
        c.close();

        ContentValues history = new ContentValues();
        history.put("userid", "7");
        history.put("course_id", "c1");
        history.put("section_id", "s1");
        history.put("current", "30");
        // insertOrThrow throws on a constraint failure instead of returning -1, so a second row
        // with the same userid, course_id and section_id ends in SQLiteConstraintException.
        db.insertOrThrow("courseHistory", null, history);
        boolean duplicateRejected = false;
        try {
            db.insertOrThrow("courseHistory", null, history);
        } catch (SQLiteConstraintException e) {
            duplicateRejected = true;
        }
        assertTrue(duplicateRejected);
        db.close();
    }

    @Test
    public void aVersionTwoDatabaseIsUpgradedToTheTablesAndColumnsTheKeepersUse() {
        Application app = RuntimeEnvironment.getApplication();
        // The same path the helper opens.
        File file = app.getDatabasePath(DBOpenHelper.DATABASE_NAME);
        // The databases folder may not exist before the first open.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version-2 courseHistory table, which lacks bind_gk_course_id.
        old.execSQL("CREATE TABLE courseHistory(course_id VARCHAR, userid VARCHAR, current VARCHAR, total VARCHAR, video_type VARCHAR,"
                + " title VARCHAR, type VARCHAR, section_id VARCHAR, time VARCHAR, img_url VARCHAR, ydy_time VARCHAR, PRIMARY KEY(userid, course_id, section_id))");
        // The helper reads this version when it opens the file.
        old.setVersion(2);
        old.close();

        // Opening through the helper brings the file up to date, so courseprogress exists and
        // courseHistory takes bind_gk_course_id.
        SQLiteDatabase db = new DBOpenHelper(app).getWritableDatabase();
        ContentValues progress = new ContentValues();
        progress.put("id", 5);
        progress.put("userid", "7");
        // Fails the test if the table or a column is missing.
        db.insertOrThrow("courseprogress", null, progress);
        ContentValues history = new ContentValues();
        history.put("userid", "7");
        history.put("course_id", "c1");
        history.put("section_id", "s1");
        history.put("bind_gk_course_id", "g1");
        db.insertOrThrow("courseHistory", null, history);
        db.close();
    }
}
