package com.talvoria.mode;

public class WxToAndroidBean {
    /**
     * id :
     * title : 综合班4.0第314期(直播)
     * type : 1
     * jump_type : 4
     * course_type : 6
     */

    public String id;
    public String title;
    /**
     * Numeric codes are kept as strings, so compare with equals, such as "1".
     */
    public String type;
    public String jump_type;
    public String course_type;
}
