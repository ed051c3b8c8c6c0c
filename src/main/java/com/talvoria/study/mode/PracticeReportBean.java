/*
 * Holds a practice report: an average score with up or down arrows, a day-by-day score list,
 * analysis lines, one recommended item, recommended courses, and the user's avatar and nickname.
 * Every nested type implements Serializable, so the whole report can travel as one serialized
 * object. SmartRecommendDetailBean also holds IntelligentRecommendBean.
 */
package com.talvoria.study.mode;

import java.io.Serializable;
import java.util.List;

public class PracticeReportBean implements Serializable {

    /**
     * seven_day_list : [{"date":"2023-03-06","score":3},{"date":"2023-03-07","score":0},{"date":"2023-03-08","score":0},{"date":"2023-03-09","score":0},{"date":"2023-03-10","score":0},{"date":"2023-03-11","score":0},{"date":"2023-03-12","score":0}]
     * avg_score : 3
     * number_arrow : up
     * total_number : 1
     * score_arrow : up
     * ai_analysis : []
     * intelligent_recommend : {"aid":1,"id":1,"member_id":99433,"type_id":9893,"type_name":"这是水平","time":"15分钟","title":"关于TM-智能推荐视频-1","add_time":"23-03-02","is_done":1}
     * type_top_id : 33
     * type_id : 13
     * type_names : 第6章 项目投资
     * type_number : 1
     */

    public String number_arrow;
    public String score_arrow;
    /**
     * avg_score is a float while total_number is a string, so each needs different handling when
     * both are shown.
     */
    public float avg_score;
    public IntelligentRecommendBean intelligent_recommend;
    public String avatar;
    public String nickname;
    public int type;
    public int type_top_id;
    public int type_id;
    public int type_pid;
    public String type_names;
    public int type_number;

    public String total_number;
    /**
     * The sample holds seven entries, one per day; score is a float, so fractional values fit.
     */
    public List<SevenDayBean> seven_day_list;
    /**
     * Each line pairs an icon reference with text; the sample list is empty.
     */
    public List<AiAnalysisBean> ai_analysis;
    public List<CourseRecommendBean> course_recommend;

    public static class IntelligentRecommendBean implements Serializable {
        /**
         * aid : 1
         * id : 1
         * member_id : 99433
         * type_id : 9893
         * type_name : 这是水平
         * time : 15分钟
         * title : 关于TM-智能推荐视频-1
         * add_time : 23-03-02
         * is_done : 1
         */

        public int aid;
        public int id;
        public int member_id;
        public int type_id;
        public String type_name;
        public String time;
        public String title;
        public String add_time;
        /**
         * An int flag; the sample sends 1.
         */
        public int is_done;
    }

    public static class SevenDayBean implements Serializable {
        /**
         * date : 2023-03-06
         * score : 3
         */

        public String date;
        public float score;
    }

    public static class AiAnalysisBean implements Serializable {
        public String icon;
        public String text;
    }

    public static class CourseRecommendBean implements Serializable {
        /**
         * id : 293
         * money : 0.01
         * desc : 高级会计师面试/审计报告撰写
         * title : 高级会计实务-x收入确认
         * view : 0
         * course_type : 1
         */

        public int id;
        public String money;
        public String photo;
        public String desc;
        public String title;
        public String view;
        /**
         * view and course_type are strings, although the sample shows numbers for both.
         */
        public String course_type;
    }
}
