/*
 * Holds an assignment title, its question list and the caller's answer, with is_me as an int flag.
 */
package com.talvoria.mode;

import java.util.List;

public class TaskCorrectionBean {


    /**
     * tm_list : [{"id":451,"name":"你对60-70年代美国妇女问题的研究有哪几个阶段？有什么成果？"}]
     * zy_title : 8.1作业
     * is_me : 0
     */

    public String zy_title;
    /**
     * Stays null until filled, so check it before reading any answer field.
     */
    public MyAnswer my_answer;
    public int is_me;
    /**
     * Each item's id is a String while MyAnswer.timu_id is an int, so matching an answer to its
     * question needs a conversion; in the sample, tm_list id "451" pairs with timu_id 451.
     */
    public List<TmListItem> tm_list;

    public static class TmListItem {
        /**
         * id : 451
         * name : 你对60-70年代美国妇女问题的研究有哪几个阶段？有什么成果？
         */

        public String id;
        public String name;
    }

    public static class MyAnswer {
        /**
         * id : 9
         * tm_score : 20
         * timu_id : 451
         * is_yue : 1
         * is_submit : 1
         * yue_time : 2020-08-31 10:30
         * my_score : 20
         * zy_content : 今天下课已经不行了已经不行了已经不行了
         * pm : 1
         * pm_count : 1
         * answer_type : 0
         * file_name :
         */

        public String id;
        public String tm_score;
        public String my_score;
        public String zy_content;
        public String file_name;
        public List<String> photos;
        public String yue_time;
        public int timu_id;
        public int is_yue;
        public int is_submit;
        public int pm;
        public int pm_count;
        public int answer_type;

    }
}
