/*
 * Carries one graded answer: scores, the question and the user's answer, text feedback,
 * per-dimension name/value pairs, and lists of advice and detected anomalies.
 */
package com.talvoria.study.mode;

import java.util.List;

public class AICorrectDetailBean {
    public float score;
    public String level;
    public int status;//1 作文题 2 英语作文
    public int transcend;//超过多少
    public int zt_type;//是否有总评
    public String answer_time;//阅卷时间
    public String my_answer;
    public int answer_id;//id
    public float answer_score;//AI判分
    public String add_time;
    public String question;//题目内容
    public List<String> log_photo;//题目答案
    public String log_answer;//题目答案
    public String correct_content;//文章评价
    public List<DimensionBean> dimension;
    public List<String> abnormal_content;//异常检测
    public List<String> advises;
    public int user_status;//0待评分  1完成

    /**
     * One named evaluation dimension whose value is kept as text, so any numeric use needs parsing
     * first.
     */
    public static class DimensionBean {
        public String name;
        public String value;
    }
}
