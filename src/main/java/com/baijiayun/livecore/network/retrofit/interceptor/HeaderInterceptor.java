/*
 * Adds shared headers to each request sent through OkHttp: a version string read from the app
 * manifest meta-data, a fixed version code, and a User-Agent joining the system http.agent
 * property with the SDK version. The constructor reads the version once, and intercept reuses that
 * cached value.
 */
package com.baijiayun.livecore.network.retrofit.interceptor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.baijiayun.livecore.utils.LPSdkVersionUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取公共参数
 */

public class HeaderInterceptor implements Interceptor {

    private String version;
    private Context context ;

    public HeaderInterceptor(Context context) {
        this.context = context;
        version = getVersion();
    }

    public String getVersion(){
        // Metadata is read only while the cached value is empty, so once it is found later calls
        // return the stored string.
        if (TextUtils.isEmpty(version)){
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = applicationInfo.metaData;
                version =  bundle.getString("BJHLLivePlayerCoreVersion");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any earlier value with the same name, so these override the caller's
        // headers.
        Request newRequest = chain.request().newBuilder()
                .header("version", version)
                .header("VERSION-CODE", String.valueOf(20260104))
                .header("User-Agent", System.getProperty("http.agent") + "|" + LPSdkVersionUtils.getSdkVersion())
                .build();
        return chain.proceed(newRequest);
    }
}
