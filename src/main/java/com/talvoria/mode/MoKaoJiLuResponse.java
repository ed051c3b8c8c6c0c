/*
 * Extends BaseMode with a list of DataBean records whose fields are all Strings, counts and scores
 * included, so callers parse them before any arithmetic.
 */
package com.talvoria.mode;

import java.util.List;

public class MoKaoJiLuResponse extends  BaseMode{

    public List<DataBean> data;



    public static class DataBean {

        public String id;
        public String cat_name;
        public String total_count;
        public String right_count;
        public String score;
        public String submit_time;
        public String qualified;
        public String qualified_state;

    }
}
