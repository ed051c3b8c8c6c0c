/*
 * Maps a reply carrying a study_log_id, kept as a String, plus is_shenhe on top of BaseMode.
 */
package com.talvoria.mode;

public class StudyLogResponse extends BaseMode {


    /**
     * data : {"study_log_id":"1000000000"}
     * is_shenhe : 1
     */

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        /**
         * study_log_id : 1000000000
         */

        public String study_log_id;
    }
}
