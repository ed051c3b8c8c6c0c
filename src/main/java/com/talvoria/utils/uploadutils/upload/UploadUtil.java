/*
 * Turns a list of local file paths into persisted upload tasks. In list order, each path gets a
 * TaskEntity that is saved through TaskDaoManager and then queued in UploadManager; an empty list
 * does nothing.
 */
package com.talvoria.utils.uploadutils.upload;

import com.talvoria.utils.uploadutils.db.daomanager.TaskDaoManager;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;
import com.talvoria.utils.uploadutils.upload.upload.TaskState;
import com.talvoria.utils.uploadutils.upload.upload.UploadManager;
import com.talvoria.utils.uploadutils.upload.upload.UploadTask;

import java.util.List;
import java.util.Random;

/**
 * 功能: 新增上传实体保存并添加队列任务
 */
public class UploadUtil {

    /**
     * 新增上传实体保存并添加队列任务
     */
    public static void addUploadTask(int userId, int modelId, List<String> paths) {
        for (int i = 0; i < paths.size(); i++) {
            TaskEntity taskEntity = new TaskEntity();
            // The id is the current milliseconds, a dash, then a random number from 0 to 999998.
            taskEntity.setTaskId(System.currentTimeMillis() + "-" + new Random().nextInt(999999));
            taskEntity.setUserId("" + userId);
            taskEntity.setModelId("" + modelId);
            taskEntity.setUrl(paths.get(i));
            taskEntity.setRealUrl(paths.get(i));
            taskEntity.setTaskStatus(TaskState.TASK_STATUS_INIT);
            taskEntity.setTotalSize(100L);
            // Titles count from 1, so the path at index 0 becomes item-1.
            taskEntity.setTitle("item-" + (i + 1));

            TaskDaoManager.instance().insert(taskEntity);

            // 从数据库重新读取实体后添加任务进队列
            TaskEntity entity =  TaskDaoManager.instance().getById(taskEntity.getTaskId());
            UploadManager.getInstance().addTask(new UploadTask(entity));

        }
    }
}
