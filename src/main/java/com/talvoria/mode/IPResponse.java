/*
 * Holds one url in data, beside status, msg and is_shenhe.
 */
package com.talvoria.mode;

public class IPResponse {

    /**
     * Boxed Integer defaults to null, so check it before unboxing.
     */
    public Integer status;
    public String msg;
    public DataBean data;
    public Integer is_shenhe;

    public static class DataBean {

        public String url;

    }
}
