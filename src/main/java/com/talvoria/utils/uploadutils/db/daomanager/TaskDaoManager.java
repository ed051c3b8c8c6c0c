/*
 * Lazily builds a single Room database, upload_task.db, on the application context, and passes
 * inserts, updates, reads and deletes to its TaskDao.
 */
package com.talvoria.utils.uploadutils.db.daomanager;

import androidx.room.Room;

import com.talvoria.App;
import com.talvoria.utils.uploadutils.db.TaskDatabase;
import com.talvoria.utils.uploadutils.db.dao.TaskDao;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;

import java.util.List;

/**
 * 上传任务数据库的入口,单例。Queries run on the calling thread, the UI thread included.
 */
public class TaskDaoManager {
    /**
     * volatile for the double-checked locking in instance(): a thread that sees a non-null value
     * also sees a finished constructor.
     */
    private static volatile TaskDaoManager instance;
    private final TaskDao taskDao;

    private TaskDaoManager() {
        // App.getInstance() must already be set when instance() is first called, because the
        // builder uses it as the context.
        taskDao = Room.databaseBuilder(App.getInstance(), TaskDatabase.class, "upload_task.db")
                .allowMainThreadQueries().build().taskDao();
    }

    public static TaskDaoManager instance() {
        if (instance == null) {
            synchronized (TaskDaoManager.class) {
                if (instance == null) {
                    instance = new TaskDaoManager();
                }
            }
        }
        return instance;
    }

    public void insert(TaskEntity task) {
        taskDao.insert(task);
    }

    public void update(TaskEntity task) {
        taskDao.update(task);
    }

    /**
     * Null when no task has this id.
     */
    public TaskEntity getById(String taskId) {
        return taskDao.getById(taskId);
    }

    public List<TaskEntity> getAll() {
        return taskDao.getAll();
    }

    /**
     * Deleting an id that is not stored does nothing.
     */
    public void deleteById(String taskId) {
        // The entity is loaded first because the DAO deletes by entity. The load and the delete
        // run as separate steps, not in one transaction.
        TaskEntity task = taskDao.getById(taskId);
        if (task != null) {
            taskDao.delete(task);
        }
    }
}
