/*
 * Mutable row of task_info that Room reads and writes through the getters and setters. taskId is
 * the primary key, and taskStatus is stored under the column name uploadingStatus.
 */
package com.talvoria.utils.uploadutils.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 上传任务:task_info 表的一行。url 是本地图片,uploadUrl 是上传完成后的地址。
 */
@Entity(tableName = "task_info")
public class TaskEntity {
    @PrimaryKey
    @NonNull
    private String taskId = "";
    private String userId;
    private String modelId;
    private String title;
    private String url;
    /**
     * The file that is uploaded.
     */
    private String realUrl;
    /**
     * Empty until the upload finishes.
     */
    private String uploadUrl;
    /**
     * One of the TaskState values. TaskDao's queries name the column uploadingStatus.
     */
    @ColumnInfo(name = "uploadingStatus")
    private int taskStatus;
    /**
     * Total and current size of the upload. TaskUtils turns them into a percentage and shows 0
     * while totalSize is 0.
     */
    private long totalSize;
    private long currentSize;

    @NonNull
    public String getTaskId() {
        return taskId;
    }

    /**
     * Must not be null: the column is NOT NULL, and it is the key that update and delete match on.
     */
    public void setTaskId(@NonNull String taskId) {
        this.taskId = taskId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }
}
