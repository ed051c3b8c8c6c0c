/*
 * Lists wrong-question groups, each with a name, an id, a show_id and its wrong count.
 */
package com.talvoria.mode;

import java.util.List;

public class CuotiBenResponse extends BaseMode {

    public List<DataBean> data;

    public static class DataBean {

        public int wrong_count;
        public int id;
        public String name;
        public int show_id;
    }
}
