package com.talvoria.mode;

public class RemoveMessageBean {

    /**
     * status : 0
     * msg : 获取数据成功
     * data : {"code":50000}
     * is_shenhe : 1
     */

    public int status;
    public String msg;
    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        /**
         * code : 50000
         */

        public int code;
    }
}
