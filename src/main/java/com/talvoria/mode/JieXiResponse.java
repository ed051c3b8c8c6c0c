/*
 * Response holding one question's analysis: right, option and own answers as Strings, explanation,
 * point, int tixing, right_false and is_collect fields, and a list of OptionsBean options.
 */
package com.talvoria.mode;

import java.util.List;

public class JieXiResponse extends BaseMode {

    public DataBean data;


    public static class DataBean {


        public int id;
        /**
         * Answers are Strings, so compare right_answer and my_answer as text.
         */
        public String right_answer;
        public String option_answer;
        public String my_answer;
        public String title;
        public String point;
        public int tixing;
        public int cat_id;
        public String answer_explain;
        public int right_false;
        public int is_collect;
        public String tx_name;
        public List<OptionsBean> options;


    }
}
