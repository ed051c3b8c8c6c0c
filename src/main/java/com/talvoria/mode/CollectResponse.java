/*
 * Returns a single int collect flag for the item the request targeted.
 */
package com.talvoria.mode;

public class CollectResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {

        public int is_collect;
    }
}
