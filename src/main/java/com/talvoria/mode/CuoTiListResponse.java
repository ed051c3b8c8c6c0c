/*
 * Lists wrong questions with their answers, an explanation, a collect flag and options. A
 * client-only expand flag is added to each.
 */
package com.talvoria.mode;

import java.util.List;

public class CuoTiListResponse extends BaseMode {

    public List<DataBean> data;

    public static class DataBean {

        public String title;
        public String my_answer;
        public String option_answer;
        public int is_collect;
        public String tx_name;
        public int id;
        public int tixing;
        public int right_false;
        public String answer_explain;
        public List<OptionsBean> options;
        /**
         * Not from the server payload; it starts false, so each row starts collapsed.
         */
        public boolean isExpend;
    }
}
