package com.talvoria.mode;

import java.util.List;

public class TicketUseBean {

    /**
     * id : 4
     * label : 95
     * name : EVIP折扣券
     * start_time : 2022-07-28
     * end_time : 2022-08-03
     * name_label : 95折
     * status : 1
     * day_count : 1
     * is_used : 0
     * isSelected : false
     */

    public List<ItemBean> list;


    public static class ItemBean {

        public int id;
        public String label;
        public String name;
        public String start_time;
        public String end_time;
        public String name_label;
        public int status;
        public int day_count;
        public int is_used;
        /**
         * Client-side selection state. It stays false unless the JSON carries isSelected, and Gson
         * keeps the initializer since the class has a no-argument constructor.
         */
        public boolean isSelected = false;
        public List<Rule> rule;
    }

    public static class Rule {
        /**
         * title : 使用限制
         * content : 只可用于直播课叠加折扣
         */

        public String title;
        public String content;
    }
}
