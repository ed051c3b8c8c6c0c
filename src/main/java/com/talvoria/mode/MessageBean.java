/*
 * Public-field holder of status, msg, a flag and a DataBean with two int counters.
 */
package com.talvoria.mode;

public class MessageBean {

    public int status;
    public String msg;
    public DataBean data;
    public int is_shenhe;

    public static class DataBean {

        public int nums;
        public int is_hd;
    }
}
