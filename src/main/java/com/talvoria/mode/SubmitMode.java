/*
 * Carries the result of submitting one answer: running counts, percentage strings, the chosen and
 * correct answers, and end and state flags.
 */
package com.talvoria.mode;

public class SubmitMode extends BaseMode {


    /**
     * data : {"total_count":1,"right_count":0,"wrong_count":1,"right_false":0,"is_end":0,"right_ratio":"0%","score":0,"wrong_ratio":"100%","my_answer":"C","answer_explain":"","right_answer":"C","not_done":0,"qualified_state":0}
     */

    public DataBean data;

    public static class DataBean {

        public int total_count;
        public int right_count;
        public int wrong_count;
        public int right_false;
        public int is_end;
        /**
         * right_ratio and wrong_ratio arrive already formatted with a percent sign; in the sample,
         * total_count 1, right_count 0 and wrong_count 1 come with "0%" and "100%".
         */
        public String right_ratio;
        public double score;
        public String wrong_ratio;
        public String my_answer;
        public String answer_explain;
        public String right_answer;
        public int not_done;
        public int qualified_state;
    }
}
