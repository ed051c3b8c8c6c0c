/*
 * Reports upload progress as strings, total first, then completion with urlFinal.
 */
package com.talvoria.utils.uploadutils.upload.upload;

/**
 * 功能: 上传数据回调
 */
public interface OnUploadingListener {
    void onDownLoading(String totalSize, String currentSize);

    void onDownLoadComplete(String urlFinal);
}
