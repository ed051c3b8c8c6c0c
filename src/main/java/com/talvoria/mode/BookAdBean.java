/*
 * Holds a list of book ads, each with display text, image, target url or book_id, button title,
 * and int style, time, type and amount settings.
 */
package com.talvoria.mode;

import java.util.List;

public class BookAdBean {

    public int status;
    public String msg;
    public int is_shenhe;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String title;
        public String content;
        public String ad_type;
        public String ad_type_name;
        public String img_url;
        public String url;
        public String book_id;
        public int style;
        public int time;
        public int type;
        public int amount;
        public String but_title;
    }
}
