/*
 * Opens a WeChat mini program through the WeChat Open SDK, appending the signed-in user's id, read
 * from preferences under "userId", to the mini program path as an id query parameter. Each of the
 * three overloads first shows a toast and stops if WeChat is not installed. Each then returns
 * silently when the id or path is null or empty, and always requests the release build. The
 * overloads differ only in which extra query parameters they append.
 */
package com.talvoria.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talvoria.App;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.prefs.Prefs;

import java.util.Map;

public class WxMiniProgramUtils {

    private IWXAPI api;
    private Context mContext;

    public WxMiniProgramUtils(Context context) {
        // The API object is created with the app's WeChat app id and reused for every launch from
        // this instance.
        api = WXAPIFactory.createWXAPI(context, App.wxAppID);
        mContext = context;
    }


    /**
     * 跳转微信小程式
     *
     * @param wx_id
     * @param wx_path
     */
    public void jumpToMiniProgram(String wx_id, String wx_path) {
        // The installation check uses the application context, not the context passed to the
        // constructor.
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            ToastUtils.showShort("未安装微信");
            return;
        }
        if (wx_id == null || wx_id.isEmpty() || wx_path == null || wx_path.isEmpty()) {
            return;
        }
        String userID = Prefs.with(mContext).read("userId");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wx_id; // 填小程序原始id
        // Joins with & when the path already has a query string, otherwise starts one with ?.
        // Example: pages/index with user 42 becomes pages/index?id=42, and pages/index?a=1 becomes
        // pages/index?a=1&id=42.
        if (wx_path.contains("?")) {
            req.path = String.format("%s&id=%s", wx_path, userID);
        } else {
            req.path = String.format("%s?id=%s", wx_path, userID);
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 跳转微信小程式
     *
     * @param wx_id
     * @param wx_path
     */
    public void jumpToMiniProgram(String wx_id, String wx_path,String aistudy) {
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            ToastUtils.showShort("未安装微信");
            return;
        }
        if (wx_id == null || wx_id.isEmpty() || wx_path == null || wx_path.isEmpty()) {
            return;
        }
        String userID = Prefs.with(mContext).read("userId");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wx_id; // 填小程序原始id
        // Uses the same separator rule plus a second parameter, so pages/a, user 42 and aistudy 1
        // give pages/a?id=42&aistudy=1. A null userID or aistudy is formatted as the text null.
        req.path = String.format("%s%sid=%s&aistudy=%s", wx_path, wx_path.contains("?") ? "&" : "?", userID,aistudy);
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 跳转微信小程式
     *
     * @param wx_id
     * @param wx_path
     * @param extras 跳转到小程序，传递的参数
     */
    public void jumpToMiniProgram(String wx_id, String wx_path, Map<String, String> extras) {
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            ToastUtils.showShort("未安装微信");
            return;
        }
        // TextUtils.isEmpty covers both null and empty, matching the checks in the other
        // overloads.
        if (TextUtils.isEmpty(wx_id) || TextUtils.isEmpty(wx_path)) {
            return;
        }
        String userID = Prefs.with(mContext).read("userId");
        // 使用StringBuilder用于拼接参数
        StringBuilder path = new StringBuilder(wx_path);
        path.append(wx_path.contains("?") ? "&" : "?");
        path.append("id=").append(userID);
        // Entries whose key or value is null or empty are dropped. The rest are appended as
        // key=value in the map's iteration order, without URL encoding, so {from=home} turns
        // pages/a into pages/a?id=42&from=home.
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    path.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wx_id; // 填小程序原始id
        req.path = path.toString();
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

}
