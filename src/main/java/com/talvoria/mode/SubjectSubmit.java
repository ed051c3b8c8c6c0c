/*
 * Holds an int status, a msg text and a data object that carries one String id, all read through
 * getters.
 */
package com.talvoria.mode;

public class SubjectSubmit {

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
        private String id;

        public String getId() {
            return id;
        }
    }
}
