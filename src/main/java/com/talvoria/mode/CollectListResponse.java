/*
 * Wraps one page of collected books with paging counters. Each entry keeps ids, counts and flags
 * as Strings, except is_vip, which is an int.
 */
package com.talvoria.mode;

import java.util.List;

public class CollectListResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {

        public int total;
        public int current_page;
        public int per_page;
        public int last_page;
        /**
         * This list is named data inside a field also named data, so callers reach it as
         * response.data.data.
         */
        public List<DataListBean> data;

        public static class DataListBean {

            public String id;
            public String listen_book_id;
            public String episode_sum;
            public String picture;
            public String play_sum;
            public String is_show;
            public String name;
            public String brief_introduce;
            public int is_vip;
            public String off_line;
            public String is_delete;
        }
    }
}
