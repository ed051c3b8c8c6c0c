/*
 * Stores and queries per-user PDF download records in one SQLite table, behind a lazily created
 * shared instance. addTask inserts a row with a download flag of 0 and an id derived from url and
 * path, and setUpdataDowbLoaded later sets that flag to 1 on the row matching user, url and id.
 * The list queries rebuild TasksPdfManagerModel objects from rows using that model's column-name
 * constants, and the flag checks read the first matching row. All methods share one writable
 * database handle opened when the instance is built, and each cursor that is read is closed in a
 * finally block.
 */
package com.talvoria.utils.downpdf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.talvoria.App;
import com.talvoria.sqlite.PdfOpenHelpter;
import com.blankj.utilcode.util.TimeUtils;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TasksPdfManagerDBController {
    private static final String TAG = "TasksPdfManagerDBController";
    public static final String TABLE_NAME = "taskspdfmanger";

    /**
     * Returns the one shared instance, creating it on the first call inside a class-level lock.
     */
    public static TasksPdfManagerDBController getInstance() {
        if (tasksPdfManagerDBController == null) {
            synchronized (TasksPdfManagerDBController.class) {
                if (tasksPdfManagerDBController == null) {
                    tasksPdfManagerDBController = new TasksPdfManagerDBController();
                }
            }
        }
        return tasksPdfManagerDBController;
    }

    private static TasksPdfManagerDBController tasksPdfManagerDBController;
    /**
     * Opened once, when the instance is constructed, through the application context; every method
     * below reads and writes through this handle, so building the instance already opens the
     * database.
     */
    private final SQLiteDatabase db = new PdfOpenHelpter(App.CONTEXT).getWritableDatabase();

    /**
     * Returns every row stored for the user, rebuilt in full. The cursor is walked from its last
     * row back to its first, so the list comes out in reverse of the query's row order, and an
     * empty result gives an empty list.
     */
    public List<TasksPdfManagerModel> getAllPdfTasks(String useId) {
        final Cursor cursor = db.query(TABLE_NAME, null, "useId = ? ", new String[]{useId}, null, null, null);
        List<TasksPdfManagerModel> list = new ArrayList<>();
        try {
            if (!cursor.moveToLast()) {
                return list;    // 空
            }
            do {
                TasksPdfManagerModel task = new TasksPdfManagerModel();
                task.setId(cursor.getInt(cursor.getColumnIndex(TasksPdfManagerModel.ID)));
                task.setFileName(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.FILENAME)));
                task.setChildName(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.CHILDNAME)));
                task.setUrl(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.URL)));
                task.setPath(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.PATH)));
                task.setIsDownLoad(cursor.getInt(cursor.getColumnIndex(TasksPdfManagerModel.ISDOWNLOAD)));
                task.setGroupName(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.GROUPNAME)));
                task.setUseId(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.USEID)));
                task.setNewsId(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.NEWSID)));
                task.setTimeTemp(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.TIME_TEMP)));
                list.add(task);
            } while (cursor.moveToPrevious());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Sets the download flag to 1 only on rows matching all three of user, url and id, where id is
     * the value addTask generated from that url and its path; an empty user or url makes this do
     * nothing.
     */
    public void setUpdataDowbLoaded(String useId, String id, String url) {
        if (!TextUtils.isEmpty(useId) && !TextUtils.isEmpty(url)) {
            ContentValues values = new ContentValues();
            values.put(TasksPdfManagerModel.ISDOWNLOAD, 1);
            db.update(TABLE_NAME, values, "useId = ? and url=? and id=?", new String[]{useId, url, id});
        }
    }

    /**
     * Builds and inserts a new row, returning the model on success and null when url or path is
     * empty or the insert reports -1. The file name is the last segment of path, so
     * /sdcard/docs/report.pdf stores report.pdf. The download flag is not set here, so the int
     * field keeps its default 0 until setUpdataDowbLoaded runs.
     */
    public TasksPdfManagerModel addTask(String useId, String groupName, String chiidName, final String url, final String path, String newsId) {
        if (!TextUtils.isEmpty(url) && (!TextUtils.isEmpty(path))) {
            // The id is derived from url and path by the download library, and setUpdataDowbLoaded
            // later needs this same id to find the row.
            final int id = FileDownloadUtils.generateId(url, path);
            TasksPdfManagerModel task = new TasksPdfManagerModel();
            task.setUseId(useId);
            task.setId(id);
            File file = new File(path);
            task.setFileName(file.getName());
            task.setChildName(chiidName);
            task.setUrl(url);
            task.setPath(path);
            task.setGroupName(groupName);
            task.setNewsId(newsId);
            task.setTimeTemp(TimeUtils.getNowString());
            final boolean succeed = db.insert(TABLE_NAME, null, task.toContentValues()) != -1;
            return succeed ? task : null;
        }
        return null;
    }

    /**
     * Deletes every row for the user with that url, whatever its id, path or flag.
     */
    public void removeTask(String useId, String url) {
        db.delete(TABLE_NAME, "useId=? AND url=?",
                new String[]{useId, url});
    }

    /**
     * Returns one entry per group name among the user's downloaded tasks.
     */
    public List<TasksPdfManagerModel> getGroupPdfDatas(String useId) {
        List<TasksPdfManagerModel> list = new ArrayList<>();
        if (TextUtils.isEmpty(useId)) {
            return list;
        }
        // Passing GROUPNAME as the group-by argument collapses the matching rows to one per group,
        // and only that column is read back, so every other field of the returned models stays
        // unset.
        final Cursor cursor = db.query(TABLE_NAME, null, "useId=? AND isDownLoad=?", new String[]{useId, "1"},
                TasksPdfManagerModel.GROUPNAME, null, null);
        try {
            if (!cursor.moveToLast()) {
                return list;
            }
            do {
                TasksPdfManagerModel model = new TasksPdfManagerModel();
                model.setGroupName(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.GROUPNAME)));
                list.add(model);
            } while (cursor.moveToPrevious());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the downloaded rows of one group for the user, last cursor row first; an empty user
     * or group skips the query. The newsId column is not copied, so it stays null on these models.
     */
    public List<TasksPdfManagerModel> getGroupChildDownLoaded(String userId, String groupName) {
        List<TasksPdfManagerModel> list = new ArrayList<>();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(groupName)) {
            return list;
        }
        final Cursor cursor = db.query(TABLE_NAME, null, "useId=? AND groupName=? AND isDownLoad=?",
                new String[]{userId, groupName, "1"}, null, null, null);
        try {
            if (!cursor.moveToLast()) {
                return list;
            }
            do {
                TasksPdfManagerModel task = new TasksPdfManagerModel();
                task.setIsDownLoad(cursor.getInt(cursor.getColumnIndex(TasksPdfManagerModel.ISDOWNLOAD)));
                task.setUseId(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.USEID)));
                task.setFileName(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.FILENAME)));
                task.setId(cursor.getInt(cursor.getColumnIndex(TasksPdfManagerModel.ID)));
                task.setUrl(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.URL)));
                task.setPath(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.PATH)));
                task.setChildName(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.CHILDNAME)));
                task.setGroupName(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.GROUPNAME)));
                task.setTimeTemp(cursor.getString(cursor.getColumnIndex(TasksPdfManagerModel.TIME_TEMP)));
                list.add(task);
            } while (cursor.moveToPrevious());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    // true when the task's download flag is 1; false when missing or on error
    public boolean isDownLoad(String useId, String path) {
        SQLiteDatabase db = this.db;
        Cursor cursor = db.query(TABLE_NAME, null, "useId = ? AND path = ? ", new String[]{useId, path}, null, null, null);
        if (cursor != null) {
            boolean isDownLoad = false;
            try {
                // On an empty result the cursor has no row, so getInt throws and the catch turns
                // that into false; when several rows match, only the first is read.
                cursor.moveToFirst();
                int stateDownLoad = cursor.getInt(cursor.getColumnIndex(TasksPdfManagerModel.ISDOWNLOAD));
                isDownLoad = stateDownLoad == 1;
            } catch (Exception e) {
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return isDownLoad;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * Looks up by user and newsId instead of path. With no matching row it returns false before
     * reading the cursor; otherwise it reads only the first row and logs its flag.
     */
    public boolean isDownLoadID(String useId, String newsId) {
        SQLiteDatabase db = this.db;
        Cursor cursor = db.query(TABLE_NAME, null, "useId = ? AND newsId = ? ", new String[]{useId, newsId}, null, null, null);
        if (cursor != null) {
            boolean isDownLoad = false;
            try {
                if (cursor.getCount() <= 0) {
                    return false;
                }
                cursor.moveToFirst();
                int stateDownLoad = cursor.getInt(cursor.getColumnIndex(TasksPdfManagerModel.ISDOWNLOAD));
                Log.e(TAG, "isDownLoadID: " + stateDownLoad);
                isDownLoad = stateDownLoad == 1 || stateDownLoad == 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return isDownLoad;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }


    /**
     * Returns the raw flag of the first row matching user and path, or -1 when no row matches.
     * Callers can thus tell apart a missing row, one still at 0 from addTask, and one set to 1 by
     * setUpdataDowbLoaded.
     */
    public int isDownloadStatus(String useId, String path) {
        Cursor cursor = db.query(TABLE_NAME, null, "useId =? AND path =?", new String[]{useId, path}, null, null, null);
        if (cursor != null) {
            int isDownLoad = -1;
            try {
                if (cursor.getCount() <= 0) {
                    return -1;
                }
                cursor.moveToFirst();
                isDownLoad = cursor.getInt(cursor.getColumnIndex(TasksPdfManagerModel.ISDOWNLOAD));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return isDownLoad;
        }
        if (cursor != null) {
            cursor.close();
        }
        return -1;
    }
}
