/*
 * Models a response whose data object wraps a list also named data, so items are reached as
 * getData().getData(). Each DataBean1 holds read-only Strings plus an is_vip int; with no setters,
 * values come only from reflection or deserialization and otherwise stay null or 0.
 */
package com.talvoria.mode;

import java.util.List;

public class BookListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean1> data;

        public List<DataBean1> getData() {
            return data;
        }

        public static class DataBean1 {
            private int is_vip;
            private String name;
            private String brief_introduce;
            /**
             * play_sum and episode_sum are Strings, so any arithmetic or numeric sorting on them
             * needs parsing first.
             */
            private String play_sum;
            private String episode_sum;
            private String picture;
            private String id;

            public int getIs_vip() {
                return is_vip;
            }

            public String getName() {
                return name;
            }

            public String getBrief_introduce() {
                return brief_introduce;
            }

            public String getPlay_sum() {
                return play_sum;
            }

            public String getEpisode_sum() {
                return episode_sum;
            }

            public String getPicture() {
                return picture;
            }

            public String getId() {
                return id;
            }
        }
    }
}
