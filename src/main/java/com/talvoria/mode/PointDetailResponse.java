/*
 * Holds a points history: a list of DataBean1 entries, a total, an expiry message and rule text.
 */
package com.talvoria.mode;

import java.util.List;

public class PointDetailResponse {

    public int status;
    public DataBean data;

    public static class DataBean {
        /**
         * The inner list is also named data, so the full path to the entries is
         * response.data.data.
         */
        public List<DataBean1> data;
        public int total_point;
        public String expire_msg;
        public String rule;

        public static class DataBean1 {
            public String title;
            public String out_trade_no;
            public String add_time;
            public int point;
        }
    }
}
