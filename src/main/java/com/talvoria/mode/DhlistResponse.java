/*
 * Lists exchanged courses with their course info, pricing and playback state. An is_shenhe flag
 * sits beside data.
 */
package com.talvoria.mode;

import java.util.List;

public class DhlistResponse extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        public List<CourseBean> course;

        public static class CourseBean {

            public int id;
            /**
             * dh_id, code and section_id are Strings, while id and course_id are ints.
             */
            public String dh_id;
            public String code;
            public String change_date;
            public String section_id;
            public String pay_time;
            public String course_name;
            public String type;
            public String validate;
            public String photo;
            public String title;
            public int course_id;
            /**
             * star is a double, while money and keshi are Strings that need parsing for math.
             */
            public double star;
            public String money;
            public String keshi;
            public int paid;
            public int buyed;
            /**
             * keshi_left is a String, so comparing it with keshi needs parsing.
             */
            public String keshi_left;
            public String teacher_name;
            /**
             * expired, paid and buyed are int flags, while bo_status is a String and needs equals
             * for comparison.
             */
            public int expired;
            public String bo_status;
            public int view;

        }
    }
}
