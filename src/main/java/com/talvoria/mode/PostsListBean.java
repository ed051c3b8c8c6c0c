/*
 * Holds a list of posters, each with a picture URL and day, week, year and month as separate
 * strings, read through getters over private fields.
 */
package com.talvoria.mode;

import java.util.List;

public class PostsListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * All date parts are Strings, so building a date or sorting by them needs parsing first;
         * as strings, "10" sorts before "9".
         */
        private String picture_url;
        private String day;
        private String week;
        private String year;
        private String month;

        public String getPicture_url() {
            return picture_url;
        }

        public String getDay() {
            return day;
        }

        public String getWeek() {
            return week;
        }

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }
    }
}
