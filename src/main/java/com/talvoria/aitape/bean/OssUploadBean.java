/*
 * Wraps an upload result: a code and message plus the stored file's size in bytes, its link and
 * its original name.
 */
package com.talvoria.aitape.bean;

public class OssUploadBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        /**
         * 文件大小，单位字节
         */
        public long fileSize;
        /**
         * 文件链接
         */
        public String url;
        /**
         * 原文件名
         */
        public String originalFilename;
    }
}
