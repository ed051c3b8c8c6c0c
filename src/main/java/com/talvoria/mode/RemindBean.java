/*
 * Holds a list of reminder entries and an int status. Each entry has ids, type codes, a title and
 * an expiretime string. Fields have getters but no setters, so they are only filled reflectively,
 * as a JSON mapper does. Absent ints read as 0 and absent objects as null.
 */
package com.talvoria.mode;

import java.util.List;

public class RemindBean {

    private List<DataBean> data;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {
        private int id;
        private String type;
        private int tz_type;
        private String course_type;
        private int course_id;
        private String expiretime;
        private String title;
        /**
         * This field is public and has no getter, so callers read desc directly.
         */
        public String desc;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getTz_type() {
            return tz_type;
        }

        public String getCourse_type() {
            return course_type;
        }

        public int getCourse_id() {
            return course_id;
        }

        public String getExpiretime() {
            return expiretime;
        }

        public String getTitle() {
            return title;
        }
    }
}
