/*
 * Models a ranking page: the rank_title and rank_words string lists, the full list of typed titles
 * and the ranked book list.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class PopularRankBean {

    public DataBean data;

    public static class DataBean {
        public RankListBean rank_list;

        public static class RankListBean {
            /**
             * rank_title and rank_words are separate lists with nothing tying their sizes
             * together, so pairing them by index must check both lengths.
             */
            public List<String> rank_title;
            public List<String> rank_words;
            public List<TitleBean> all_title;
            public List<ListBean> list;

            /**
             * ListBean is the only Serializable type here, so a single book item can be passed on
             * by itself while the enclosing beans cannot.
             */
            public static class ListBean implements Serializable {
                public int bookid;
                public String name;
                public String label_name;
                public String picture;
                public int is_vip;
            }

            public static class TitleBean {
                public int type;
                public String title;
            }
        }
    }
}
