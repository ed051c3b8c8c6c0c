/*
 * Room DAO for the task_info table: inserts, updates and deletes a TaskEntity, and fetches one row
 * by taskId, all rows, or only the rows whose uploadingStatus is 2.
 */
package com.talvoria.utils.uploadutils.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.talvoria.utils.uploadutils.db.entity.TaskEntity;

import java.util.List;

@Dao
public interface TaskDao {
    @Insert
    void insert(TaskEntity task);


    @Update
    void update(TaskEntity task);

    /**
     * Room returns null when no row has this taskId.
     */
    @Query("SELECT * FROM task_info WHERE taskId = :taskId")
    TaskEntity getById(String taskId);

    @Delete()
    void delete(TaskEntity task);

    @Query("SELECT * FROM task_info")
    List<TaskEntity> getAll();

    @Query("SELECT * FROM task_info where uploadingStatus=2")
    List<TaskEntity> getAllUploading();

}
