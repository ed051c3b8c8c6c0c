/*
 * Holds an exam start response with several log id strings, a use_time int, and its questions in
 * timu or timus.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class ZhentiKaoshiResponse extends BaseMode implements Serializable {
    public Databean data;

    public static class Databean implements Serializable {
        public String log_id;
        public String exercise_log_id;
        public String zy_log_id;
        public String exam_log_id;
        public int use_time;
        public List<Timu> timu;
        /**
         * timu and timus share the Timu type, and each is filled only from its own key, so read
         * whichever one is non-null.
         */
        public List<Timu> timus;

        public static class Timu implements Serializable{
            public int id;
            public String title;
            public String my_answer;
            public String answer_explain;
            public String point;
            public String tx_name;
            public String option_answer;
            public int right_false;
            public int is_collect;
            public int cat_id;
            public int tixing;//1单选 2多选 3判断
            public boolean isDo;
            /**
             * OptionsBean is resolved from this package, since no import names it.
             */
            public List<OptionsBean> options;
        }

    }



}
