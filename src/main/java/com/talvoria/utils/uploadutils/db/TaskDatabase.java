/*
 * Declares task_info, built from TaskEntity, as the only table at version 1 and exposes its
 * TaskDao; schema export is switched off.
 */
package com.talvoria.utils.uploadutils.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.talvoria.utils.uploadutils.db.dao.TaskDao;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;

/**
 * Room database of the upload tasks, opened by TaskDaoManager.
 */
@Database(entities = {TaskEntity.class}, version = 1, exportSchema = false)
public abstract class TaskDatabase extends RoomDatabase {
    public abstract TaskDao taskDao();
}
