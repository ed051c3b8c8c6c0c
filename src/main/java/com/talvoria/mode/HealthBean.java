package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

/**
 * Response for a page built from blocks: group, service, video, life_hall, banner_list and a
 * column list, each a nested bean with its own title, url or image fields. Unlike most sibling
 * responses here, status and is_shenhe are Strings. Only LifeHallBean and its ListBean implement
 * Serializable, so only those can be handed on through Java serialization.
 */
public class HealthBean {

    /**
     * Declared as String, so compare it as text; comparing it with an int literal, as int fields
     * in sibling beans allow, does not compile.
     */
    public String status;
    public String msg;
    public String is_shenhe;
    public DataBean data;


    public static class DataBean {

        public GroupBean group;
        public ServiceBean service;
        public VideoBean video;
        public LifeHallBean life_hall;
        /**
         * A single object holding between_time and the banner list, not a list itself.
         */
        public BannerListBean banner_list;
        public List<ColumnBean> column;


        public static class GroupBean {

            public String img;
            public String brief;
            public String url;
            public String title;
            public String channel;
            public String year;
            public int index;
            public String number;


        }

        public static class ServiceBean {

            public String url;
            public String title;
            public String sub_title;


        }

        public static class VideoBean {

            public int index;
            public String title;
            public List<ListBean> list;


            public static class ListBean {

                public String img;
                public String title;
                public String video_date;
                public String video_url;
                public int id;


            }
        }

        public static class LifeHallBean implements Serializable {

            public int index;
            public String title;
            public List<ListBean> list;


            public static class ListBean implements Serializable {

                public String title;
                public String url;
                public List<String> img;
                /**
                 * The only boolean in this response; it starts as false until code sets it.
                 */
                public boolean isCheck;


            }
        }

        public static class BannerListBean {

            /**
             * Kept as long, so values beyond int range still fit.
             */
            public long between_time;
            public List<ListBean> list;

            public static class ListBean {

                public String behavior_type;
                public String link;
                public String title;
                public String banner_url;
                public String expire_time;
                public int sort;
                public String behavior_id;

            }
        }

        public static class ColumnBean {
            public String id;
            public String img;
            public String column;
            public String brief;
        }
    }
}
