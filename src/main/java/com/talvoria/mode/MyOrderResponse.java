/*
 * Models a response with a status code and a list of order records. Each record has read-only
 * getters for its paid state, ids, title, times, money and photo. There are no constructors or
 * setters, so the private fields can only be filled through reflection.
 */
package com.talvoria.mode;

import java.util.List;

public class MyOrderResponse {

    /**
     * data is private and has only a getter, while status is public. getData returns null until
     * something sets the field.
     */
    private List<DataBean> data;
    public int status;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * paid is an int, but money is kept as a String, so it must be parsed before any
         * arithmetic.
         */
        private int paid;
        private String order_id;
        private String title;
        private String add_time;
        private String keshi;
        private String money;
        private String photo;
        private String validate;

        public int getPaid() {
            return paid;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getKeshi() {
            return keshi;
        }

        public String getMoney() {
            return money;
        }

        public String getPhoto() {
            return photo;
        }

        public String getValidate() {
            return validate;
        }
    }
}
