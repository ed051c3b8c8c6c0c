/*
 * Maps an answer sheet reply: DataBean holds sj_id and a TimusBean that groups a liwen string, a
 * TimuBean question list and a CailiaoBean material list.
 */
package com.talvoria.mode;

import java.util.List;

public class ShenLunResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {

        public String sj_id;
        public TimusBean timus;

        public static class TimusBean {

            public String liwen;
            public List<TimuBean> timu;
            public List<CailiaoBean> cailiao;

            public static class TimuBean {

                public int id;
                public int score;
                public String title;
                public String need;
                /**
                 * An int flag that reads 0 when the key is missing.
                 */
                public int is_collect;
                public String answer_explain;
            }

            public static class CailiaoBean {
                public String content;
                public String title;
            }
        }
    }
}
