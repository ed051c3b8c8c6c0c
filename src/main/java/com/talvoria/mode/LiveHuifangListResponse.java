/*
 * Serializable response listing course entries with title, photo, view and watch counts, star,
 * price strings and teacher_id; every nested level implements Serializable, so the list can be
 * passed whole.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class LiveHuifangListResponse implements Serializable {

    public int is_shenhe;
    public int status;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int id;
        public String photo;
        public String title;
        public int view;
        public String type;
        public String label;
        public float star;

        public String money;
        public String keshi;
        public int watch_count;
        public String bo_status;
        public String add_time;
        public String sub_title;
        public int cat_id;

        /**
         * Key/value String pairs; nothing here enforces order or unique keys, so duplicates stay
         * as sent.
         */
        public List<PricesBean> prices;

        public int teacher_id;

        public static class PricesBean implements Serializable {

            public String key;
            public String value;

        }
    }
}
