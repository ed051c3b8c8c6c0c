/*
 * Tracks whether any activity of the app is started and tells listeners when that changes. init
 * registers lifecycle callbacks that count started activities. The first start switches the state
 * to foreground, and the stop that brings the count back to zero switches it to background; each
 * switch notifies the registered listeners once. The state lives in a process-wide singleton, and
 * the count is correct only if init runs before any activity starts.
 */
package com.talvoria.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * App前后台状态管理工具类
 * 用于监听应用的前后台切换状态
 */
public class ForegroundStateManager {
    private static final String TAG = "ForegroundStateManager";
    private static ForegroundStateManager instance;
    /**
     * Counts activities that are started but not yet stopped; moving from one activity to another
     * keeps it at one or more, because the new activity starts before the old one stops, so no
     * background switch is reported in between.
     */
    private int activityCount = 0;
    private boolean isForeground = false;
    private List<OnForegroundStateChangeListener> listeners = new ArrayList<>();

    private ForegroundStateManager() {
    }

    public static ForegroundStateManager getInstance() {
        if (instance == null) {
            // Double-checked creation, where the lock is taken only while the instance is still
            // null.
            synchronized (ForegroundStateManager.class) {
                if (instance == null) {
                    instance = new ForegroundStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化，需要在Application中调用
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                // Only the step from zero to one started activity notifies; further starts just
                // raise the count.
                if (activityCount == 1 && !isForeground) {
                    // 从后台切换到前台
                    isForeground = true;
                    notifyForegroundStateChanged(true);
                    Log.d(TAG, "App切换到前台");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                // Example: two started activities, one stops and the count becomes 1 with no
                // notification; the second stops and the count becomes 0, which reports
                // background.
                if (activityCount == 0 && isForeground) {
                    // 从前台切换到后台
                    isForeground = false;
                    notifyForegroundStateChanged(false);
                    Log.d(TAG, "App切换到后台");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 获取当前是否在前台
     */
    public boolean isForeground() {
        return isForeground;
    }

    /**
     * 获取已启动的Activity计数
     */
    public int getActivityCount() {
        return activityCount;
    }

    /**
     * 添加前后台状态变化监听器
     */
    public void addListener(OnForegroundStateChangeListener listener) {
        // Duplicates are found with equals through contains, so a listener added twice is notified
        // only once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除前后台状态变化监听器
     */
    public void removeListener(OnForegroundStateChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 通知监听器前后台状态变化
     */
    private void notifyForegroundStateChanged(boolean isForeground) {
        // Iterating over a copy lets a listener add or remove listeners inside its callback
        // without a ConcurrentModificationException, and the per-listener catch stops one failing
        // listener from blocking the rest.
        List<OnForegroundStateChangeListener> listenersCopy = new ArrayList<>(listeners);
        for (OnForegroundStateChangeListener listener : listenersCopy) {
            if (listener != null) {
                try {
                    listener.onForegroundStateChanged(isForeground);
                } catch (Exception e) {
                    Log.e(TAG, "通知监听器时发生异常", e);
                }
            }
        }
    }

    /**
     * 前后台状态变化监听器
     */
    public interface OnForegroundStateChangeListener {
        /**
         * 前后台状态变化回调
         * @param isForeground true表示切换到前台，false表示切换到后台
         */
        void onForegroundStateChanged(boolean isForeground);
    }
}
