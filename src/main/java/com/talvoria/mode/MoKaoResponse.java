/*
 * Extends BaseMode with one DataBean in which offset is the only int; the numbered content and
 * score fields, the counts and the ids are all Strings.
 */
package com.talvoria.mode;

public class MoKaoResponse extends  BaseMode{

    public DataBean data;


    public static class DataBean {

        public String title;
        public String time;
        public String total_count;
        public int offset;
        public String content_1;
        public String score_1;
        public String content_2;
        public String score_2;
        public String content_3;
        public String exercise_log_id;
        public String score;

    }
}
