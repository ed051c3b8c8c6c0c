/*
 * Returns the id of the homework log created when a submission is made.
 */
package com.talvoria.mode;

public class CourseJiaoJuanResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {

        public String zy_log_id;
    }
}
