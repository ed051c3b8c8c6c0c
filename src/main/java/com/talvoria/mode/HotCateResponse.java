/*
 * Paged article response: HotCateBean carries current_page, last_page, per_page and total plus two
 * lists, data and list, with the same DataBean element type.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class HotCateResponse extends BaseMode implements Serializable {


    public HotCateBean data;

    public static class HotCateBean implements Serializable{

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBean> data;
        /**
         * Same element type as data; which of the two is filled depends on the keys in the
         * payload, so read the one the endpoint sends.
         */
        public List<DataBean> list;

        public static class DataBean implements Serializable{

            public int id;
            public String title;
            public String add_time;
            /**
             * cat_id and sub_cat_id are Strings here, unlike the int cat_id in sibling beans.
             */
            public String cat_id;
            public String sub_cat_id;
            public String time;
            public String source;
            public int view;
            public String article_link;
        }
    }
}
