/*
 * Holds a refund shipment order with its book lines and mail tracking entries. All its types
 * implement Serializable, so the tree can be written with Java serialization.
 */
package com.talvoria.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WuLiuResponse extends BaseMode implements Serializable {
    public DataBean data;
    public int is_shenhe;

    public static class DataBean implements Serializable {

        public OrderBean order;

        public static class OrderBean implements Serializable {

            public int id;
            public int member_id;
            public int order_id;
            public int book_id;
            public String out_trade_no;
            public String express;
            public String express_company;
            public String refund_money;
            public String remark;
            public String create_time;
            public int refund_num;
            public String express_info;
            public String photos;
            public String mail_company_name;
            public String is_refund;

            /**
             * Gson fills this field from the JSON key status; code must read it as statusX, since
             * this class has no field named status.
             */
            @SerializedName("status")
            public int statusX;
            //0计划退货 1正常
            public int reason_id;
            public List<BookInfoBean> book_info;
            public List<MailInfoBean> mail_info;

            public static class MailInfoBean implements Serializable {
                public String acceptTime;
                public String remark;
                public String AcceptStation;
                /**
                 * Both acceptTime and AcceptTime are declared, and Gson matches keys
                 * case-sensitively, so only the field whose spelling matches the response is
                 * filled and the other stays null.
                 */
                public String AcceptTime;
            }

            public static class BookInfoBean implements Serializable {
                public int book_id;
                public String title;
                public String photo;
                public int num;
                public String price;
                /**
                 * price is a String but total_money is a float, so parse price before comparing or
                 * adding the two.
                 */
                public float total_money;
            }

        }
    }
}
