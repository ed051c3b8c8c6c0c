/*
 * Maps a paged book search reply: BaseMode plus a DataBean holding page counters and a list of
 * DataListBean entries whose counts and ids are kept as strings.
 */
package com.talvoria.mode;

import java.util.List;

public class SearchBookListResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public int current_page;
        public List<DataListBean> data;
        public int last_page;
        public int per_page;
        public int total;

        public static class DataListBean {
            public String brief_introduce;
            public String episode_sum;
            public String id;
            public int is_vip;
            public String label_name;
            public String name;
            public String picture;
            public String play_sum;
        }
    }
}
