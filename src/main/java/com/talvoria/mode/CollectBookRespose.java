/*
 * Returns the collect and like states of a book as two int flags.
 */
package com.talvoria.mode;

public class CollectBookRespose extends BaseMode {

    public DataBean data;

    public static class DataBean {

        public int is_collect;
        public int is_like;
    }
}
