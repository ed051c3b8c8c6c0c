/*
 * Holds a material text with its child questions, each carrying the user's answer, the correct
 * answer, scores and per-dimension values.
 */
package com.talvoria.mode;

import java.util.List;

public class AnalysisBean {

    public String material;

    public List<ChildInfo> child_info;

    /**
     * ChildInfo and DimensionBean are non-static inner classes, so creating one by hand needs an
     * AnalysisBean instance.
     */
    public class ChildInfo {
        public String level;
        public String wt_key;
        public String question;
        public int status;
        public String add_time;
        public String transcend;
        public int answer_id;
        public String score;
        public String answer_score;
        public int user_status;//用户是否回答1对2错
        public String my_answer;
        public String correct_content;//正确答案
        public List<DimensionBean> dimension;
        public boolean choosed;

    }

    public class DimensionBean {
        public String name;
        public float value;
    }
}
