/*
 * Holds a points hub: the point total, a list of daily sign-in entries, two reward task lists
 * grouped in Reward, and a rule text.
 */
package com.talvoria.mode;

import java.util.List;

public class TaskHubBean {

    public int sum_point;
    public List<Signin> signin;
    public Reward reward;
    public String point_rule_text;



    public static class Signin {


        /**
         * today : 3月9日
         * id : 3
         * point : 3
         * is_signin : 0
         * same_day : 0
         */

        public String today;
        /**
         * id and point are Strings here, whereas RewardEntityBean.point is an int, so summing
         * sign-in points needs parsing first.
         */
        public String id;
        public String point;
        public int is_signin;
        public int same_day;
    }

    public static class Reward {
        /**
         * Both lists share RewardEntityBean, so the same code can read items from either list.
         */
        public List<RewardEntityBean> rewardNewList;
        public List<RewardEntityBean> rewardTaskList;
    }

    public static class RewardEntityBean {
        /**
         * id : 22
         * title :   作业赞超过35个（1天内14个，第二天开始2个）
         * point : 2
         * is_task : 0
         * wx_path : pages/yestyday/yestyday
         * receive : 0
         * max_daily_times : 0
         * task_type_text : 互赞任务
         * mr_id : 0
         * mr_title :
         * sort_order : 0
         * grade : 4
         * complete : 0
         * task_icon : task_icon1
         * point_title :   分/赞
         */

        public String id;
        public String title;
        public int point;
        public String sum_time;
        /**
         * Starts at -1 rather than 0, so an instance whose is_task was never set can be told apart
         * from one set to 0.
         */
        public int is_task=-1;
        public String wx_id;
        public String wx_path;
        public int receive;
        public int max_daily_times;
        public String task_type_text;
        public int mr_id;
        public String mr_title;
        public int sort_order;
        public int grade;
        public int complete;
        public String task_icon;
        public String point_title;
        public int is_new;
        public int task_type;
    }
}
