/*
 * Lists home screen course categories, each with its own course list. Each course entry holds
 * server fields plus client-added position fields. expired and open start at -1 rather than 0.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class CourseHomeListResponse extends BaseMode implements Serializable {


    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int id;
        public String name;
        public String type;
        /**
         * Stays null if the category arrives without courses, so callers iterating it should check
         * first.
         */
        public List<CoursesBean> courses;

        public static class CoursesBean implements Serializable {

            public int index;//（额外添加字段）本课程处于几行几列
            public int liveOrLubo;//课程跳转usercourseb中的序号
            public int id;
            public String title;
            public String type;
            public String photo;
            public String money;
            public String keshi;
            public String label;
            public int cat_id;
            public int buyed;
            public int is_hide;
            public int toZhibo;//0/否  1/是
            public String bo_status;
            public String add_time;
            public String wx_id;
            public String dh_id;
            public String wx_path;
            public float star;
            public int view;
            public int order_id;
            /**
             * Both start at -1. If the JSON omits the key the field stays -1, which differs from a
             * server-sent 0.
             */
            public int expired = -1;
            public int open = -1;//是否是公益课
        }
    }
}
