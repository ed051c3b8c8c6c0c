package com.talvoria.study.mode;

import java.io.Serializable;

/**
 * Reuses PracticeReportBean.IntelligentRecommendBean, so a change to that type changes both
 * responses.
 */
public class SmartRecommendDetailBean implements Serializable {

    /**
     * aid : 1
     * id : 1
     * member_id : 99433
     * type_id : 9
     * parent_title : 高级会计实务
     * type_name : 收入确认
     * time : 1分钟
     * title : 高级会计实务-x收入确认
     * add_time : 23-03-02
     * is_done : 1
     */

    public PracticeReportBean.IntelligentRecommendBean intelligent_recommend;
}
