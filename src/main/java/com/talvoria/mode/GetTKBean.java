/*
 * Models a response whose data object describes one item with id, title, an answer string, an
 * explanation and a list of OptionsBean entries, each holding option and title. is_collect is an
 * int, so a missing value reads as 0.
 */
package com.talvoria.mode;

import java.util.List;

public class GetTKBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private int is_collect;
        private String title;
        /**
         * option_answer is a plain String and nothing here links it to the option values in
         * options, so any matching is the caller's job.
         */
        private String option_answer;
        private String answer_explain;
        private List<OptionsBean> options;

        public String getId() {
            return id;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public String getTitle() {
            return title;
        }

        public String getOption_answer() {
            return option_answer;
        }

        public String getAnswer_explain() {
            return answer_explain;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public static class OptionsBean {
            private String option;
            private String title;

            public String getOption() {
                return option;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
