/*
 * Wraps an upload reply: a code and message, plus the record name, audio ID and success flag.
 */
package com.talvoria.aitape.bean;

public class UploadAudioStringBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String recordName;
        public String audioId;
        public boolean success;
    }
}
