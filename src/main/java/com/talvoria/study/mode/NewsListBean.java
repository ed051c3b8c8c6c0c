/*
 * Wraps one page of news articles: the outer status and message, then DataBean with paging
 * counters and the article list. Only the article entries implement Serializable, so a single
 * article can be passed on that way while the page holder cannot.
 */
package com.talvoria.study.mode;

import java.io.Serializable;
import java.util.List;

public class NewsListBean {

    /**
     * status : 1
     * msg : success
     */

    public int status;
    public String msg;
    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        /**
         * current_page : 1
         * last_page : 2
         * per_page : 15
         * total : 21
         */

        public int current_page;
        /**
         * Sample counters: 21 items at 15 per page give a last_page of 2.
         */
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBean1> data;

        public static class DataBean1 implements Serializable {
            /**
             * id : 4215
             * name : 七、跨栏搏击（按4×100m接力比赛中文竞赛规则参赛）
             * title : 测试
             * cat_id : 125
             * cat_name : 小语种资讯
             * sub_cat_id : 126
             * count : 0
             * view : 21445
             * area_id : 34
             * add_time : 1620609119
             * content : 开动积极探索，不断创新研究，完善
             */

            public String id;
            public String name;
            public String title;
            public String cat_id;
            public String cat_name;
            public String sub_cat_id;
            public String count;
            public String view;
            public String area_id;
            /**
             * Every article field is a string, including numeric ones such as view and add_time,
             * so sorting or arithmetic needs parsing first.
             */
            public String add_time;
            public String content;
            public String article_link;
        }
    }
}
