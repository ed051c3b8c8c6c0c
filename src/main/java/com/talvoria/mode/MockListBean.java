/*
 * Public-field holder of a paged list, where DataBean carries page counters, an int subscribe_mock
 * and a list of DataBean1 records with many String and int fields and two longs.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class MockListBean{

    public int status;
    public String msg;
    public DataBean data;
    public int is_shenhe;

    public static class DataBean {

        public int current_page;
        public int total;
        public int per_page;
        public int last_page;
        public int subscribe_mock;
        public List<DataBean1> data;

        /**
         * Implements Serializable while the enclosing classes do not, so one record can be written
         * through Java serialization without its page.
         */
        public static class DataBean1 implements Serializable {

            public int id;
            public int jie_id;
            public String name;
            public String start_time;
            public String end_time;
            /**
             * This and mock_djs are the only long fields, so they can hold values beyond the int
             * range.
             */
            public long djs_time;
            public int course_id;
            public int hierarchy;
            public int is_bm;
            public String scantron_url;
            public String answer_describe;
            public String correct_deadline_time;
            public int is_correct_deadline_time;
            public String teacher_describe;
            public int teacher_correct;
            /**
             * money is a String, so no rounding or currency arithmetic happens here.
             */
            public String money;
            public String get_hf_data_check;
            public String correct_complete_time;
            public int is_correct_complete_time;
            public int is_ranking;
            public String exam_duration;
            public String activity_start_time;
            public String activity_end_time;
            public String rule_describe;
            public int is_vip;
            public int is_zd;
            /**
             * is_rand is a String, although the other is_ flags are ints.
             */
            public String is_rand;
            public int is_ai;
            public int ai_status;
            public long mock_djs;
            public String analysis_url;
            public String scantron_name;
            public String examination_paper_name;
            public String examination_paper_url;
            public String gk_type;
            public String gk_title;
            public String gk_start_time;
            public int gk_course_id;
            public String gk_photo;
            public int is_mspg;
            public int is_finish;

        }
    }
}
