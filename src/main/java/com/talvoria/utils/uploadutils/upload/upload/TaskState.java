package com.talvoria.utils.uploadutils.upload.upload;

/**
 * 功能: 上传任务状态列表
 */
public class TaskState {
    // 0：初始化
    public static final int TASK_STATUS_INIT = 0;
    // 1：队列中
    public static final int TASK_STATUS_QUEUE = 1;
    // 2：上传中
    public static final int TASK_STATUS_UPLOADING = 2;
    // 3：上传取消
    public static final int TASK_STATUS_CANCEL = 3;
    // 4：上传错误
    public static final int TASK_STATUS_ERROR = 4;
    // 5：上传完成
    public static final int TASK_STATUS_FINISH = 5;
}
