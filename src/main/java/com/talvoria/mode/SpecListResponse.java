/*
 * Maps a paged list of news items, each with id, title, time, article link and photo, under a
 * DataBean that also carries page counters.
 */
package com.talvoria.mode;

import java.util.List;

public class SpecListResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {

        public int current_page;
        public int total;
        public int per_page;
        public int last_page;
        public List<NewsBean> data;

        public static class NewsBean {

            public int id;


            public String title;

            public String time;

            public String article_link;

            public String photo;
        }
    }
}
