/*
 * Public-field holder in which status, msg and is_shenhe sit beside data, a list of BookListBean
 * entries; the Integer fields can be null when unset, unlike an int.
 */
package com.talvoria.mode;

import java.util.List;

public class MayLikeBean {

    public Integer status;
    public String msg;
    public DataBean data;
    public Integer is_shenhe;

    public static class DataBean {
        public List<BookListBean> book_list;

        public static class BookListBean {

            public int id;
            public int is_vip;
            public String name;
            public String read_cates;
            public String picture;
            public String label_name;
        }
    }
}
