/*
 * Two String fields with no logic, like JsBookBean.
 */
package com.talvoria.mode;

public class JsListenerBookBean {
    public String listen_book_id;  //有声书ID
    public String click_point;  //点击点坐标

}
