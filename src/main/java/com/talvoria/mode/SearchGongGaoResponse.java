/*
 * Maps a search reply whose DataBean holds two lists: ListBean articles with a time range, link,
 * category ids and keywords, and NewsCateBean categories that each hold SonBean subcategories.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchGongGaoResponse extends BaseMode {

    public DataBean data;

    public static class DataBean implements Serializable {
        public List<ListBean> list;
        public List<NewsCateBean> news_cate;

        public static class NewsCateBean implements Serializable {
            /**
             * cat_id : 1
             * title : 公务员考试
             * show_area : 1
             * special : gk
             */

            public String cat_id;
            /**
             * md_type is not in the sample above and reads 0 when the JSON omits it.
             */
            public int md_type;
            public int show_area;
            public String special;
            public String title;
            /**
             * Null when a category has no son key; each child carries only cat_id and title.
             */
            public List<SonBean> son;


            public static class SonBean {
                /**
                 * cat_id : 14
                 * title : 选调生
                 */
                public String cat_id;
                public String title;
            }
        }

        public static class ListBean {

            public String add_time;
            public String article_link;
            public int cat_id;
            public String cat_name;
            public String content;
            public String end_time;
            public int id;
            public int is_bm;
            /**
             * Declared as ArrayList, not List, so Gson builds an ArrayList; a JSON string in place
             * of an array here makes the parse fail.
             */
            public ArrayList<String> keywords;
            public String special;
            public String start_time;
            public int sub_cat_id;
            public String title;
            public int view;
        }
    }
}
