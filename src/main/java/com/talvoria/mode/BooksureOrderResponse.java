/*
 * Models an order confirmation payload: the order record, a default address and a chosen address,
 * cart lines, a single book, and point totals. The top level also carries an is_shenhe flag beside
 * data. Nested classes only hold values. The one mapping rule is the annotation on the order
 * status, which reads the JSON key "status" into a differently named field.
 */
package com.talvoria.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BooksureOrderResponse extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {

        public OrderBean order;
        /**
         * default_address and address share AddressBean, so code that reads either one sees the
         * same fields and must pick the right source itself.
         */
        public AddressBean default_address;
        public AddressBean address;
        public List<CartsBean> carts;
        public Book book;
        public String total_point;
        public String point_money_dec;
        public String use_point;

        public static class OrderBean {
            public int id;
            public String out_trade_no;
            public String price;
            public int coupon_id;
            public String discount;
            public int member_id;
            /**
             * Typed as Object, so Gson fills it with whatever JSON shape arrives: null, a string,
             * a number or a map. Callers must check the runtime type before casting. The same
             * holds for the other Object fields in this class.
             */
            public Object address;
            /**
             * Gson writes the JSON "status" value into statusX. Dropping the annotation or
             * renaming the key would leave the field at 0.
             */
            @SerializedName("status")
            public int statusX;
            public int paid;
            public Object pay_time;
            public Object mail_time;
            public Object transation_id;
            public String type;
            public int is_ebook;
            public String content;
            public Object express;
            public Object express_company;
            public String remark;
            public int goods_num;
            /**
             * All ids arrive in one String, so any per-book handling needs the caller to split it.
             */
            public String book_ids;
            public int total_num;
            public int address_id;
            public Object update_time;
            public Object realname;
            public Object mobile;
            public int surplus_time;
            public String add_time;
            public String discount_title;
            public String subject;
            public String reduce_money;
            public String pay_type;
            public String money;
            public String real_money;
        }

        public static class AddressBean {

            public int id;
            public String name;
            public String mobile;
            public String province;
            public String city;
            public String district;
            public String address;
            public Object label;
            public int is_default;
            public String add_time;
            public int member_id;
        }

        public static class CartsBean {

            public int id;
            public int member_id;
            public int book_id;
            public int num;
            public String add_time;
            /**
             * Unlike price, which is a String, the cart line total is a double, so totals can be
             * summed directly. Price needs parsing first.
             */
            public double total_money;
            public String title;
            public String photo;
            public String cate_name;
            public String price;
            public int is_ebook;
        }

        public static class Book {

            public int id;
            public String title;
            public String photo;
            public String price;

        }
    }
}
