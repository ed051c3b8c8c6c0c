/*
 * Wraps a response whose data object carries only order_id; getData() is null until filled, so
 * check it first.
 */
package com.talvoria.mode;

public class CheckOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
