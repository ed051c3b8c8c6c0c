/*
 * Carries status, msg and data holding order_id; absent values read as 0 or null, so check data
 * before reading order_id.
 */
package com.talvoria.mode;

public class GenerateOrderBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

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
