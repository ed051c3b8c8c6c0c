/*
 * Extends BaseMode with one DataBean wrapping a DetailBean, whose dates and times are separate
 * Strings and whose only ints are id and study_count.
 */
package com.talvoria.mode;

public class MrCourseDetailResponse extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {

        public DetailBean detail;

        public static class DetailBean {

            public int id;
            public String title;
            public String content;
            public String photo;
            public String start_date;
            public String start_time;
            public String end_date;
            public String end_time;
            public int study_count;

        }
    }
}
