/*
 * Maps a list of search columns: each DataBean is a titled category holding a list of SonBean
 * subcategories with the same cat_id, is_lock, show_area, sort and title fields.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class SearchColumnBean {


    public List<DataBean> data;
    public int is_shenhe;
    public String msg;
    public int status;

    /**
     * Serializable together with SonBean, so one column and its children can be written out alone;
     * the outer bean is not Serializable.
     */
    public static class DataBean implements Serializable {


        public String cat_id;
        public int is_lock;
        public String key;
        public int show_area;
        public List<SonBean> son;
        public int sort;
        public String special;
        public String title;

        public static class SonBean implements Serializable {

            public String cat_id;
            public int is_lock;
            public int show_area;
            public int sort;
            public String title;
        }
    }
}
