/*
 * Public-field holder of a paged message list, where DataBean carries four page counters beside a
 * list of DataBean1 entries with ids, text and int flags.
 */
package com.talvoria.mode;

import java.util.List;

public class MessageCenterBean {

    public int status;
    public String msg;
    public DataBean data;
    public int is_shenhe;

    public static class DataBean {

        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
        public List<DataBean1> data;

        public static class DataBean1 {

            public int id;
            public int member_id;
            public String mr_name;
            public String mr_tm_date;
            public int type_id;
            public String type_table;
            /**
             * zy_id is a String, while the other ids in this entry are ints.
             */
            public String zy_id;
            public String title;
            public String desc;
            public int subtype;
            public int mr_id;
            public int type;
            /**
             * These flags are plain ints with no check on their values; each reads 0 when unset.
             */
            public int is_hd;
            public int is_hide;
            public int is_delete;
            public String create_time;
            public int count;
        }
    }
}
