/*
 * Holds the result of creating a book order, with every field, money included, typed as a String.
 */
package com.talvoria.mode;

public class BookPayBuildBean {

    public DataBean data;
    public int status;
    public String msg;
    public int is_shenhe;

    public static class DataBean {

        public String order_id;
        public String book_id;
        public String money;
        public String book_name;
        public String picture;
        public String add_time;
        public String due_time;
        public String state;
        public String member_id;
        public String out_trade_no;
    }
}
