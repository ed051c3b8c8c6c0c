package com.talvoria.utils.downloadfile.downbook;

import com.talvoria.utils.downloadfile.downvideo.VideoTaskInfo;

/**
 * 听书下载的任务信息,同视频任务信息。
 */
public class BookTaskInfo extends VideoTaskInfo {
}
