/*
 * Maps a book search reply that declares its own status, msg and is_shenhe instead of extending
 * BaseMode. DataBean pairs a category list with a result list of ListBean books.
 */
package com.talvoria.mode;

import java.util.List;

public class SearchBookResponse {

    public DataBean data;
    public int is_shenhe;
    public String msg;
    public int status;

    public static class DataBean {
        public List<BookCateBean> book_cate;
        public List<ListBean> list;

        public static class BookCateBean {
            public String id;
            public String name;
        }

        public static class ListBean {
            public int book_id;
            public int cat_id;
            public int is_ebook;
            public String photo;
            public String point_price;
            public String price;
            public String title;
            public String view;
        }
    }
}
