/*
 * Public-field list holder in which the outer class, DataBean and PricesBean all implement
 * Serializable, so a whole response can be passed to Java serialization.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class MskListResponse  implements Serializable {

    public int status;
    public String msg;
    public int is_shenhe;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int id;
        public int teacher_id;
        public String title;
        public String sub_title;
        public String type;
        /**
         * star is a float, while the counts beside it are Strings.
         */
        public float star;
        public String watch_count;
        public String photo;
        public String add_time;
        public String money;
        public int cat_id;
        public String view;
        public String keshi;
        public String bo_status;
        public List<PricesBean> prices;
        /**
         * Typed List<?>, so the element type is unknown here, and Java serialization of the holder
         * succeeds only if this list and its elements are Serializable.
         */
        public List<?> label;

        public static class PricesBean implements Serializable {

            public String value;
            public String key;

        }
    }
}
