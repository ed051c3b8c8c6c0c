/*
 * Persists per-user progress values, current and total held as strings, in the courseprogress
 * table keyed by id and userid. The constructor opens a writable database through DBOpenHelper,
 * and every method uses that handle. Reads build CourseProgressModel objects while walking the
 * cursor from its last row to its first, so lists come back in reverse cursor order. No method
 * uses a transaction or catches SQL errors, so database failures reach the caller.
 */
package com.talvoria.utils.courseprogress;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.talvoria.App;
import com.talvoria.sqlite.DBOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseProgressDBController {
    public static final String TABLE_NAME = "courseprogress";

    private final SQLiteDatabase db;

    public CourseProgressDBController() {
        db = new DBOpenHelper(App.CONTEXT).getWritableDatabase();
    }

    /**
     * Returns the rows of every user, with no filter.
     */
    public List<CourseProgressModel> getAllProgress() {
        // The query runs before the try block, so if rawQuery throws, there is no cursor to close.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        List<CourseProgressModel> list = new ArrayList<>();
        try {
            if (cursor.moveToLast()) {
                do {
                    CourseProgressModel p = new CourseProgressModel();
                    p.setId(cursor.getString(cursor.getColumnIndex("id")));
                    p.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                    p.setCurrent(cursor.getString(cursor.getColumnIndex("current")));
                    p.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                    list.add(p);
                } while (cursor.moveToPrevious());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * An empty userid returns at once, but an empty non-null id is still queried.
     */
    public List<CourseProgressModel> getUserProgress(String id, String userid) {
        List<CourseProgressModel> list = new ArrayList<>();
        if (TextUtils.isEmpty(userid)) {//如果userid为空则直接返回
            return list;
        }
        if (id == null) {//null id matches no rows
            return list;
        }
        Cursor cursor = db.rawQuery(
                "SELECT * FROM " + TABLE_NAME + " WHERE id=? AND userid=?",
                new String[]{id, userid});
        try {
            if (cursor.moveToLast()) {
                do {
                    CourseProgressModel p = new CourseProgressModel();
                    p.setId(cursor.getString(cursor.getColumnIndex("id")));
                    p.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                    p.setCurrent(cursor.getString(cursor.getColumnIndex("current")));
                    p.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                    list.add(p);
                } while (cursor.moveToPrevious());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has this id and userid. Null
     * values are written as they are.
     */
    public int updateUserProgress(String id, String userid, String current, String total) {
        ContentValues values = new ContentValues();
        values.put("current", current);
        values.put("total", total);
        return db.update(TABLE_NAME, values, "id = ? AND userid = ?", new String[]{id, userid});
    }

    /**
     * All four values must be non-empty, which is stricter than updateUserProgress. It returns the
     * model built here, or null when validation or the insert fails.
     */
    public CourseProgressModel addProgress(String id, String userid, String current,
                                           String total) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(userid)
                || TextUtils.isEmpty(current) || TextUtils.isEmpty(total)) {
            return null;
        }
        CourseProgressModel p = new CourseProgressModel();
        p.setId(id);
        p.setUserid(userid);
        p.setCurrent(current);
        p.setTotal(total);

        long rowid = db.insert(CourseProgressDBController.TABLE_NAME, null,
                p.toContentValues());
        return rowid != -1 ? p : null;
    }

    /**
     * Matches on id only, so it deletes that id's rows for every user.
     */
    public void removeTask(String id) {
        db.execSQL("delete from " + TABLE_NAME + " where id=?", new Object[]{id});
    }
}
