/*
 * Reader setting constants: two light-type codes, a wait value, the ad chapter interval, and a
 * mutable font size with limits.
 */
package com.talvoria.reader.constants;

public class ConstantSetting {

    //日夜间模式
    public static final int LIGHTTYPE_1 = 1;
    public static final int LIGHTTYPE_2 = 2;

    public static final int first_WaitTime = 500;

    /**
     * 每隔10章节显示广告
     */
    public static final int adShowChapterCounts = 10;


    /**
     * 阅读字体大小
     */
    public static int frontSize = 16;
    public static final int MAX_FRONT = 30;
    public static final int MIN_FRONT = 14;
}
