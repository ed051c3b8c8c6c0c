/*
 * Returns a course reservation result: two String identifiers, a prebook flag and bd_type, which
 * selects what the client shows.
 */
package com.talvoria.mode;

//预约课程
public class CourseReservationBean {

    public String msg;
    public int is_shenhe;
    public int status;
    public DataBean data;

    public static class DataBean {

        public String wx_id;
        public String wx_path;
        public int prebook;
        //1-跳转小程序 2-错误 3-显示预约课程
        public int bd_type;
    }
}
