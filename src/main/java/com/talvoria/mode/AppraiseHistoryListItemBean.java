package com.talvoria.mode;

/**
 * Here type holds a display label, and evaluate_time stays an unparsed string.
 */
public class AppraiseHistoryListItemBean {
    /**
     * id : 4
     * type : 牛叉专访
     * title : 牛叉专访
     * evaluate_time : 2019-12-16 11:14:43
     * tm_key : 62
     */
    public String id;
    public String type;
    public String title;
    public String evaluate_time;
    public String tm_key;
}
