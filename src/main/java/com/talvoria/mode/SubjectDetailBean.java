/*
 * Holds the details of one item under data: text fields such as stem, stem_answer, title, score
 * and money, and int flags such as vip and is_collect. Only getters exist, so the fields are
 * filled reflectively. A missing data object makes getData return null, and missing ints read as
 * 0.
 */
package com.talvoria.mode;

public class SubjectDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int vip;
        private String stem_answer;
        private String tm_answer_id;
        private int id;
        private int order;
        private int is_collect;
        private String title;
        /**
         * This field is public and has no getter. It is null when the source holds no
         * total_free_times, so check it before reading vip_state.
         */
        public TotalFreeTimesBean total_free_times;
        private String score;
        private String stem;
        private String copywriting;
        private String money;

        public int getVip() {
            return vip;
        }

        public String getStem_answer() {
            return stem_answer;
        }

        public String getTm_answer_id() {
            return tm_answer_id;
        }

        public int getId() {
            return id;
        }

        public int getOrder() {
            return order;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public String getTitle() {
            return title;
        }

        public String getScore() {
            return score;
        }

        public String getStem() {
            return stem;
        }

        public String getCopywriting() {
            return copywriting;
        }

        public String getMoney() {
            return money;
        }

        public static class TotalFreeTimesBean {
            public int vip_state;
        }
    }
}
