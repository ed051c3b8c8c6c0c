/*
 * Carries the answer review for a set of questions. Each question pairs the learner's answer and
 * score with the right answer, an explanation, teacher feedback and its options. An is_shenhe flag
 * sits beside data.
 */
package com.talvoria.mode;

import java.util.List;

public class CourseJieXiResponse extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        public List<TimusBean> timus;

        public static class TimusBean {

            public int id;
            /**
             * Answers are Strings, so checking correctness means comparing my_answer with
             * right_answer by value, or reading right_false.
             */
            public String my_answer;

            public int is_yue;
            public String option_answer;

            public int right_false;
            public String answer_explain;
            public String tx_name;
            public int tixing;
            public int score;
            /**
             * score is the question's value and my_score the learner's result; both are ints, so
             * percentages need a floating cast.
             */
            public int my_score;
            public String title;
            public String right_answer;
            public String audio;
            public String teacher_audio;
            public String teacher_remark;
            public int answer_log_id;
            /**
             * Photos arrive as plain Strings, separate from any photo on the options.
             */
            public List<String> photos;
            public List<OptionsBean> options;

            /**
             * Each option holds a label, an optional photo and its text.
             */
            public static class OptionsBean {

                public String option;
                public String photo;
                public String title;
            }
        }
    }
}
