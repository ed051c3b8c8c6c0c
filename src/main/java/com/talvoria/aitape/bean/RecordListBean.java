/*
 * Holds a code and a page of record items, each giving an audio ID, a file name, and upload and
 * existence flags.
 */
package com.talvoria.aitape.bean;

import java.util.List;

public class RecordListBean {


    /**     状态码     */
    public int code;
    public DataBean data;


    public static class DataBean {
        /**     总条数     */
        public int total;
        public List<RecordItemBean> list;
    }

    /**
     * Upload and existence flags are booleans here, unlike the string isUploaded flag in
     * BLEAudioFileItem.
     */
    public static class RecordItemBean {
        /**     唯一音频 ID     */
        public String audioId;
        /**     录音文件名     */
        public String recordName;
        /**     文件是否已上传     */
        public boolean isUploaded;
        /**     文件是否存在     */
        public boolean exists;

    }
}
