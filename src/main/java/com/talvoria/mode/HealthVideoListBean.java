/*
 * Paged video list wrapped three levels deep: data.data holds current_page, last_page, per_page
 * and total, and data.data.data holds the items with id, name, picture and add_time. Each level is
 * a separate class, so reaching an item means passing through DataBean and DataBean1 in turn.
 */
package com.talvoria.mode;

import java.util.List;

public class HealthVideoListBean {

    public int status;
    public String msg;
    public int is_shenhe;
    public DataBean data;


    public static class DataBean {

        public DataBean1 data;


        public static class DataBean1 {

            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<DataBean2> data;


            public static class DataBean2 {

                public int id;
                public String name;
                public String picture;
                public String add_time;


            }
        }
    }
}
