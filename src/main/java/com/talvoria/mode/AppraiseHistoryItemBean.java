package com.talvoria.mode;

/**
 * type holds one of the numeric codes listed below, but as a String, so compare it as text.
 */
public class AppraiseHistoryItemBean {

    /**
     * id : 48
     * title : 演示10.30真题库：论点1
     * photo : /uploads/back_end/image/20191030/15722738152917.mp3
     * type : 1
     */
    public String id;
    public String title;
    //音频地址
    public String photo;
    //类型：1论点 2论据 3论证 4驳论 5条文 6事实
    public String type;
}
