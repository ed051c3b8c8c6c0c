/*
 * Response listing tabs, each with title, cat_id, special, key and int is_lock and show_area
 * fields; data and its items are Serializable.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class InfoFirstTabBean {

    public int status;
    public String msg;
    public DataBean data;
    public int is_shenhe;

    public static class DataBean implements Serializable {
        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public int is_lock;

            public int show_area;
            public String cat_id;
            public String title;
            public String special;
            public String key;

        }
    }
}
