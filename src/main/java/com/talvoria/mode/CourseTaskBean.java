/*
 * Returns a course's homework lists: a normal list and a pinned list. Both use the ZyItem type, so
 * one renderer can handle either. An is_shenhe flag sits beside data.
 */
package com.talvoria.mode;

import java.util.List;

//课程作业
public class CourseTaskBean extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        public List<ZyItem> zy_list;//普通作业列表
        /**
         * Shares ZyItem with zy_list, so pinned and normal items have the same fields.
         */
        public List<ZyItem> zy_top_list;//置顶作业列表
    }

    /**
     * Declared at the outer level rather than inside DataBean, so it is referenced as
     * CourseTaskBean.ZyItem.
     */
    public static class ZyItem {

        public int id;
        public int sections_id;
        public String title;
        public int zy_count;
        /**
         * validate and zy_validate are separate String fields; code must pick the one the server
         * fills.
         */
        public String validate;
        public int zy_done;
        public int zy_state;//0:未提交, 1:部分提交，2：已提交（未点评）  3：已点评    4.已打回
        public String column;
        public int zy_expire;
        public int zy_remind;
        public int article_id;
        public String teacher_name;
        /**
         * pid is a String here, unlike the int ids above.
         */
        public String pid;
        public String sub_title;
        public int ai_type;
        public int is_yue;
        public String zy_validate;
    }
}
