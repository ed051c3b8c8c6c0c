/*
 * Wraps a single url string under data, with no status field.
 */
package com.talvoria.mode;

public class OssUpDataBean {

    public DataBean data;

    public static class DataBean {
        public String url;
    }
}
