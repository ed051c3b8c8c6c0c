/*
 * Stores and reads per-user course playback history rows in the courseHistory SQLite table, keyed
 * by user id, course id and section id. Each instance opens a writable database in its constructor
 * through DBOpenHelper, and every instance method uses that one handle. Reads turn cursor rows
 * into CourseHistoryModel objects. Writes go through ContentValues, and inserts and bulk deletes
 * run inside transactions. The read methods return an empty list rather than null when ids are
 * missing, and they delete the database file named tasksmanager.db when a query throws an
 * SQLException.
 */
package com.talvoria.utils.coursehistory;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.talvoria.App;
import com.talvoria.sqlite.DBOpenHelper;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CourseHistoryDBController {
    public static final String TABLE_NAME = "courseHistory";
    /**
     * Kept as a string because it is passed as the LIMIT count. It is parsed to an int only to
     * compute the page offset.
     */
    public static final String PAGESIZE = "20";
    private static final String TAG = "CourseHistoryDBControll";
    /**
     * Opened once per instance and shared by all instance methods. This class never closes it.
     */
    private final SQLiteDatabase db;

    /**
     * Counts the rows of every user by loading a cursor over the whole table. It returns 0 when db
     * is null, and because it is static it works with any handle the caller supplies.
     */
    public static int getDataCount(SQLiteDatabase db) {
        int count = 0;
        if (db != null) {
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
            count = cursor.getCount();
            cursor.close();
        }
        return count;

    }

    public CourseHistoryDBController() {
        // getWritableDatabase opens the database here and can create or upgrade it, so
        // constructing the controller already touches the database.
        db = new DBOpenHelper(App.CONTEXT).getWritableDatabase();
    }


    public List<CourseHistoryModel> getPageHistory(String userid, int pageIndex) {
        // Pages start at 1. For example, pageIndex 1 gives offset 0 and pageIndex 3 gives offset
        // (3-1)*20 = 40.
        int startPos = (pageIndex - 1) * Integer.parseInt(PAGESIZE);
        List<CourseHistoryModel> list = new ArrayList<>();
        if (userid == null) {//null userid matches no rows
            return list;
        }
        Cursor cursor = null;
        try {
            // "limit ?,?" takes the offset first and the row count second. Ordering by time desc
            // puts the newest entries of the page first.
            cursor = db.rawQuery("SELECT * FROM " + CourseHistoryDBController.TABLE_NAME + " where userid = ? order by time desc limit ?,? ", new String[]{userid, String.valueOf(startPos), String.valueOf(PAGESIZE)});
            // The loop walks the cursor from its last row back to the first, so the list fills
            // oldest-first. The reverse after the finally block restores the newest-first order of
            // the query.
            if (cursor.moveToLast()) {
                do {
                    CourseHistoryModel p = new CourseHistoryModel();
                    p.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                    p.setCurrent(cursor.getString(cursor.getColumnIndex("current")));
                    p.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                    p.setCourse_id(cursor.getString(cursor.getColumnIndex("course_id")));
                    p.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    p.setType(cursor.getString(cursor.getColumnIndex("type")));
                    p.setImg_url(cursor.getString(cursor.getColumnIndex("img_url")));
                    p.setSection_id(cursor.getString(cursor.getColumnIndex("section_id")));
                    p.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    p.setVideoType(cursor.getString(cursor.getColumnIndex("video_type")));
                    p.setYdyTime(cursor.getString(cursor.getColumnIndex("ydy_time")));
                    // The bind_gk_coursetype and bind_gk_course_id columns are stored in the
                    // model's course_type and gk_id fields.
                    p.setCourse_type(cursor.getString(cursor.getColumnIndex("bind_gk_coursetype")));
                    p.setGk_id(cursor.getString(cursor.getColumnIndex("bind_gk_course_id")));
                    list.add(p);
                } while (cursor.moveToPrevious());
            }
        } catch (SQLException e) {
            // After this delete, the method still reverses and returns any rows read before the
            // failure.
            FileUtils.delete(App.CONTEXT.getDatabasePath("tasksmanager.db"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * Returns every row that matches the user, course and section triple. An empty userid returns
     * at once, but empty (non-null) course or section ids are still queried.
     */
    public List<CourseHistoryModel> getHistoryItem(String course_id, String section_id, String userid) {
        List<CourseHistoryModel> list = new ArrayList<>();
        if (TextUtils.isEmpty(userid)) {//如果userid为空则直接返回
            return list;
        }
        if (course_id == null || section_id == null) {//null ids match no rows
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + CourseHistoryDBController.TABLE_NAME + " WHERE course_id = ? AND section_id = ? AND userid = ?", new String[]{course_id, section_id, userid});
            // Unlike getPageHistory, the query has no ORDER BY and the list is not reversed, so
            // rows come back in reverse cursor order. The title column is not copied into these
            // models.
            if (cursor.moveToLast()) {
                do {
                    CourseHistoryModel p = new CourseHistoryModel();
                    p.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                    p.setCurrent(cursor.getString(cursor.getColumnIndex("current")));
                    p.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                    p.setCourse_id(cursor.getString(cursor.getColumnIndex("course_id")));
                    p.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    p.setType(cursor.getString(cursor.getColumnIndex("type")));
                    p.setSection_id(cursor.getString(cursor.getColumnIndex("section_id")));
                    p.setVideoType(cursor.getString(cursor.getColumnIndex("video_type")));
                    p.setImg_url(cursor.getString(cursor.getColumnIndex("img_url")));
                    p.setYdyTime(cursor.getString(cursor.getColumnIndex("ydy_time")));
                    p.setCourse_type(cursor.getString(cursor.getColumnIndex("bind_gk_coursetype")));
                    p.setGk_id(cursor.getString(cursor.getColumnIndex("bind_gk_course_id")));
                    list.add(p);
                } while (cursor.moveToPrevious());
            }
        } catch (SQLException e) {
            FileUtils.delete(App.CONTEXT.getDatabasePath("tasksmanager.db"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the number of rows changed, which is 0 when no row matches the triple. current,
     * total and time are always written, even when null. img_url is written only when img is
     * non-empty, so an existing image is kept otherwise.
     */
    public int updateHistoryItem(String courseId, String section_id, String userid, String current, String total, String time, String img) {
        ContentValues values = new ContentValues();
        values.put("current", current);
        values.put("total", total);
        values.put("time", time);
        if (!TextUtils.isEmpty(img)) {
            values.put("img_url", img);
        }
        return db.update(TABLE_NAME, values, "course_id = ? AND section_id = ? AND userid = ?", new String[]{courseId, section_id, userid});
    }

    /**
     * Returns null when any of the three key ids is empty or when the insert fails. Otherwise it
     * returns the model it built, not a copy read back from the table.
     */
    public CourseHistoryModel addHistory(String userid, String course_id, String section_id, String current, String total, String videoType, String title, String type, String time, String img_url, String ydyTime) {
        if (TextUtils.isEmpty(course_id) || TextUtils.isEmpty(section_id) || TextUtils.isEmpty(userid)) {
            return null;
        }
        CourseHistoryModel p = new CourseHistoryModel();
        p.setCourse_id(course_id);
        p.setSection_id(section_id);
        p.setUserid(userid);
        p.setCurrent(current);
        p.setTotal(total);
        p.setVideoType(videoType);
        p.setTitle(title);
        p.setType(Util.isEmptyString(type));
        p.setTime(Util.isEmptyString(time));
        p.setImg_url(Util.isEmptyString(img_url));
        p.setYdyTime(Util.isEmptyString(ydyTime));

        boolean result = false;
        try {
            db.beginTransaction();

            long rowid = db.insert(CourseHistoryDBController.TABLE_NAME, null, p.toContentValues());
            // SQLiteDatabase.insert reports failure by returning -1 instead of throwing. An
            // exception from the transaction calls is logged and leaves result false.
            result = rowid != -1;
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "addHistory: " + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return result ? p : null;
    }

    /**
     * Same as the shorter overload, but it also stores formCourseId and formCourseType in the
     * bind_gk columns via gk_id and course_type.
     */
    public CourseHistoryModel addHistory(String userid, String course_id, String section_id, String current, String total, String videoType, String title, String type, String time, String img_url, String ydyTime, String formCourseId, String formCourseType) {
        if (TextUtils.isEmpty(course_id) || TextUtils.isEmpty(section_id) || TextUtils.isEmpty(userid)) {
            return null;
        }
        CourseHistoryModel p = new CourseHistoryModel();
        p.setCourse_id(course_id);
        p.setSection_id(section_id);
        p.setUserid(userid);
        p.setCurrent(current);
        p.setTotal(total);
        p.setVideoType(videoType);
        p.setTitle(title);
        p.setType(Util.isEmptyString(type));
        p.setTime(Util.isEmptyString(time));
        p.setImg_url(Util.isEmptyString(img_url));
        p.setYdyTime(Util.isEmptyString(ydyTime));
        p.setGk_id(formCourseId);
        p.setCourse_type(formCourseType);


        boolean result = false;
        try {
            db.beginTransaction();

            long rowid = db.insert(CourseHistoryDBController.TABLE_NAME, null, p.toContentValues());
            result = rowid != -1;
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "addHistory: " + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return result ? p : null;
    }

    public void removeTask(String useId, String course_id, String section_id) {
        // Runs without a transaction and reports no row count, so the caller cannot tell whether
        // anything was deleted.
        db.delete(CourseHistoryDBController.TABLE_NAME, "userid=? AND course_id=? AND section_id=?", new String[]{useId, course_id, section_id});
    }

    /**
     * Deletes each model's user, course and section triple inside one transaction. If any delete
     * throws, the exception propagates and endTransaction rolls back all the deletes made so far.
     */
    public void removeListTask(List<CourseHistoryModel> list) {
        try {
            db.beginTransaction();
            for (int i = 0; i < list.size(); i++) {
                db.delete(CourseHistoryDBController.TABLE_NAME, "userid=? AND course_id=? AND section_id=?", new String[]{list.get(i).getUserid(), list.get(i).getCourse_id(), list.get(i).getSection_id()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes all history of one user. An exception is swallowed, and because
     * setTransactionSuccessful is then skipped, endTransaction rolls the delete back.
     */
    public void removeAllTask(String useId) {
        try {
            db.beginTransaction();
            db.delete(CourseHistoryDBController.TABLE_NAME, "userid=?", new String[]{useId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }
}
