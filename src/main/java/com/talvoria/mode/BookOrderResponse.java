/*
 * Holds a list of book orders, each with payment, refund and delivery fields, its books, and
 * mail_info entries that reuse the type from WuLiuResponse.
 */
package com.talvoria.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike most responses here it does not extend BaseMode and has no msg field.
 */
public class BookOrderResponse implements Serializable {
    public int status;

    public int is_shenhe;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String id;
        public String out_trade_no;
        public String price;
        public int member_id;
        /**
         * Fields typed Object take whatever JSON value arrives; Gson fills them with its generic
         * forms, such as a String, a Double or a map.
         */
        public Object pay_type;
        public Object pay_time;
        public Object transation_id;
        public int type_id;
        public int paid;
        public int goods_num;
        public String content;
        public int refund_status;
        public int refund_open;
        public String refund_order_id;
        public Object remark;
        public String subject;
        public String real_money;
        @SerializedName("status")
        public int statusX;
        public String status_name;
        public Object realname;
        public Object mobile;
        public Object address;
        public String reduce_money;
        public int address_id;
        public String express;
        public String express_company;
        public Object mail_time;
        public Object update_time;
        public String add_time;
        public String money;
        public int coupon_id;
        public int is_ebook;
        public int total_num;
        public String book_ids;
        public List<BooksBean> books;
        /**
         * Reuses WuLiuResponse.DataBean.OrderBean.MailInfoBean, so a change to that class also
         * changes how this list is parsed.
         */
        public List<WuLiuResponse.DataBean.OrderBean.MailInfoBean> mail_info;



        public static class BooksBean implements Serializable{

            public int id;
            public int book_id;
            public int member_id;
            public int cat_id;
            public String photo;
            public String title;
            public String price;
            public String sub_title;
            public int num;
            public String add_time;
            public float total_money;
            public int is_ebook;


        }
    }
}
