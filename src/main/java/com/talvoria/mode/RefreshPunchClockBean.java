/*
 * Carries one public boolean, isRefresh, set through the constructor.
 */
package com.talvoria.mode;

public class RefreshPunchClockBean {

    public boolean isRefresh;

    public RefreshPunchClockBean(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
