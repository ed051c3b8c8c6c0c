package com.talvoria.aitape.bean;

import com.lorrero.blesdk.models.BLEAudioFile;

public class BLEAudioFileItem {
    //文件名
    public String fileName;
    //文件类型 AAC ASR
    public BLEAudioFile.AudioFileType fileType;
    //下载状态
    public BLEAudioFile.DownloadStatus downloadStatus;
    //文件存放硬盘路径
    public String filePath;
    //文件大小(已找到)
    public long fileSize;

    /**
     * 录音时间
     */
    public String recordTime;
    /**
     * 录音编号
     */
    public String recordName;
    /**
     * 录音类型
     */
    public String recordType;
    /**
     * 是否上传云端（0否 1是）
     */
    public String isUploaded;
    /**
     * 是否转文（0否 1是）
     */
    public String isTranscribed;
    /**
     * 录音时长（秒）
     */
    public long duration;
    public String audioId;
    public String recordNickName;
    /**
     * 文件存放的服务器路径
     */
    public String audioUrl;
    /**
     * recordTimestamp is a long held apart from the string recordTime; nothing here keeps the two
     * in step.
     */
    public long recordTimestamp;
    /**
     * true云端 false 本地
     */
    public boolean exists;

    public String nickName;
    //用于断点传输开始下载
    public String fileUrl;

    public int transferProgress;//传输进度条
    public int transcriptStatus;//转文状态
    /**
     * Only the codes 0, 1 and 5 are named for uploadState.
     */
    public int uploadState;//上传状态 0:未上传 1:已上传 5:上传中


    /**
     * Sets only name, type and status; every other field keeps its default (null, 0 or false)
     * until assigned.
     */
    public BLEAudioFileItem(String fileName, BLEAudioFile.AudioFileType fileType, BLEAudioFile.DownloadStatus downloadStatus) {
        this.fileName = fileName;
        this.fileType = fileType;
        this.downloadStatus = downloadStatus;
    }



}
