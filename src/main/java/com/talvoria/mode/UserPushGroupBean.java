/*
 * Holds one named group of push topics; each item has an id, a name, a description, and
 * is_subscribed as an int flag, which is 0 in the sample.
 */
package com.talvoria.mode;

import java.util.List;

public class UserPushGroupBean {
    /**
     * name : 习近平强军思想及重要论述
     * list : [{"id":22,"name":"习近平强军思想及重要论述","is_subscribed":0,"description":"习近平强军思想及重要论述"}]
     */

    public String name;
    public List<UserPushItemBean> list;

    public static class UserPushItemBean {
        /**
         * id : 22
         * name : 习近平强军思想及重要论述
         * is_subscribed : 0
         * description : 习近平强军思想及重要论述
         */

        public int id;
        public String name;
        public int is_subscribed;
        public String description;
    }
}
