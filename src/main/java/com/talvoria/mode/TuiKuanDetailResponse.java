/*
 * Holds a refund detail: status and message at the top, then order info with its address and
 * books, mail state, a list of courier companies to choose from and the refund reason. Every type
 * declared here implements Serializable, so the tree can be written with Java serialization.
 */
package com.talvoria.mode;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class TuiKuanDetailResponse implements Serializable {

    public int status;
    public String msg;
    public int is_shenhe;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String mail_status;
        public int mail_status_id;
        public String address;

        public String name;
        public OrderInfoBean order_info;
        public int status;
        public String title;
        public String out_trade_no;
        public String money;
        public String type;
        public int type_id;
        public String reason;

        public String create_time;
        public String express_company;
        public String msg;
        public String refund_info;

        /**
         * Its elements implement IPickerViewData, so the list can be handed straight to a picker
         * view, while each element still keeps its courier code.
         */
        public List<MailCompanysBean> mail_companys;

        public static class MailCompanysBean implements Serializable, IPickerViewData {
            /**
             * name : 中通快递
             * code : ZTO
             */

            public String name;
            public String code;

            @Override
            public String getPickerViewText() {
                // The picker library calls this to label each row; returning name makes the row
                // show the company name, and a null name gives a null label.
                return name;
            }
        }

        public static class OrderInfoBean implements Serializable {

            public String real_money;
            public int total_num;
            public int order_id;
            public String add_time;
            public String pay_time;
            public int status;
            public int refund_order_id;
            public int refund_status;
            public String express_company;
            public String express;
            public int paid;
            public String out_trade_no;
            public String pay_way;
            public String pay_type;
            public int address_id;
            public AddressBean address;
            /**
             * Uses BooksBean from RefundOrderDetailResponse, so Java serialization of this tree
             * also writes the elements of this list.
             */
            public List<RefundOrderDetailResponse.DataBean.BooksBean> books;

            public static class AddressBean implements Serializable {
                /**
                 * id : 0
                 * member_id : 74
                 * address :
                 * city : 0
                 * district : 0
                 * province : 0
                 * name :
                 * label :
                 * mobile :
                 * is_default : 0
                 * add_time :
                 */

                public int id;
                public int member_id;
                public String address;
                /**
                 * city and district are Object, so their runtime type depends on the parser; the
                 * sample sends numbers, so check the type before casting. province is a String
                 * although the sample sends 0 for it too.
                 */
                public Object city;
                public Object district;
                public int is_default;
                public String province;
                public String name;
                public String label;
                public String mobile;
                public String add_time;
            }
        }
    }
}
