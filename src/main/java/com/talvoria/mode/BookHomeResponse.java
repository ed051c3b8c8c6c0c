/*
 * Holds the book home page data: category tabs, banners and a book list.
 */
package com.talvoria.mode;

import java.util.List;

public class BookHomeResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {

        public List<BookCateBean> book_cate;
        public List<BannerBean> banner;
        public List<BooksBean> books;

        public static class BooksBean {

            public int book_id;
            public String title;
            public String photo;
            public String price;
            /**
             * A second price, kept as a String next to price.
             */
            public String point_price;
            public int is_ebook;
            public String view;
        }


        public static class BookCateBean {
            /**
             * book_cat_id : 1
             * name : 考试热门
             */

            public int book_cat_id;
            public String name;
        }

        /**
         * A banner carries several target ids (book_id, news_id, course_id, exercise_id, sj_id)
         * alongside type and ad_type.
         */
        public static class BannerBean {

            public int id;
            public String type;
            public String photo;
            public String url;
            public String name;
            public int book_id;
            public int news_id;
            public String title;
            public int course_id;
            public int exercise_id;
            public int sj_id;
            public int ad_type;
        }
    }
}
