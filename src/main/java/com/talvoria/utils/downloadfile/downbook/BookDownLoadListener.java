package com.talvoria.utils.downloadfile.downbook;

import com.talvoria.utils.downloadfile.downvideo.VideoDownLoadListener;

/**
 * 听书下载监听器,回调同视频下载监听器。
 */
public interface BookDownLoadListener extends VideoDownLoadListener {
}
