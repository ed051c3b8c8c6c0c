/*
 * Holds a list of categories, each with a cat_id, a count of items and a name, plus the is_shenhe
 * flag.
 */
package com.talvoria.mode;

import java.util.List;

public class TiCollectHomeResponse extends BaseMode{
    /**
     * data : [{"cat_id":7,"count":1,"name":"综合"}]
     * is_shenhe : 1
     */

    public int is_shenhe;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * cat_id : 7
         * count : 1
         * name : 综合
         */

        public int cat_id;
        public int count;
        public String name;
    }
}
