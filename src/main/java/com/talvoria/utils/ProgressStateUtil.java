/*
 * Reports the importance level the system gives this app's process, looked up by matching the
 * process name against the package name.
 */
package com.talvoria.utils;

import android.app.Activity;
import android.app.ActivityManager;

import java.util.List;

public class ProgressStateUtil {

    ActivityManager activityManager;
    Activity activity;

    public ProgressStateUtil(Activity activity) {
        if (activityManager == null) {
            activityManager = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        }
        this.activity = activity;
    }

    /**
     * Returns the importance of the first running process whose name equals the package name, or
     * -1 when no process matches.
     */
    public int getProgressState() {
        //返回手机当前运行的进程列表
        List<ActivityManager.RunningAppProcessInfo> infolist = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infolist) {
            if (info.processName.equals(activity.getPackageName())) {
                return info.importance;  //当前进程的状态
            }
        }
        return -1;
    }
}
