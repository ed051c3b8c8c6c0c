/*
 * Time-window guards against repeated taps and logins, built on System.currentTimeMillis and
 * static timestamps shared by every caller.
 */
package com.talvoria.utils;

public class FastClickUtil {

    private static long lastClickTime;
    private static long lastLoginTime;
    public final static int MIN_DELAY_TIME = 500;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // lastClickTime is updated even when the call counts as too fast, and isFastClickTime
        // shares it, so taps every 300 ms keep returning true.
        boolean flag = time - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }

    public static boolean isFastClickTime(int delayTime ) {
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime < delayTime;
        lastClickTime = time;
        return flag;
    }

    public static boolean isFastLoginTime(int delayTime ) {
        long time = System.currentTimeMillis();
        boolean flag=false;
        // Only an accepted call moves lastLoginTime, so the window is measured from the last login
        // that was let through.
        if(time - lastLoginTime >= delayTime){
            flag = false;
            lastLoginTime = time;
        }else{
            flag = true;
        }
        return flag;
    }
}
