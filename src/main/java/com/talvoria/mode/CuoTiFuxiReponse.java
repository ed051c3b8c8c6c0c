/*
 * Lists wrong-answer review items. Each item holds its title, the right answer, an explanation,
 * the learner's answer, a wrong count and its options.
 */
package com.talvoria.mode;

import java.util.List;

public class CuoTiFuxiReponse extends BaseMode {
    public List<DataBean> data;

    public static class DataBean {

        public String title;
        public String right_answer;
        public String answer_explain;
        /**
         * id and timu_id are separate ints, so lookups must choose between the entry id and the
         * question id.
         */
        public int id;
        public int tixing;
        public int right_false;
        public String my_answer;
        public int timu_id;
        public String add_time;
        /**
         * Counts misses for this item as an int.
         */
        public int wrong_count;
        public List<OptionsBean> options;

        public static class OptionsBean {

            public String option;
            public String photo;
            public String title;
        }
    }
}
