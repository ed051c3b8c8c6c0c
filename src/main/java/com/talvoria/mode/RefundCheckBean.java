/*
 * Models a refund check: a status code and name, a refund order id, and an address made of phone,
 * address and xq strings. The nested types are Serializable, but the outer bean is not.
 */
package com.talvoria.mode;

import java.io.Serializable;

public class RefundCheckBean {

    public DataBean data;

    public static class DataBean implements Serializable {
        public int status;
        public String status_name;
        public String refund_order_id;
        public Address address;

        public static class Address implements Serializable {
            public String phone;
            public String address;
            public String xq;
        }
    }
}
