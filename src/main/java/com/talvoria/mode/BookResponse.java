/*
 * Describes a book home screen payload with three parts: a banner holder, a category menu and
 * recommendation groups. Each recommendation group carries its own list of books. Every level is a
 * plain public-field class with no logic.
 */
package com.talvoria.mode;

import java.util.List;

public class BookResponse extends BaseMode {

    public DataBean data;


    public static class DataBean {
        public String listen_book_id;
        /**
         * A single object, not an array; the banner entries themselves are in its list field.
         */
        public BannerBean banner_list;
        public List<BookCateBean> menu;
        public List<BooksBean> recommend;

        public static class BookCateBean {
            public int id;
            public String title;
            public String picture_url;
            public String type;
            public String point_id;
        }

        public static class BannerBean {
            public List<BannerListBean> list;

            public static class BannerListBean {
                public String id;
                public String banner_url;
                public String behavior_id;
                public String behavior_type;
                public String link;
            }
        }

        public static class BooksBean {

            public int type;
            public String title;
            public String picture_url;
            public List<BookListBean> list;

            public static class BookListBean {

                public String id;
                public String picture;
                public String name;
                /**
                 * Kept as a String, so any arithmetic or number formatting on the play count has
                 * to parse it first.
                 */
                public String play_sum;

            }
        }
    }
}
