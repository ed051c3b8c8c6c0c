/*
 * Extends BaseMode with one DataBean that holds a record, a nested CourseBean and a list of
 * UsersBean; there is no logic.
 */
package com.talvoria.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MkResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {

        public int id;
        public String title;
        public String start_time;
        @SerializedName("status")
        public int statusX;
        public String status_name;
        public int total_time;
        public int ti_count;
        public int course_id;
        public int exam_log_id;
        public CourseBean course;
        public int is_bm;
        public int bm_count;
        public List<UsersBean> users;

        public static class CourseBean {

            public int id;
            public String type;
            public String title;
            public String photo;
            public String sub_title;
        }

        public static class UsersBean {

            public int id;
            public String nickname;
            public String avatar;
            /**
             * score is a String, not a number, so it must be parsed before any comparison.
             */
            public String score;
            public String mobile;
        }
    }
}
