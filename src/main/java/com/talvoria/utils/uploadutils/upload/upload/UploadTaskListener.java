/*
 * Callbacks for an UploadTask's queueing, progress, completion, error and cancellation.
 */
package com.talvoria.utils.uploadutils.upload.upload;

/**
 * 功能: 上传过程监听
 */
public interface UploadTaskListener {

    void onCancel(UploadTask task);

    void onError(int errorCode, UploadTask task, int cancel);

    void onFinish(UploadTask task);

    void onQueue(UploadTask task);

    void onUploading(UploadTask task, long total, long current);
}
