/*
 * Maps a refund order detail reply: BaseMode plus data and is_shenhe. DataBean carries order,
 * payment, status and express fields, one AddressBean, a list of BooksBean line items and a list
 * of mail info entries whose type is nested in WuLiuResponse. All four classes here implement
 * Serializable, so the whole tree can be written out as long as the list contents and the runtime
 * value of label are serializable too.
 */
package com.talvoria.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RefundOrderDetailResponse extends BaseMode implements Serializable {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean implements Serializable {

        public int refund_order_id;
        public int order_id;
        public String out_trade_no;
        public int total_num;
        public String pay_type;
        public String pay_time;
        /**
         * Gson fills statusX from the JSON key "status"; code must read statusX, since no field
         * here is named status.
         */
        @SerializedName("status")
        public int statusX;
        public String express;
        public String express_company;
        public AddressBean address;
        public String mail_company;
        public String real_money;
        public String add_time;
        public int paid;
        public int refund_status;
        public List<BooksBean> books;
        public List<WuLiuResponse.DataBean.OrderBean.MailInfoBean> mail_info;
        public int refund_open;
        public int address_id;

        public static class BooksBean implements Serializable {

            public int book_id;
            public int is_ebook;
            public String title;
            public String photo;
            public String price;
            public int num;
            public int is_refund;
            /**
             * A float, unlike price and real_money, so a value such as 0.1 is stored inexactly.
             */
            public float total_money;
            public int refund_status;
        }

        public static class AddressBean implements Serializable {

            public int id;
            public int is_default;
            public int member_id;
            public String name;
            public String mobile;
            public String address;
            public String add_time;
            public String province;
            public String city;
            public String district;
            public Object label;
        }
    }
}
