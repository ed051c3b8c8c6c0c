/*
 * Standalone response with its own status, msg and is_shenhe, holding a list of entries with
 * active_name, free_day, add_time, hierarchy and their own status.
 */
package com.talvoria.mode;

import java.util.List;

public class ExchangeVipBean {

    public int is_shenhe;
    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {

            public int id;
            public String active_name;
            public String free_day;
            public String add_time;
            public int hierarchy;
            public int status;

        }
    }
}
