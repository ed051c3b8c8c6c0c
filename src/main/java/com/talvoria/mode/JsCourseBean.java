package com.talvoria.mode;

/**
 * 课程详情的参数
 */
public class JsCourseBean {

    /**
     * An int, unlike the String ids in JsBookBean and JsListenerBookBean.
     */
    public int course_id; //课程ID
    public String course_type; //课程类型
    public String click_point;  //点击点坐标

}
