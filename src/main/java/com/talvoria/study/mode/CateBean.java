/*
 * Lists material categories with a status and message; each entry has a numeric id and a name,
 * with point_id and count kept as text.
 */
package com.talvoria.study.mode;

import java.util.List;

public class CateBean {


    /**
     * status : 1
     * msg : success
     * data : [{"id":2389,"name":"素材25","point_id":"2","count":"1"},{"id":2391,"name":"素材26","point_id":"2","count":"1"},{"id":2393,"name":"素材29","point_id":"2","count":"1"}]
     */

    public int status;
    public String msg;
    public int is_shenhe;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 2389
         * name : 素材25
         * point_id : 2
         * count : 1
         */

        public int id;
        public String name;
        public String point_id;
        /**
         * A string such as "1" in the sample, so it must be parsed before any arithmetic.
         */
        public String count;
    }
}
