/*
 * Lists past exchanges, each with a code, a course name, a change date and an id.
 */
package com.talvoria.mode;

import java.util.List;

public class DhLogResponse extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        public List<DhLogBean> dh_log;

        public static class DhLogBean {

            public String code;
            public String course_name;
            public String change_date;
            public int id;
        }
    }
}
