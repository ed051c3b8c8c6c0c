/*
 * Writes upload tasks through TaskDao, closes the database and reopens it by the same name to show
 * the rows persist. It then checks that getAllUploading filters by status and that delete removes
 * only the given row.
 */
package com.talvoria.utils.uploadutils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.room.Room;

import com.talvoria.utils.uploadutils.db.dao.TaskDao;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;
import com.talvoria.utils.uploadutils.upload.upload.TaskState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The upload task table as TaskDaoManager opens it: tasks outlive the database being closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskDatabaseTest {

    /**
     * Every call opens the same named database, so a second open sees what the first wrote;
     * main-thread queries are allowed because the test calls the DAO directly.
     */
    private static TaskDatabase open() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), TaskDatabase.class, "upload_task.db")
                .allowMainThreadQueries().build();
    }

    @Test
    public void tasksAreKeptAcrossReopenAndFoundByStatus() {
        TaskDatabase db = open();
        TaskEntity task = new TaskEntity();
        task.setTaskId("1712345678901-48213");
        task.setUrl("/sdcard/a.jpg");
        task.setRealUrl("/sdcard/a.jpg");
        task.setTaskStatus(TaskState.TASK_STATUS_INIT);
        task.setTotalSize(100L);
        task.setTitle("item-1");
        db.taskDao().insert(task);
        TaskEntity other = new TaskEntity();
        other.setTaskId("1712345678902-7");
        // A task with only its id set still inserts, so getAll counts two.
        db.taskDao().insert(other);
        db.close();

        db = open();
        TaskDao dao = db.taskDao();
        TaskEntity read = dao.getById("1712345678901-48213");
        assertEquals("/sdcard/a.jpg", read.getRealUrl());
        assertEquals("item-1", read.getTitle());
        assertEquals(100L, read.getTotalSize());
        assertEquals(2, dao.getAll().size());

        read.setTaskStatus(TaskState.TASK_STATUS_UPLOADING);
        read.setUploadUrl("https://oss.example/a.jpg");
        // Only this task moves to uploading, since the other one's status was never set, so the
        // filter returns exactly one row.
        dao.update(read);
        assertEquals(1, dao.getAllUploading().size());
        assertEquals("https://oss.example/a.jpg", dao.getAllUploading().get(0).getUploadUrl());

        dao.delete(read);
        assertNull(dao.getById("1712345678901-48213"));
        assertEquals(1, dao.getAll().size());
        db.close();
    }
}
