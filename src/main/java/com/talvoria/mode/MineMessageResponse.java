/*
 * Extends BaseMode with a list of DataBean entries whose fields, member_id included, are all
 * Strings.
 */
package com.talvoria.mode;

import java.util.List;

public class MineMessageResponse extends BaseMode {

    public List<DataBean> data;

    public static class DataBean {

        public String content;
        public String member_id;
        public String reply;
        public String contact;
        public String from;
        public String add_time;
    }
}
