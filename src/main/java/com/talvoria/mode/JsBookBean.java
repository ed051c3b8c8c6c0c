/*
 * Two String fields with no logic; book_id is a String, not an int.
 */
package com.talvoria.mode;

public class JsBookBean {

    public String book_id   ;  // 课程ID
    public String click_point;  //点击点坐标

}
