/*
 * Stores and queries download task records in the SQLite table tasksmanger, through one writable
 * database held by a lazily created singleton. addTask builds a TasksManagerModel and inserts its
 * ContentValues; the update methods set the isDownLoad flag to 0 (downloading) or 1 (downloaded)
 * or rewrite the time column; the read methods rebuild models from cursor rows; removeTask and
 * removeDb delete rows. Every query, update and delete is scoped by useId, and most also by path,
 * so callers must pass the same path string that was stored at insert time.
 */
package com.talvoria.utils.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.talvoria.App;
import com.talvoria.sqlite.VideoOpenHelpter;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 下载数据操作类,查询--添加--删除
 */
public class TasksManagerDBController {
    /**
     * Opened once in the constructor and kept for the life of the singleton; every method below
     * runs on this same connection.
     */
    private final SQLiteDatabase db;//数据库操作的类
    /**
     * Table name shared by every statement in this class; statements fail if no table by this name
     * exists in the database VideoOpenHelpter opens.
     */
    public static final String TABLE_NAME = "tasksmanger";
    private static final String TAG = "TasksManagerDBController";

    /**
     * 构造方法,初始化数据对象
     */
    private TasksManagerDBController() {
        // Uses the application-wide App.CONTEXT rather than a caller's context, so the database is
        // opened at the first getInstance call.
        db = new VideoOpenHelpter(App.CONTEXT).getWritableDatabase();
    }

    /**
     * 实例
     */
    private static TasksManagerDBController tasksManagerDBController;

    public static TasksManagerDBController getInstance() {
        // The outer check skips the lock once the instance exists; the inner check under the class
        // lock keeps two threads that both saw null from each building a controller.
        if (tasksManagerDBController == null) {
            synchronized (TasksManagerDBController.class) {
                if (tasksManagerDBController == null) {
                    tasksManagerDBController = new TasksManagerDBController();
                }
            }
        }

        return tasksManagerDBController;
    }

    /**
     * 查询所有数据
     *
     * @return
     */
    public List<TasksManagerModel> getAllTasks(String useId) {
        // Selects all columns of this user's rows with no ordering clause, so the cursor order is
        // whatever SQLite returns.
        Cursor c =
                db.query(TasksManagerDBController.TABLE_NAME, null, "useId=?", new String[]{useId}, null, null, null);

        List<TasksManagerModel> list = new ArrayList<>();
        try {
            // Rows are walked from the last back to the first, so the list is in reverse of the
            // cursor order; an empty result returns the empty list, and the finally block still
            // closes the cursor.
            if (!c.moveToLast()) {
                return list;
            }
            do {

                TasksManagerModel model = new TasksManagerModel();
                model.setUseId(c.getString(c.getColumnIndex(TasksManagerModel.USEID)));
                model.setCourseNameId(c.getString(c.getColumnIndex(TasksManagerModel.COURSENAMEID)));
                model.setChapterId(c.getString(c.getColumnIndex(TasksManagerModel.CHAPTERID)));
                model.setSectionId(c.getString(c.getColumnIndex(TasksManagerModel.SECTIONID)));
                model.setCouseName(c.getString(c.getColumnIndex(TasksManagerModel.COURSENAME)));
                model.setChapter(c.getString(c.getColumnIndex(TasksManagerModel.CHAPTER)));
                model.setSection(c.getString(c.getColumnIndex(TasksManagerModel.SECTION)));
                model.setTime(c.getString(c.getColumnIndex(TasksManagerModel.TIME)));
                model.setIsDownLoad(c.getInt(c.getColumnIndex(TasksManagerModel.ISDOWNLOAD)));
                model.setImg(c.getString(c.getColumnIndex(TasksManagerModel.IMG)));
                // id is the value generated from url and path at insert time in addTask.
                model.setId(c.getInt(c.getColumnIndex(TasksManagerModel.ID)));
                model.setUrl(c.getString(c.getColumnIndex(TasksManagerModel.URL)));
                model.setPath(c.getString(c.getColumnIndex(TasksManagerModel.PATH)));
                list.add(model);
            } while (c.moveToPrevious());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }


    /**
     * 添加一个下载任务
     *
     * @param url
     * @param path
     * @return
     */
    public TasksManagerModel addTask(String useId, final String url, final String path,
                                     String courseId,
                                     String chapterId,
                                     String sectionId,
                                     String courseName,
                                     String chapter,
                                     String section,
                                     String time,
                                     String img, int downloading, String courseType) {

        // Both url and path are needed to derive the id and to key later lookups, so an empty or
        // null value returns null before any write.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return null;
        }

        // FileDownloadUtils.generateId turns url and path into an int, so calling again with the
        // same pair gives the same id.
        final int id = FileDownloadUtils.generateId(url, path);
        final TasksManagerModel model = new TasksManagerModel();
        model.setId(id);
        model.setPath(new File(path).getName());
        model.setCourseNameId(courseId);
        model.setChapterId(chapterId);
        model.setSectionId(sectionId);
        model.setCouseName(courseName);
        model.setChapter(chapter);
        model.setSection(section);
        model.setTime(time);
        model.setImg(img);
        model.setUseId(useId);
        model.setUrl(url);
        model.setPath(path);
        model.setIsDownLoad(downloading);
        model.setCourseType(courseType);
        // SQLiteDatabase.insert returns the new row id or -1 on error, so succeed is false only
        // when the insert failed.
        final boolean succeed = db.insert(TasksManagerDBController.TABLE_NAME, null,
                model.toContentValues()) != -1;


        // Callers get the in-memory model on success and null on failure, so a null return covers
        // both bad input and a failed insert.
        if (succeed) {
            return model;
        } else {
            return null;
        }
    }


    /**
     * 根据用户id和路径删除数据
     *
     * @param useId
     * @param path
     */
    public void removeTask(String useId, final String path) {
        // Deletes every row for this user whose path equals the given string exactly; no file is
        // removed from storage here.
        db.delete(TasksManagerDBController.TABLE_NAME, "useId=? AND path=?", new String[]{useId, path});
    }


    /**
     * 查看视频是否下载
     *
     * @param path
     * @return
     */
    public int isDownLoadDb(String useId, String path) {
        // Looks up the task for this user and path to read its download flag.
        Cursor cursor =
                db.query(TasksManagerDBController.TABLE_NAME, null, "useId =? AND path =?", new String[]{useId, path}, null,
                        null, null);
        try {
            // If several rows match, only the first one's flag is returned.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(TasksManagerModel.ISDOWNLOAD));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // -1 means no row exists, distinct from 0 (downloading) and 1 (downloaded) set by the
        // update methods below.
        return -1;
    }

    /**
     * 更新视频下载状态为已下载
     */
    public void updataDownLoaded(String userId, String path) {
        Log.e(TAG, "updataDownLoaded: ");
        ContentValues values = new ContentValues();
        // 1 marks the task as downloaded; getDbDownloadedDatas selects rows by this value.
        values.put(TasksManagerModel.ISDOWNLOAD, 1);
        // The update touches every row matching user and path; if none match, nothing changes and
        // no error is raised.
        db.update(TasksManagerDBController.TABLE_NAME, values, "useId = ? AND path = ? ",
                new String[]{userId, path});
    }

    /**
     * 更新视频下载状态为下载中
     */
    public void updataDownLoading(String userId, String path) {
        ContentValues values = new ContentValues();
        // 0 marks the task as still downloading, so it drops out of getDbDownloadedDatas.
        values.put(TasksManagerModel.ISDOWNLOAD, 0);
        db.update(TasksManagerDBController.TABLE_NAME, values, "useId = ? AND path = ? ",
                new String[]{userId, path});
    }

    /**
     * 更新时间
     *
     * @param useId
     * @param courseId
     * @param data
     */
    public void updataDate(String useId, String courseId, String data) {
        ContentValues values = new ContentValues();
        values.put(TasksManagerModel.TIME, data);
        // Matches on couseNameId, the column named by TasksManagerModel.COURSENAMEID, so every
        // task of that course for this user gets the same time value.
        int i =
                db.update(TasksManagerDBController.TABLE_NAME, values, "useId = ? AND couseNameId = ? ",
                        new String[]{useId, courseId});

        // i is the number of rows updated, 0 when the user has no tasks for that course.
        Log.e(TAG, "updataDate: " + i);
    }

    /**
     * 查询下载完的数据
     *
     * @return
     */
    public List<TasksManagerModel> getDbDownloadedDatas(String useId) {
        List<TasksManagerModel> list = new ArrayList<>();
        // An empty or null user id returns an empty list without querying.
        if (TextUtils.isEmpty(useId)) {
            return list;
        }
        // The flag is bound as the string "1" because selectionArgs only take strings.
        Cursor c =
                db.query(TasksManagerDBController.TABLE_NAME, null, "useId=? AND isDownLoad=?",
                        new String[]{useId, 1 + ""},
                        null, null, null);

        try {
            // Same reverse walk as getAllTasks: last row first, and an empty result gives an empty
            // list.
            if (!c.moveToLast()) {
                return list;
            }
            do {

                TasksManagerModel model = new TasksManagerModel();
                model.setUseId(c.getString(c.getColumnIndex(TasksManagerModel.USEID)));
                model.setCourseNameId(c.getString(c.getColumnIndex(TasksManagerModel.COURSENAMEID)));
                model.setChapterId(c.getString(c.getColumnIndex(TasksManagerModel.CHAPTERID)));
                model.setSectionId(c.getString(c.getColumnIndex(TasksManagerModel.SECTIONID)));
                model.setCouseName(c.getString(c.getColumnIndex(TasksManagerModel.COURSENAME)));
                model.setChapter(c.getString(c.getColumnIndex(TasksManagerModel.CHAPTER)));
                model.setSection(c.getString(c.getColumnIndex(TasksManagerModel.SECTION)));
                model.setTime(c.getString(c.getColumnIndex(TasksManagerModel.TIME)));
                model.setIsDownLoad(c.getInt(c.getColumnIndex(TasksManagerModel.ISDOWNLOAD)));
                model.setImg(c.getString(c.getColumnIndex(TasksManagerModel.IMG)));
                model.setId(c.getInt(c.getColumnIndex(TasksManagerModel.ID)));
                model.setUrl(c.getString(c.getColumnIndex(TasksManagerModel.URL)));
                model.setPath(c.getString(c.getColumnIndex(TasksManagerModel.PATH)));
                // courseType is read here as well, so downloaded entries carry their course type.
                model.setCourseType(c.getString(c.getColumnIndex(TasksManagerModel.COURSETYPE)));
                list.add(model);
            } while (c.moveToPrevious());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;


    }


    /**
     * 删除
     *
     * @param useId
     * @param path
     */
    public void removeDb(String useId, String path) {
        // Same delete as removeTask: all rows of this user with exactly this path.
        db.delete(TasksManagerDBController.TABLE_NAME, "useId=? AND path=? ",
                new String[]{useId, path});
    }


}
