/*
 * Models a ranking list: the caller's own rank, a list of ranked entries and a set of limit
 * values.
 */
package com.talvoria.mode;

import java.util.List;

public class PhbResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * my_rank uses a different type from the list entries and adds rank_text and join_count,
         * so code written for PhBean cannot display it without mapping.
         */
        public Rank my_rank;
        public List<PhBean> list;
        public LimitBean limit;

        public static class PhBean {
            public int rank;
            public String nickname;
            public String point;
            public String days;
            public String avatar;
        }

        public static class Rank {
            public String avatar;
            public String nickname;
            public String point;
            public String days;
            public int rank;
            public String rank_text;
            public int join_count;
        }

        /**
         * All five limits are ints that pair dk, bk and comment with limit and point values.
         */
        public static class LimitBean {
            public int dk_limit;
            public int bk_limit;
            public int dk_point;
            public int comment_point;
            public int comment_limit;
        }
    }
}
