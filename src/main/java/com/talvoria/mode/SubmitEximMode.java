/*
 * Carries a submitted exam result in data, a single DataBean with a title, a score and counts,
 * plus one fractional ratio.
 */
package com.talvoria.mode;

public class SubmitEximMode extends BaseMode {

    /**
     *  {"title":"ććč","score":100,"qualified":0,"wrong_count":0,"not_done":1,"score_ratio":0.25}
     */

    public DataBean data;


    public static class DataBean {
        /**
         * title : ććč
         * score : 100
         * qualified : 0
         * wrong_count : 0
         * not_done : 1
         * score_ratio : 0.25
         */

        public String title;
        /**
         * score and the counts are Strings although the sample sends numbers such as 100, so
         * callers must parse them before doing arithmetic; score_ratio alone is a double.
         */
        public String score;
        public String qualified;
        public String wrong_count;
        public String not_done;
        public double score_ratio;


    }
}
