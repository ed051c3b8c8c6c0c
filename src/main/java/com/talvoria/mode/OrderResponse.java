/*
 * Models an order result: a status code plus a DataBean with the pay field, ids, amounts, coupon
 * and discount data, and surplus_time.
 */
package com.talvoria.mode;

public class OrderResponse {

    public int status;
    public DataBean data;

    public static class DataBean {
        public String pay;
        public int order_id;
        public String photo;
        public String title;
        public String money;
        public String real_money;
        public String keshi;
        public String out_trade_no;
        public int coupon_count;
        /**
         * reduce_money is a float while money and real_money are Strings, so arithmetic across
         * them requires parsing the strings first.
         */
        public float reduce_money;
        public String discount;
        public String discount_title;
        public int surplus_time;
    }
}
