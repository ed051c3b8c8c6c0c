/*
 * Public-field holder in which DataBean wraps a list of DataBean1 records; valid_status is the
 * only int, and ids, counts and times are Strings.
 */
package com.talvoria.mode;

import java.util.List;

public class MyBuyBookBean{

    public int status;
    public String msg;
    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        public List<DataBean1> data;

        public static class DataBean1 {

            public String id;
            public String name;
            public String picture;
            public String play_sum;
            public String due_time;
            public int valid_status;
            public String pay_time;
            public String out_trade_no;
        }
    }
}
