/*
 * Holds a book detail response: the book itself with its prices, ebook and purchase flags,
 * pictures and related titles, plus a list of recommended books.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookDetailResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {

        public BookBean book;
        public List<RecommendBean> recommend;

        /**
         * Serializable, so a book can be put into an Intent; Relevance_book is Serializable too,
         * because relevance_book is part of the book's serialized state.
         */
        public static class BookBean implements Serializable {

            public int book_id;
            public String title;
            public String sub_title;
            public String photo;
            public String price;
            public String old_price;
            public int book_cat_id;
            /**
             * Declared as ArrayList, a Serializable list type, rather than as List.
             */
            public ArrayList<String> pics;
            public String content;
            public int is_ebook;
            public String resource_url;
            public int is_buyed;
            public int free_buy;
            public int is_free_ebook;
            public String service;
            public int is_collect;
            public String point_price;
            public String share_url;
            public int free_limit;

            /**
             * A non-static inner class, so each instance holds a reference to its enclosing
             * BookBean, which is serialized along with it.
             */
            public class Relevance_book implements Serializable {
                public int id;
                public String title;
                public String sub_title;
            }

            public List<Relevance_book> relevance_book;
        }

        public static class RecommendBean {

            public int book_id;
            public String title;
            public String photo;
            public String price;
            public int buyed;
        }
    }
}
