/*
 * Response carrying a list of record entries, each with total, right and wrong counts, a category
 * id and name, add_time, is_submit and jj_time.
 */
package com.talvoria.mode;

import java.util.List;

public class DoQuestionRecordResponse extends BaseMode {

    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public int total_count;
        public int right_count;
        public int wrong_count;
        public String cat_name;
        public int cat_id;
        public String add_time;
        public int member_id;
        public int is_submit;
        public String jj_time;

    }
}
