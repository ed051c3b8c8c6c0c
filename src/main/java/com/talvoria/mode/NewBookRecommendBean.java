/*
 * Models a recommendation payload as nested beans. The top-level DataBean groups category tiles, a
 * banner list, columns, ranking groups and two titled book lists, each holding small item beans.
 * Most item fields are public, but banner items keep private fields behind getters. Every nested
 * type is Serializable, so a DataBean or any part of it can go wherever Java serialization is
 * required, but the outer NewBookRecommendBean cannot.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class NewBookRecommendBean {

    /**
     * data is the only way into the payload and is null until populated, so callers must check it
     * before reaching any section.
     */
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * top_cate and cpq_data both use CpqDataBean, so their items share the same id, name and
         * picture shape.
         */
        public List<CpqDataBean> top_cate;
        public BannerListBean banner_list;
        public List<ColumnBean> column;
        public List<CpqDataBean> cpq_data;
        public MyLikeBean may_like;
        /**
         * may_like and oir_works each wrap a title and a list, but their items differ:
         * MyLikeDataBean has an int id and read_cates, while OirDataBean has a String id plus
         * brief_introduce.
         */
        public OirWorksBean oir_works;
        public List<RankingBean> ranking;

        public static class ColumnBean implements Serializable {
            public int id;
            public String name;
            public String img;
            public String type;
        }

        public static class CpqDataBean implements Serializable {
            public int id;
            public String name;
            public String picture;
        }

        public static class RankingBean implements Serializable {
            public String title;
            public List<ListBean> list;

            /**
             * bookid and is_vip are ints here, matching PopularRankBean's ranking items field for
             * field.
             */
            public static class ListBean implements Serializable {
                public int bookid;
                public String name;
                public String label_name;
                public String picture;
                public int is_vip;
            }
        }

        public static class BannerListBean implements Serializable {
            public List<ListBean> list;

            /**
             * Banner items expose getters only, so nothing outside the class can change their
             * values once they are filled in.
             */
            public static class ListBean implements Serializable {
                private String banner_url;
                private int behavior_id;
                private String behavior_type;
                private String link;
                private int sort;
                private String wx_id;
                private String wx_path;

                public String getBanner_url() {
                    return banner_url;
                }

                public int getBehavior_id() {
                    return behavior_id;
                }

                public String getBehavior_type() {
                    return behavior_type;
                }

                public String getLink() {
                    return link;
                }

                public int getSort() {
                    return sort;
                }

                public String getWx_id() {
                    return wx_id;
                }

                public String getWx_path() {
                    return wx_path;
                }
            }
        }

        public static class MyLikeBean implements Serializable {
            public String title;
            public List<MyLikeDataBean> data;

            public static class MyLikeDataBean implements Serializable {
                public int id;
                public int is_vip;
                public String name;
                public String picture;
                public String read_cates;
            }
        }

        public static class OirWorksBean implements Serializable {
            public int id;
            public String title;
            public List<OirDataBean> data;

            public static class OirDataBean implements Serializable {
                /**
                 * This id is a String, unlike the int ids of the other item beans, so comparing
                 * ids across sections needs a conversion.
                 */
                public String id;
                public String name;
                public String brief_introduce;
                public String label_name;
                public String picture;
                public int is_vip;
            }
        }
    }
}
