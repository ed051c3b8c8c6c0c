/*
 * Extends BaseMode with a list of DataBean entries, each holding two Strings and two int ids.
 */
package com.talvoria.mode;

import java.util.List;

public class MyMkResponse extends BaseMode {

    public List<DataBean> data;

    public static class DataBean {

        public String title;
        public String start_time;
        public int sj_id;
        public int exam_log_id;
    }
}
