/*
 * Public-field holder in which status and is_shenhe are Integer and can be null, and data lists
 * entries that are all Strings except the int nums.
 */
package com.talvoria.mode;

import java.util.List;

public class MessageCateBean {

    public Integer status;
    public String msg;
    public Integer is_shenhe;
    public List<DataBean> data;

    public static class DataBean {

        public String image;
        public String name;
        public String type;
        public String title;
        public String date;
        public int nums;
        public String create_time;
    }
}
