/*
 * Holds homework notices split into two lists: correct_data and submit_data. Every id in both
 * lists is a String. DataBean and both entry types are Serializable, while the outer wrapper is
 * not.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class CourseNoticeBean {

    public String msg;
    public int is_shenhe;
    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * Entries carry yue_time and jj_time, both Strings.
         */
        public List<CorrectDataBean> correct_data;
        /**
         * Entries carry validate and words in place of the time fields.
         */
        public List<SubmitDataBean> submit_data;

        public static class CorrectDataBean implements Serializable {

            public String id;
            public String section_id;
            public String title;
            public String zy_id;
            public String yue_time;
            public String jj_time;
        }

        public static class SubmitDataBean implements Serializable {

            public String id;
            public String section_id;
            public String title;
            public String zy_id;
            public String validate;
            public String words;
        }
    }
}
