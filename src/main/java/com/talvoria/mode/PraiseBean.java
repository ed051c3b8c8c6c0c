/*
 * Wraps a single int read through getData().getIs(); getData returns null until the field is set.
 */
package com.talvoria.mode;

public class PraiseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is;

        public int getIs() {
            return is;
        }
    }
}
