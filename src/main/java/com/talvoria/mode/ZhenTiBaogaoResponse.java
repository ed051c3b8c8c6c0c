/*
 * Holds a paper report: info with scores, counts and times, and card, with one entry per question
 * giving its number and right_false flag.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class ZhenTiBaogaoResponse extends BaseMode implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable{

        public InfoBean info;
        public List<CardBean> card;

        public static class InfoBean  implements Serializable{
            public int id;
            public int log_id;
            public String title;
            public int my_score;
            public double avg;
            /**
             * Both user_time and use_time are declared; each is filled only if the response has
             * that key, so read the one the response carries.
             */
            public String user_time;
            /**
             * Scores use three types, my_score as int, score and total_score as float, and avg as
             * double, so expressions that mix them are promoted to float or double.
             */
            public float score;
            public float total_score;
            public int sj_id;
            public int wrong_count;
            public int right_count;
            public int total_count;
            public String use_time;
            public String jj_time;
            public String sj_type;
            public String cat_name;
            public int is_yue;
            public int is_pass;
        }

        public  static class CardBean implements Serializable{
            public int timu_id;
            public int right_false;
            public int num;

        }
    }
}
