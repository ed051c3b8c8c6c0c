/*
 * Returns details of one exchange: the code, the course it maps to, a type, an order id and a
 * message.
 */
package com.talvoria.mode;

public class DhDesResponse extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {

        public String dh_id;
        public String code;
        public int course_id;
        public String course_name;
        public String remark;
        public int type;
        public int order_id;
        public String course_type;
        public String msg;
    }
}
