/*
 * Holds a status code and a list of point orders, each with a String id, order number, status,
 * title, photo, and point and num ints.
 */
package com.talvoria.mode;

import java.util.List;

public class PointOrderResponse {

    public int status;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String out_trade_no;
        public int status;
        public String title;
        public String photo;
        public int point;
        public int num;
    }
}
