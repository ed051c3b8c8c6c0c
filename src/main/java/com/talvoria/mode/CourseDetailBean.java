/*
 * Models a response whose data object holds order and course details, every one a String read
 * through a getter. Amounts such as money and real_money and times such as add_time and pay_time
 * therefore need parsing before arithmetic or comparison, and an absent value reads as null.
 */
package com.talvoria.mode;

public class CourseDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String photo;
        private String title;
        private String validate;
        private String keshi;
        private String money;
        private String out_trade_no;
        private String add_time;
        private String real_money;
        private String pay_type;
        private String pay_time;
        /**
         * type is a String here, unlike the int type fields elsewhere in this package, so
         * comparisons must use equals.
         */
        private String type;

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public String getValidate() {
            return validate;
        }

        public String getKeshi() {
            return keshi;
        }

        public String getMoney() {
            return money;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getReal_money() {
            return real_money;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getType() {
            return type;
        }
    }
}
