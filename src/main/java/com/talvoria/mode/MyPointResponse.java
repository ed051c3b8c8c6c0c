/*
 * Extends BaseMode with an int flag and a DataBean of an int point and two String texts.
 */
package com.talvoria.mode;

public class MyPointResponse extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {

        public int point;
        public String course_intro;
        public String invite_intro;
    }
}
