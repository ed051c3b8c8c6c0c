/*
 * Holds a listing page response: a paged list of books nested as data.data.data, plus left and
 * bottom category lists and search filter entries.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class BookOtherBean {

    public int status;
    public String msg;
    public int is_shenhe;
    public DataBean data;

    public static class DataBean {
        public DataBean1 data;
        public List<LeftCateBean> left_cate;
        /**
         * Reuses LeftCateBean, so bottom categories have the same id, name, pid and sort fields.
         */
        public List<LeftCateBean> bottom_cate;
        public List<SearchListBean> search_list;

        public static class DataBean1 {

            /**
             * The paging values are Strings here, unlike the int fields of BaseListParent.
             */
            public String current_page;
            public String last_page;
            public String per_page;
            public String total;
            public List<DataBean2> data;

            public static class DataBean2 implements Serializable{
                /**
                 * An Integer, so it is null rather than 0 when the JSON has no id.
                 */
                public Integer id;
                public String name;
                public String brief_introduce;
                public String episode_sum;
                public String play_sum;
                public String picture;
                public String collection;
                public int is_vip;
                public int section_num;
            }

        }

        public static class LeftCateBean implements Serializable{

            public String id;
            public String name;
            public String pid;
            public String sort;
        }

        public static class SearchListBean implements Serializable{
            /**
             * search_id : 1
             * title : 人文社科
             */

            public String search_id;
            public String title;
            /**
             * Starts false unless the JSON carries this key, so it can hold selection state set on
             * the client.
             */
            public boolean isCheck;
        }
    }


}
