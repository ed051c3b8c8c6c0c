/*
 * Holds a book's details: metadata, flags for collect, like, purchase and VIP, a list of sections
 * with file and video urls, and a titled recommendation list. DataBean and ZjListBean are
 * Serializable so they can be passed through an Intent.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class BookInfoResponse extends BaseMode implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable{

        public String id;
        public String name;
        public String picture;
        public String price;
        public String online_time;
        public RecommendBean recommend;
        /**
         * Flags arrive in mixed forms: is_collect, is_like, is_buyed and is_vip are ints, while
         * is_hot, is_recommend, is_show and is_delete are Strings, so each must be compared in its
         * own type.
         */
        public int is_collect;
        public int is_like;
        public int is_buyed;
        /**
         * Each ZjListBean entry is one section, with its own VIP, payment and read_vip_status
         * flags.
         */
        public List<ZjListBean> section;
        public String play_sum;
        public String collect_sum;
        public int single_book_status;
        public String introduce;//简介
        public String disclaimer;
        public String brief_introduce;
        public int is_vip;
        public String episode_sum;
        public String sort;
        public String sort_px;
        public int is_ai;
        public String words;
        public String add_time;
        public String is_hot;
        public String is_recommend;
        public String is_show;
        public String due_time;
        public String is_delete;
        public String color;
        public String praise_num;
        public String label_name;
        public int read_vip_status;
        public String share_url;

        public static class ZjListBean implements Serializable{

            public String id;
            public String file_url;
            public String name;
            /**
             * duration is an int while fileLength is a double, so the two are read with different
             * types.
             */
            public int duration;
            public int single_book_status;
            public double fileLength;
            public int is_paid;
            public String is_present;
            public String add_time;
            public String listen_book_id;
            public String episode_number;
            public String video_url;
            public String online_time;
            public int read_vip_status;
            public int is_vip;
            /**
             * isChecked starts false unless the JSON carries it, so it can hold selection state
             * set on the client.
             */
            public boolean isChecked;
            public int schedule_time;
        }

        public static class RecommendBean {

            public String title;
            public List<ListBean> list;

            public static class ListBean {

                public int id;
                public String name;
                public String picture;
                public String column;
                public int is_vip;
            }
        }
    }
}
