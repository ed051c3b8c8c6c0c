/*
 * Three-level tree: each Datas holds DataBean children, each DataBean holds DataBean1 children,
 * and every level carries id, pid, level, name and rate. The upper two levels also carry right and
 * wrong counts, not_done, offset, wrong_ratio and exercise_log_id; the leaf level has none of
 * these.
 */
package com.talvoria.mode;

import java.util.List;

public class LianXiResponse extends BaseMode {

    public List<Datas> data;

    public static class Datas {

        public int id;
        public int pid;
        public int level;

        public String name;
        public String exercise_log_id;
        public String rate;
        /**
         * Only the top level has right_ratio; DataBean below has wrong_ratio alone.
         */
        public String right_ratio;
        public String wrong_ratio;
        public int right_count;
        public int wrong_count;
        public int not_done;

        public int offset;
        public List<DataBean> data;

        public static class DataBean {

            public int id;
            public String rate;
            public String name;
            public String exercise_log_id;
            public List<DataBean1> data;

            public int pid;
            public int level;

            public int right_count;
            public int wrong_count;
            public String wrong_ratio;
            public int not_done;
            public int offset;
        }

        public static class DataBean1 {

            public int id;
            public String rate;
            public String name;


            public int pid;
            public int level;

        }

    }
}
