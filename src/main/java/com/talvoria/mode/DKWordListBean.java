/*
 * Holds a word list response. Its status fields are boxed Integers, so they stay null rather than
 * 0 when absent. data is the raw String list, and wordsBeans pairs each title with a checked flag.
 */
package com.talvoria.mode;

import java.util.List;

public class DKWordListBean {

    public String msg;
    public Integer is_shenhe;
    public Integer status;
    public DataBean data;

    public static class DataBean {
        /**
         * Built by client code through the WordsBean constructor; it is not filled from the same
         * key as data.
         */
        public List<WordsBean> wordsBeans;
        public List<String> data;

        public static class WordsBean {

            public String title;
            public boolean isChecked;

            public WordsBean(String title, boolean isChecked) {
                this.title = title;
                this.isChecked = isChecked;
            }
        }
    }
}
