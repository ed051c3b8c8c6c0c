/*
 * Wraps one stored task row and drives its upload. queue marks it queued; run marks it uploading
 * and starts an UploadClient whose progress and final answer update the row and the listener;
 * cancel marks it cancelled and stops the client. On success or error the task hands itself back
 * to UploadManager.onTaskOver so that the manager can start the next waiting task. The entity's
 * status also serves as the cancel flag that both answer callbacks check first.
 */
package com.talvoria.utils.uploadutils.upload.upload;

import com.talvoria.utils.Url;
import com.talvoria.utils.uploadutils.db.daomanager.TaskDaoManager;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;
import com.talvoria.utils.uploadutils.upload.UploadClient;

/**
 * 功能: 一个上传任务,把 realUrl 的文件传到 oss。Every state change is written to the task table;
 * run() only starts the upload, which goes on asynchronously.
 */
public class UploadTask implements Runnable {
    private final TaskEntity taskEntity;
    private UploadTaskListener listener;
    /**
     * Set by each run so that cancel can stop the upload in progress; it is null until the first
     * run.
     */
    private UploadClient uploadClient;

    public UploadTask(TaskEntity taskEntity) {
        this.taskEntity = taskEntity;
    }

    public TaskEntity getTaskEntity() {
        return taskEntity;
    }

    /**
     * One listener per task; a new one replaces the old.
     */
    public void setListener(UploadTaskListener listener) {
        this.listener = listener;
    }

    void queue() {
        setStatus(TaskState.TASK_STATUS_QUEUE);
        if (listener != null) {
            listener.onQueue(this);
        }
    }

    @Override
    public void run() {
        setStatus(TaskState.TASK_STATUS_UPLOADING);
        final UploadClient client = new UploadClient();
        uploadClient = client;
        client.setOnUploadProgress((currentSize, totalSize) -> {
            // Progress sizes are kept in the entity in memory only. setStatus is what writes the
            // row, so the sizes reach the table at the next state change.
            taskEntity.setCurrentSize(currentSize);
            taskEntity.setTotalSize(totalSize);
            if (listener != null) {
                listener.onUploading(this, totalSize, currentSize);
            }
        });
        client.upload(taskEntity.getRealUrl(), new UploadClient.OnUploadListener() {
            @Override
            public void onSuccess(String url) {
                // A cancelled task's late answer is dropped.
                if (taskEntity.getTaskStatus() == TaskState.TASK_STATUS_CANCEL) {
                    return;
                }
                // The stored upload url is the OSS_URL prefix joined to the path the client
                // returned.
                taskEntity.setUploadUrl(Url.OSS_URL + url);
                setStatus(TaskState.TASK_STATUS_FINISH);
                if (listener != null) {
                    listener.onFinish(UploadTask.this);
                }
                UploadManager.getInstance().onTaskOver(UploadTask.this);
            }

            @Override
            public void onError() {
                // Same check as in onSuccess: a cancelled task neither changes state nor calls
                // onTaskOver.
                if (taskEntity.getTaskStatus() == TaskState.TASK_STATUS_CANCEL) {
                    return;
                }
                setStatus(TaskState.TASK_STATUS_ERROR);
                if (listener != null) {
                    listener.onError(TaskState.TASK_STATUS_ERROR, UploadTask.this, 0);
                }
                UploadManager.getInstance().onTaskOver(UploadTask.this);
            }
        });
    }

    void cancel() {
        // This status is set in memory only, not through setStatus; UploadManager deletes the row
        // right after this call.
        taskEntity.setTaskStatus(TaskState.TASK_STATUS_CANCEL);
        if (uploadClient != null) {
            uploadClient.cancel();
        }
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    /**
     * Every state change is written to the task table at once, together with whatever sizes and
     * url the entity holds.
     */
    private void setStatus(int status) {
        taskEntity.setTaskStatus(status);
        TaskDaoManager.instance().update(taskEntity);
    }
}
