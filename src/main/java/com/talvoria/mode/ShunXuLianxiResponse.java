/*
 * Maps one practice question reply: data holds a single Timu with its options, answers, counts and
 * flags. All three classes are Serializable; the element type of options must be Serializable as
 * well for a full write.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class ShunXuLianxiResponse extends BaseMode implements Serializable {

    public Databean data;


    public static class Databean implements Serializable {

        public Timu timu;

        public static class Timu implements Serializable {
            public List<OptionsBean> options;
            public int duration_sum;
            public String title;
            public int is_submit;
            public String option_answer;
            public String answer_explain;
            public String point;
            public int is_collect;
            public int id;
            public int cat_id;
            public int tixing;
            public int wrong_count;
            public int right_count;
            public int right_false;
            public String show_plan;
            public String my_answer;
            public int not_done;
            public String exercise_log_id;
            public String tx_name;
            public int qualified_state;
            public String score;
            /**
             * Plain boolean, false unless the JSON has an isDo key or other code sets it.
             */
            public boolean isDo;
        }


    }
}
