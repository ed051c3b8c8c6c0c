/*
 * Models a news page: an int show_area, a list of sub-categories, a recommend list and news items
 * whose ids are Strings.
 */
package com.talvoria.mode;

import java.util.List;

public class NewsListResponse {

    public DataBean data;

    public static class DataBean {
        public int show_area;
        public List<SubCateBean> sub_cate;
        /**
         * recommend reuses BookHomeResponse.DataBean.BannerBean, so any change to that class also
         * changes what this list holds.
         */
        public List<BookHomeResponse.DataBean.BannerBean> recommend;
        public List<NewsBean> news;

        public static class NewsBean {
            public int bm_status;
            public String photo;
            public String title;
            public String add_time;
            public String view;
            public String id;
            public String article_link;
        }

        public static class SubCateBean {
            public String name;
            public String id;
        }
    }
}
