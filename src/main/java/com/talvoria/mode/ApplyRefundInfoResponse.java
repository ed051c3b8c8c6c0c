/*
 * Models the data behind a refund request form: any stored refund order, the order with its books,
 * and the option lists for refund type, reason and mail status. The three option types implement
 * IPickerViewData and return name, so a picker widget can show them directly. The stored refund
 * order keeps each choice both as an id and as text.
 */
package com.talvoria.mode;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ApplyRefundInfoResponse extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {

        /**
         * Holds the refund's type, reason and mail status as id and text pairs, along with the
         * remark, photos and refund_order_id.
         */
        public RefundOrderInfoBean refund_order_info;
        public InfoBean info;
        public List<TypeBean> type;
        public List<ReasonBean> reason;
        public List<MailStatusBean> mail_status;

        public static class RefundOrderInfoBean {

            public int order_id;
            public String type;
            public int type_id;
            public int refund_num;
            public String reason;
            public int reason_id;
            public int mail_status_id;
            public String mail_status;
            public String book_id;
            public String remark;
            public List<String> photos;
            public int refund_order_id;
        }

        public static class InfoBean {

            public String order_id;
            public String photo;
            public String title;
            public String book_id;
            public int num;
            public String price;
            /**
             * refund_money is a float while price stays a String, so amounts arrive in two forms.
             */
            public float refund_money;
            public String out_trade_no;
            public List<BooksBean> books;

            public static class BooksBean {

                public int book_id;
                public String title;
                public String photo;
                public String price;
                public int num;
                public float total_money;
            }
        }

        public static class TypeBean implements IPickerViewData {
            /**
             * id : 3
             * name : 其他原因
             */

            public int id;
            public String name;

            /**
             * Picker rows show name as it is, so a null name reaches the picker as null.
             */
            @Override
            public String getPickerViewText() {
                return name;
            }
        }

        /**
         * Unlike the other two option types, keyed by reason_id, so the JSON for it uses that
         * field name.
         */
        public static class ReasonBean implements IPickerViewData {
            /**
             * reason_id : 1
             * name : 灌码错误、缺失
             */

            public int reason_id;
            public String name;

            @Override
            public String getPickerViewText() {
                return name;
            }
        }

        public static class MailStatusBean implements IPickerViewData {
            /**
             * id : 1
             * name : 未邮寄
             */

            public int id;
            public String name;

            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
