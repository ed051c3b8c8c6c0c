/*
 * Extends BasicResponse's code and message with a data block saying whether a record was created,
 * its ID and whether it already existed.
 */
package com.talvoria.aitape.bean;

public class CreateRecordBean extends BasicResponse{

    /**业务数据*/
    public DataBean data;


    public static class DataBean {

        /**
         * 是否创建成功
         */
        public boolean success;
        /**
         * 录音记录ID（用于后续上传关联）
         */
        public String recordId;
        /**
         * 录音记录是否已存在
         */
        public boolean isExisting;

    }
}
