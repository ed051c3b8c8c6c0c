/*
 * Wraps one int is_collect inside data; getData() returns null and is_collect reads 0 until
 * something fills them.
 */
package com.talvoria.mode;

public class AddCollectBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_collect;

        public int getIs_collect() {
            return is_collect;
        }
    }
}
