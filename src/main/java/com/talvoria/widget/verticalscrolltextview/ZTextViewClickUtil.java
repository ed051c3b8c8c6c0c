/*
 * Debounces clicks for all callers: a click under 500 ms after the last accepted one counts as
 * fast and leaves the stored time unchanged.
 */
package com.talvoria.widget.verticalscrolltextview;

public class ZTextViewClickUtil {

    private static long lastClickTime;

    /**
     * 判断两次单击事件的发生时间间隔
     *
     * @return  true：小于两次点击事件之间的间隔，反之
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
