/*
 * Holds an ad reply as a status code plus one DataBean with image, link, title, course and jump
 * fields. All fields are private with getters only, and nothing shown assigns them, so unset ints
 * read 0 and unset strings and data read null.
 */
package com.talvoria.mode;

public class AdBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int type;
        private String img_url;
        private String url;
        private String title;
        /**
         * course_id is an int while course_type is a String, so callers must handle them as
         * different types.
         */
        private int course_id;
        private String course_type;
        private int jump_type;
        private String wx_id;
        private String wx_path;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public int getCourse_id() {
            return course_id;
        }

        public String getCourse_type() {
            return course_type;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getWx_id() {
            return wx_id;
        }

        public String getWx_path() {
            return wx_path;
        }
    }
}
