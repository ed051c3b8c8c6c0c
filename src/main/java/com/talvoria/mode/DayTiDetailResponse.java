/*
 * Describes a daily question detail payload: the question, its date range, limits and counters,
 * share text, ordering options and the learner's own topics. my_topic reuses the note shape from
 * DayTiNoteListResponse, and order reuses ZuoTiResponse's OrderType. Both date lists are plain
 * Strings.
 */
package com.talvoria.mode;

import java.util.List;

public class DayTiDetailResponse extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {

        public int all_count;
        public MrBean mr;
        public TmBean tm;
        public LimitBean limit;
        public ShareBean share;
        public List<ZuoTiResponse.DataBean.OrderType> order;
        /**
         * Each entry has the full note fields, including comments and the client-side isPlaying
         * flag.
         */
        public List<DayTiNoteListResponse.DataBean> my_topic;
        public List<String> bk_date;
        /**
         * bk_date and dk_dates hold dates as Strings, so matching them against a calendar needs
         * string formatting or parsing.
         */
        public List<String> dk_dates;

        public static class ShareBean {

            public String url;
            public String title;
            public String content;
        }

        public static class TmBean {

            public int id;
            public String title;
            public String content;
            public int today_dk;
            public int my_count;
            public int today_count;
            public String date;
            public int mr_id;
        }

        public static class MrBean {

            /**
             * The range is split into separate date and time Strings.
             */
            public String start_date;
            public String end_date;
            public String start_time;
            public String end_time;
        }

        /**
         * Pairs limits with counts: bk_limit and dk_limit beside dk_count and bu_count, all as
         * ints.
         */
        public static class LimitBean {

            public int bk_limit;
            public int dk_limit;
            public int dk_count;
            public int bu_count;
        }
    }
}
