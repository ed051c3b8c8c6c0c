/*
 * Maps a generic status, msg and data reply whose DataBean gathers fields from several exercise
 * results; a given reply may fill only some of them, leaving the rest null or 0.
 */
package com.talvoria.mode;

public class SimpleResponse {

    /**
     * status : 0
     * msg : 领取成功！
     * data : {"exercise_log_id":"RS2019118146"}
     */

    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * exercise_log_id : RS2019118146
         */

        public String exercise_log_id;


        public String rate;
        public String total_count;


        /**
         * Counts are ints, while the ratios and total_count are strings.
         */
        public int right_count;

        public int wrong_count;

        public String right_ratio;

        public String wrong_ratio;
        public int last_offset;

        public int offset;

        public int is_last_pattern;

        public String is_pattern;

        public String last_exercise_log_id;

        public int last_total_count;
    }
}
