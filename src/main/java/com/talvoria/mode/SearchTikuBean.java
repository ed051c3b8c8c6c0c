/*
 * Maps a paged question search reply. Every number here is a boxed Integer, so any missing key
 * stays null and must be checked before it is unboxed to int.
 */
package com.talvoria.mode;

import java.util.List;

public class SearchTikuBean extends BaseMode {
    public DataBean data;
    public Integer is_shenhe;

    public static class DataBean {
        public Integer current_page;
        public List<DataBean1> data;
        public Integer last_page;
        public Integer per_page;
        public Integer total;

        public static class DataBean1 {
            public Integer id;
            public String keywords;
            public Integer tg_type;
            public String title;
            public Integer tixing;
            public String tx_name;
        }
    }
}
