/*
 * OkHttp interceptor that reads the JSON in replies and turns some of them into UI actions.
 * intercept splits on whether the request URL contains tape_base_url. Those requests first pass a
 * 0 or 1 flag to SignUtil, and their replies are checked for a "code" field: any code other than
 * 200 shows "msg" as a toast. All other replies are checked for a "status" field. Logout statuses
 * are posted to the handler as message 1 and status 9999 as message 2, and the handler then does
 * the logout work or opens the update prompt through showUpdata. Whenever a body is read, it is
 * read from a clone of the buffered bytes, so the caller still receives the complete response.
 */
package com.talvoria.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.mode.SiteConfigBean;
import com.blankj.utilcode.util.ActivityUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;

import es.dmoral.prefs.Prefs;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import listener.OnBtnClickListener;

import model.UiConfig;
import model.UpdateConfig;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import update.UpdateAppUtils;

public class ErrorHandlerInterceptor implements Interceptor {

    private static final String TAG = "ErrorHandlerInterceptor";
    private static ErrorHandlerInterceptor errorHandlerInterceptor;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * A plain substring checked against the whole request URL, so any URL containing it, in the
     * host or in the path, takes the first branch of intercept.
     */
    String tape_base_url = "dskapi.school.example";

    

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the interceptor, and handleMessage runs there rather than on the OkHttp thread that
     * sent the message; it uses the context field, which only the Context constructor sets.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // App.isLogin works as a guard here: intercept sets it to false just before
                    // sending, and this case sets it to true at the end. A second logout message
                    // already queued behind the first therefore returns early, unless another
                    // reply has cleared the flag again in between.
                    if (App.isLogin) return;

                    EventBus.getDefault().post("loginOut");
                    EventBus.getDefault().post("close_pip");

                    Util.showToast(Util.isEmptyString(msg.obj.toString()));
                    OneLoginUtils.getInstance().toLogin(false, true);
                    Prefs.with(context).writeBoolean("loginOut", true);
                    Prefs.with(context).writeBoolean("ifFirst", false);
                    Prefs.with(context).writeBoolean("isClear", true);
                    Prefs.with(context).writeBoolean("isTk", false);
                    // The user id is read before it is blanked below, so the push alias removal
                    // receives the old value.
                    String userId = Prefs.with(context).read("userId", "");
                    PushAgent.getInstance(context).deleteAlias(userId, "user_id", new UPushAliasCallback() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {

                        }
                    });
                    Prefs.with(context).write("userId", "");
                    App.isLogin = true;
                    PlayerManager.getInstance().clear();
                    SharePrefenceUtils.with(App.CONTEXT).writeBoolean("show_book_menu", false);
                    break;
                case 2:
                    // Fallback download link, kept when the stored site config has an empty
                    // android_link_up, or when reading or parsing "maintab" throws, which the
                    // catch below handles by still showing the prompt with this link.
                    String uploadUrl = "https://download.school.example/app_release.apk";
                    try {
                        SiteConfigBean.DataBean siteConfigSync = JSON.parseObject(SharePrefenceUtils.with(App.CONTEXT).readString("maintab", ""), SiteConfigBean.DataBean.class);
                        if (!TextUtils.isEmpty(siteConfigSync.getAndroid_link_up())) {
                            uploadUrl = siteConfigSync.getAndroid_link_up();
                        }
                        showUpdata(uploadUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showUpdata(uploadUrl);
                    }
                    break;
            }
        }
    };

    /**
     * Shows a non-forced update prompt with the custom layout and the download dialog always
     * enabled; the cancel button finishes whichever activity is on top at that moment.
     */
    private void showUpdata(String uploadUrl) {
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setForce(false);
        updateConfig.setAlwaysShowDownLoadDialog(true);
        updateConfig.setNotifyImgRes(R.mipmap.ic_logo);

        UiConfig uiConfig = new UiConfig();
        uiConfig.setCustomLayoutId(R.layout.layout_must_update_app);
        uiConfig.setUiType("CUSTOM");
        uiConfig.setCancelBtnText("稍后");

        UpdateAppUtils.getInstance()
                .apkUrl(uploadUrl)//更新的url地址
                .updateConfig(updateConfig)
                .uiConfig(uiConfig)
                .updateTitle("版本更新提醒")
                .updateVersionName("")
                .setCancelBtnClickListener1(new OnBtnClickListener() {
                    @Override
                    public boolean onClick() {
                        ActivityUtils.getTopActivity().finish();
                        return true;
                    }
                })
                .updateContent("当前版本过低，为了能使用该功能，请更新至最新版本后再使用")
                .update();
    }

    private ErrorHandlerInterceptor() {

    }

    private Context context;

    private ErrorHandlerInterceptor(Context context) {
        this.context = context;
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您的账号已被迫下线,请重新登录");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    /**
     * Returns the static field when it is non-null; otherwise it constructs a new interceptor
     * holding the given context.
     */
    public static ErrorHandlerInterceptor getInstance(Context context) {
        return errorHandlerInterceptor == null
                ? new ErrorHandlerInterceptor(context) : errorHandlerInterceptor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        if (request.url().toString().contains(tape_base_url)) {
            Log.e(TAG, "intercept: " + request.method());
            // The unbind path is tested together with GET, so a POST to /app/device/unbind passes
            // 0 just like a GET; methods other than GET and POST pass nothing to SignUtil.
            if ("GET".equals(request.method()) || request.url().toString().contains("/app/device/unbind")) {
                SignUtil.addTapeConentType(0);
            } else if ("POST".equals(request.method())) {
                SignUtil.addTapeConentType(1);
            }
            //处理该服务器返回的code和msg
            response = chain.proceed(request);
            ResponseBody responseBody = response.body();
            // OkHttp reports -1 when the length is unknown, so only an explicit zero length skips
            // the JSON check further down.
            long contentLength = responseBody.contentLength();
            // Only unencoded bodies are inspected, since a Content-Encoding other than identity
            // means the bytes are compressed and cannot be read as text.
            if (HttpHeaders.hasBody(response) && !bodyEncoded(response.headers())) {
                try {
                    // Loading the whole body into the source's buffer lets a clone be read below
                    // while the original bytes stay unconsumed for the caller.
                    BufferedSource source = responseBody.source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();
                    Charset charset = UTF8;
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        try {
                            // The charset named in Content-Type is used, or UTF-8 when none is
                            // named; a charset the runtime does not support returns the response
                            // without inspection.
                            charset = contentType.charset(UTF8);
                        } catch (UnsupportedCharsetException e) {
                            return response;
                        }
                    }

                    // Bodies that look binary are passed through untouched.
                    if (!isPlaintext(buffer)) {
                        return response;
                    }

                    if (contentLength != 0) {
                        // Reading from a clone leaves the buffered bytes in place, so the body the
                        // caller reads is still complete.
                        String result = buffer.clone().readString(charset);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt and getString throw JSONException when "code" or "msg" is
                            // absent, and the catch swallows it, so a reply without "msg" shows no
                            // toast. Example: {"code":401,"msg":"expired"} shows "expired", while
                            // code 200 does nothing.
                            int status = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (status != 200) {
                                //不为200时提示错误信息
                                if (!TextUtils.isEmpty(msg)) {
                                    Util.showToast(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Same buffering, charset and plain-text steps as the branch above; only the JSON
            // fields read and the reaction differ.
            response = chain.proceed(request);
            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();
            if (HttpHeaders.hasBody(response) && !bodyEncoded(response.headers())) {
                try {
                    BufferedSource source = responseBody.source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();
                    Charset charset = UTF8;
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        try {
                            charset = contentType.charset(UTF8);
                        } catch (UnsupportedCharsetException e) {
                            return response;
                        }
                    }

                    if (!isPlaintext(buffer)) {
                        return response;
                    }

                    if (contentLength != 0) {
                        String result = buffer.clone().readString(charset);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Both fields are read before any check, so a reply needs "msg" as
                            // well as "status" to send either message. Example:
                            // {"status":9999,"msg":""} sends message 2, but {"status":9999} throws
                            // and sends nothing.
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            // Status 0 is always treated as a logout; status -1 only when the
                            // message, passed through Util.isEmptyString, equals "未知用户".
                            if (status == 0 || (status == -1 && Util.isEmptyString(msg).equals("未知用户"))) {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = msg;
                                // The flag is cleared on the network thread before sending, so the
                                // handler's guard lets this message through.
                                App.isLogin = false;
                                handler.sendMessage(message);
                            } else if (status == 9999) {
                                Message message = new Message();
                                message.what = 2;
                                message.obj = msg;
                                handler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Every return in this method hands back the response from chain.proceed unchanged; the
        // inspection only triggers side effects.
        return response;
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // Example: a 10-byte body copies all 10 bytes and the loop stops when the prefix is
            // exhausted; an empty body returns true.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are control characters but also whitespace, so
                // they pass; a NUL byte fails the check.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or "identity" counts as unencoded; gzip or any other value counts as
        // encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
