package com.talvoria.reader.widget.page;

/**
 * PageView.setPageMode maps each constant to its page animation.
 */
public enum PageMode {
    SIMULATION,  //仿真
    COVER,   //覆盖
    SLIDE,   //滑动
    NONE,    //无
    SCROLL;   //上下
}
