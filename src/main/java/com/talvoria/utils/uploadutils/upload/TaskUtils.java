/*
 * Looks up the live UploadTask by id in UploadManager to decide what a picture cell shows. It also
 * subscribes to that task so that each change is copied into the cell's entity and redrawn on the
 * main thread. A task that UploadManager no longer knows is treated as finished.
 */
package com.talvoria.utils.uploadutils.upload;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.talvoria.utils.uploadutils.db.entity.TaskEntity;
import com.talvoria.utils.uploadutils.upload.upload.TaskState;
import com.talvoria.utils.uploadutils.upload.upload.UploadManager;
import com.talvoria.utils.uploadutils.upload.upload.UploadTask;
import com.talvoria.utils.uploadutils.upload.upload.UploadTaskListener;
import com.talvoria.widget.ProgressImageView;

/**
 * 功能: 图片上传格子显示任务的状态。
 */
public class TaskUtils {

    /**
     * Progress while waiting or uploading, a retry hint after an error, nothing once uploaded.
     */
    public static void showStatus(String taskId, TextView tvProgress, ProgressImageView imageView) {
        UploadTask task = UploadManager.getInstance().getTask(taskId);
        // A missing task counts as finished, so cells for completed or unknown ids show no
        // progress text.
        int status = task == null ? TaskState.TASK_STATUS_FINISH : task.getTaskEntity().getTaskStatus();
        if (status == TaskState.TASK_STATUS_FINISH) {
            tvProgress.setVisibility(View.GONE);
            imageView.setProgress(100);
        } else if (status == TaskState.TASK_STATUS_ERROR || status == TaskState.TASK_STATUS_CANCEL) {
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText("点击重试");
            imageView.setProgress(0);
        } else {
            // task is non-null here, because a null task was already mapped to the finished status
            // above.
            TaskEntity entity = task.getTaskEntity();
            // Integer percentage, 0 while totalSize is 0. For example, 350 of 1000 gives 35;
            // multiplying by 100 before dividing keeps the result from truncating to 0.
            int progress = entity.getTotalSize() > 0 ? (int) (entity.getCurrentSize() * 100 / entity.getTotalSize()) : 0;
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(progress + "%");
            imageView.setProgress(progress);
        }
    }

    /**
     * Keeps the cell's entity (status and upload address) and views in step with its task. The
     * views change only while the cell's tag is still this task's id.
     */
    public static void addUpdateUIListener(Context context, final TaskEntity entity, final View itemView,
                                           final TextView tvProgress, final ProgressImageView imageView) {
        final UploadTask task = UploadManager.getInstance().getTask(entity.getTaskId());
        // With no task there is nothing to follow, and the entity keeps its current values.
        if (task == null) {
            return;
        }
        // Syncs once straight away so the entity is current before the first callback arrives.
        copyState(task, entity);
        // Every callback is posted to the main looper, so the views are only ever changed on the
        // UI thread.
        final Handler handler = new Handler(context.getMainLooper());
        final Runnable update = () -> {
            copyState(task, entity);
            // Otherwise a recycled view, now tagged for another task, would be redrawn with this
            // task's progress.
            if (entity.getTaskId().equals(itemView.getTag())) {
                showStatus(entity.getTaskId(), tvProgress, imageView);
            }
        };
        // All five callbacks do the same thing: they read the task's current entity and ignore the
        // callback arguments.
        task.setListener(new UploadTaskListener() {
            @Override
            public void onCancel(UploadTask task) {
                handler.post(update);
            }

            @Override
            public void onError(int errorCode, UploadTask task, int cancel) {
                handler.post(update);
            }

            @Override
            public void onFinish(UploadTask task) {
                handler.post(update);
            }

            @Override
            public void onQueue(UploadTask task) {
                handler.post(update);
            }

            @Override
            public void onUploading(UploadTask task, long total, long current) {
                handler.post(update);
            }
        });
    }

    /**
     * Copies only the status, upload address and sizes; the ids, title and local urls stay as the
     * cell had them.
     */
    private static void copyState(UploadTask task, TaskEntity entity) {
        TaskEntity state = task.getTaskEntity();
        entity.setTaskStatus(state.getTaskStatus());
        entity.setUploadUrl(state.getUploadUrl());
        entity.setCurrentSize(state.getCurrentSize());
        entity.setTotalSize(state.getTotalSize());
    }
}
