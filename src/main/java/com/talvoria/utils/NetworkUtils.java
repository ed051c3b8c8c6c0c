/*
 * Decides whether the app may download over the current connection, using ConnectivityManager and
 * a stored preference. checkNetUtils combines the Wi-Fi check, the active-network check and the
 * allow_4G_dowmload preference. It answers through NetCheckCallBack with a STATUS, or shows a
 * toast when no network is available. The instance from getInstance holds no state, and the two
 * checks it relies on are static.
 */
package com.talvoria.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import es.dmoral.prefs.Prefs;

/**
 * 网络判断
 */
public class NetworkUtils {

    /**
     * volatile keeps other threads from seeing a partly built instance in the double-checked
     * getInstance.
     */
    private static volatile NetworkUtils mNetworkUtils;
    private NetworkUtils() {
    }
    //DCL单例模式修饰
    public static NetworkUtils getInstance() {
        if (mNetworkUtils == null) {
            synchronized (NetworkUtils.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (mNetworkUtils == null) {
                    mNetworkUtils = new NetworkUtils();
                }
            }
        }
        return mNetworkUtils;
    }

    /**
     * 判断Wifi是否连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断手机是否开启了网络连接（3g、Wifi)
     */
    private static boolean isOpenNetwork(Context ctx) {
        ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }


    /**
     * 检查网络环境，通过回调返回当前状态
     */
    public void checkNetUtils(Context mContext, NetCheckCallBack callBack) {
        boolean is4GCanDown = Prefs.with(mContext).readBoolean("allow_4G_dowmload", false);//当前app是否可以使用4G自行连网
        boolean isWifiConnected = isWifiConnected(mContext);//当前是否wifi连接
        boolean isNetworkOpen = isOpenNetwork(mContext);//网络是否可用
        /**
         * 判断4G状态
         * 1、判断wifi是否连接
         * 2、如果不是wifi判断网络是否开启
         * 3、如果网络开启了，判断当前app是否可用4G网络
         * 4、网络未开启则提示检查网络
         */
        if (isWifiConnected) {
            callBack.netStatus(STATUS.DOWNLOAD);
        } else if (isNetworkOpen) {
            if (is4GCanDown) {
                callBack.netStatus(STATUS.DOWNLOAD);
            } else {
                callBack.netStatus(STATUS.NOTDOWNLOAD);
            }
        } else {
            // With no network the callback is never called, so callers must not wait on it.
            Util.showToast("请检查网络");
        }
    }

    public interface NetCheckCallBack {
        void netStatus(STATUS status);
    }

    public enum STATUS {
        DOWNLOAD,
        NOTDOWNLOAD
    }
}
