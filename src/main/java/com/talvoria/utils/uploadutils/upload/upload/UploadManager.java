/*
 * Keeps one process-wide upload queue shared by all callers. addTask registers a task by its id
 * and appends it to the waiting list, and schedule moves tasks from the head of that list into the
 * uploading list and starts them while fewer than maxUploading are running. A task leaves the
 * uploading list when it reports through onTaskOver or is cancelled, and each removal calls
 * schedule again so that the next waiting task starts. Every change to the lists happens inside
 * synchronized methods of the single instance.
 */
package com.talvoria.utils.uploadutils.upload.upload;

import com.talvoria.utils.uploadutils.db.daomanager.TaskDaoManager;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 功能: 上传队列。At most maxUploading tasks upload at once; the others wait in the order they were
 * added. A cancelled task leaves the queue and the task table.
 */
public class UploadManager {
    private static volatile UploadManager instance;

    /**
     * Every task known by id, whether waiting, uploading, finished or failed; getTask also fills
     * it from the task table.
     */
    private final Map<String, UploadTask> tasks = new HashMap<>();
    /**
     * FIFO order: poll takes from the head and add appends to the tail.
     */
    private final LinkedList<UploadTask> waiting = new LinkedList<>();
    private final List<UploadTask> uploading = new ArrayList<>();
    /**
     * Limit on concurrent uploads. A lower value set through init(int) only takes effect as
     * running tasks end, because schedule never stops a running task.
     */
    private int maxUploading = 3;

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        init(maxUploading);
    }

    public synchronized void init(int maxUploading) {
        this.maxUploading = maxUploading;
    }

    /**
     * Queues the task, again after an error as well.
     */
    public synchronized void addTask(UploadTask task) {
        tasks.put(task.getTaskEntity().getTaskId(), task);
        // The contains checks keep a task that is already waiting or running from being queued
        // twice. A finished or failed task is in neither list, so it goes back to the end of the
        // queue.
        if (!waiting.contains(task) && !uploading.contains(task)) {
            task.queue();
            waiting.add(task);
        }
        schedule();
    }

    /**
     * The task of this id; a stored task that was not queued since the start gets a task that is
     * not running. Null when no such task is stored.
     */
    public synchronized UploadTask getTask(String taskId) {
        UploadTask task = tasks.get(taskId);
        if (task == null) {
            TaskEntity entity = TaskDaoManager.instance().getById(taskId);
            if (entity != null) {
                // The task is built from the stored row but is neither queued nor run; it starts
                // only once it is passed to addTask.
                task = new UploadTask(entity);
                tasks.put(taskId, task);
            }
        }
        return task;
    }

    /**
     * Stops the task and deletes it; a null task is ignored.
     */
    public synchronized void cancelTask(UploadTask task) {
        if (task == null) {
            return;
        }
        String taskId = task.getTaskEntity().getTaskId();
        // The task leaves both lists before cancel so that the schedule call below can't start it
        // again.
        tasks.remove(taskId);
        waiting.remove(task);
        uploading.remove(task);
        task.cancel();
        TaskDaoManager.instance().deleteById(taskId);
        schedule();
    }

    synchronized void onTaskOver(UploadTask task) {
        uploading.remove(task);
        schedule();
    }

    private void schedule() {
        // Example: with maxUploading 3, two tasks uploading and four waiting, one pass starts the
        // head of waiting and the loop stops at three running.
        while (uploading.size() < maxUploading && !waiting.isEmpty()) {
            UploadTask task = waiting.poll();
            uploading.add(task);
            // run only starts the upload, and it is called while this manager's lock is held; the
            // result comes back later through onTaskOver.
            task.run();
        }
    }
}
