/*
 * Lazily created singleton that forwards upload-queue initialisation to UploadManager and keeps a
 * debug flag that is only stored and returned here.
 */
package com.talvoria.utils.uploadutils.upload;

import com.talvoria.utils.uploadutils.upload.upload.UploadManager;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 功能: 上传管理
 */
public class UploadClientManager {

    private static UploadClientManager mInstance;

    private static final ReentrantLock LOCK = new ReentrantLock();

    private boolean mDebug = false;

    private UploadClientManager() { }

    /**
     * Takes the lock on every call, so concurrent first calls create exactly one instance.
     */
    public static UploadClientManager getInstance() {
        try {
            LOCK.lock();

            if (null == mInstance) {
                mInstance = new UploadClientManager();
            }
        } finally {
            LOCK.unlock();
        }

        return mInstance;
    }

    /**
     * 初始化
     */
    public void init() {
        UploadManager.getInstance().init();
    }

    public void init(int maxUploading) {
        // Passes maxUploading through to UploadManager's own init overload.
        UploadManager.getInstance().init(maxUploading);
    }

    /**
     * 测试使用
     */
    public void setDebug(boolean isDebug) {
        mDebug = isDebug;
    }

    /**
     * 测试使用
     */
    public boolean isDebug() {
        return mDebug;
    }
}
