// Stand-in for BaiJiaYun's download listener (no registry serves it): the events the app handles.
package com.baijiayun.download;

import com.baijiayun.network.HttpException;

public interface DownloadListener {
    void onStarted(DownloadTask task);

    void onProgress(DownloadTask task);

    void onPaused(DownloadTask task);

    void onFinish(DownloadTask task);

    void onDeleted(DownloadTask task);

    void onError(DownloadTask task, HttpException e);
}
