/*
 * Models a response with a top-level status int next to a data object of course and price fields.
 * Amounts are mixed in type: money and real_money are Strings while discount and reduce_money are
 * ints, so arithmetic across them needs parsing first.
 */
package com.talvoria.mode;

public class CourseConfiredBean {

    private DataBean data;
    /**
     * status reads as 0 when absent, which cannot be told apart from a real 0.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {
        private int coupon_count;
        private String photo;
        private String title;
        private String money;
        private String keshi;
        private String discount_title;
        private int discount;
        private int reduce_money;
        private String real_money;

        public int getCoupon_count() {
            return coupon_count;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getKeshi() {
            return keshi;
        }

        public String getDiscount_title() {
            return discount_title;
        }

        public int getDiscount() {
            return discount;
        }

        public int getReduce_money() {
            return reduce_money;
        }

        public String getReal_money() {
            return real_money;
        }
    }
}
