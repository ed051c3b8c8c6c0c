/*
 * Result of a submission: status, msg and a data block with image url, titles, count_day, three
 * single-letter String fields and xz_url.
 */
package com.talvoria.mode;

public class HealthDakaSubmitBean {

    public int status;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public String img_url;
        public String title;
        public String sub_title;
        public int count_day;
        public String m;
        public String d;
        public String y;
        public String xz_url;

    }
}
