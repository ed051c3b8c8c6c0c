/*
 * Plain record of three String fields with no logic.
 */
package com.talvoria.mode;

public class JSDayTiBean {
    public String title; //题名

    public String mr_id;  // 每日一题的题目id

    public String click_point;  //点击点坐标
}
