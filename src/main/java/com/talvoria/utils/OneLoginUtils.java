/*
 * Runs the one-tap login flow: toLogin reads the stored site config and, if one-tap login is
 * switched on and a live Activity exists, shows a loading dialog, asks the QuickLogin SDK to
 * prefetch the number, then opens its auth page and posts the tokens to the server via oneLogin.
 * Every SDK callback, timeout and fallback is checked against a generation counter, so only the
 * latest attempt can act. Any failure, timeout or disabled flag opens LoginActivity instead. State
 * lives on the singleton and is only touched on the main thread.
 */
package com.talvoria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.talvoria.App;
import com.talvoria.MainActivity;
import com.talvoria.activity.login.LoginActivity;
import com.talvoria.activity.login.QuickLoginUiConfig;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.dialog.LoadingDialog;
import com.talvoria.fragment.homefragment.HomeMainFragment;
import com.talvoria.mode.SiteConfigBean;
import com.talvoria.mode.UserResponse;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OneLoginUtils {
    private static final String TAG = "OneLoginUtils";
    /**
     * The prefetch gets 10 seconds; after that the attempt gives up and the regular login screen
     * is opened.
     */
    private static final long PREFETCH_TIMEOUT_MS = 10000;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    public static volatile OneLoginUtils oneLoginUtils;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The most recent dialog shown by showLoadingDialog, or null;
     * cancelPendingLoginLoadingOnMainThread dismisses whatever is held here.
     */
    private LoadingDialog loadingDialog;
    private Runnable prefetchTimeoutRunnable;
    /**
     * Each new attempt and each cancel increments this counter, so callbacks carrying an older id
     * see a mismatch and do nothing.
     */
    private long loginAttemptGeneration;

    private OneLoginUtils() {

    }

    public static OneLoginUtils getInstance() {
        if (oneLoginUtils == null) {
            synchronized (OneLoginUtils.class) {
                if (oneLoginUtils == null) {
                    oneLoginUtils = new OneLoginUtils();
                }
            }
        }
        return oneLoginUtils;
    }


    /**
     * 一键登录
     */
    public void toLogin(boolean isRefreshCourseDetail, boolean isFastLogin) {
        // 切换到主线程执行
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters on the main thread so that the generation counter, the timeout runnable
            // and the dialog are only used from one thread.
            handler.post(() -> toLogin(isRefreshCourseDetail, isFastLogin));
            return;
        }

        // A fast-login request returns early when FastClickUtil's check with a 4000 window reports
        // a repeat.
        if (isFastLogin && FastClickUtil.isFastLoginTime(4000)) return;
        boolean isOneKey = false;
        // A missing or empty "maintab" entry, a parse error or a null result all end in the catch,
        // leaving isOneKey false and sending the user to LoginActivity.
        try {
            SiteConfigBean.DataBean siteData =
                    JSON.parseObject(SharePrefenceUtils.with(App.CONTEXT).readString("maintab",""), SiteConfigBean.DataBean.class);
            isOneKey = siteData.getOne_key_login_open() == 1;
        }catch (Exception ignore){

        }
        Activity prefetchActivity = getAvailableActivity();
        if (isOneKey && prefetchActivity != null) {
            // Begins the attempt before any SDK call, so the id captured by every callback below
            // is the one current at that point.
            long loginAttemptId = beginLoginAttempt();
            LoadingDialog requestLoadingDialog = showLoadingDialog(prefetchActivity);
            schedulePrefetchTimeout(loginAttemptId, requestLoadingDialog, isRefreshCourseDetail);

            QuickLogin.getInstance().prefetchMobileNumber(new QuickLoginPreMobileListener() {
                @Override
                public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                    runOnMainThread(() -> {
                        // The timeout or a cancel may have already ended this attempt; in that
                        // case the number is ignored and no auth page is opened.
                        if (!finishPrefetchLoading(loginAttemptId, requestLoadingDialog)) {
                            return;
                        }
                        UnifyUiConfig uiConfig=  QuickLoginUiConfig.getInstance(App.CONTEXT.getApplicationContext()).getUiConfig(isRefreshCourseDetail);
                        QuickLogin.getInstance().setUnifyUiConfig(uiConfig);
                        QuickLogin.getInstance().onePass(new QuickLoginTokenListener() {
                            @Override
                            public void onGetTokenSuccess(String YDToken, String accessCode) {
                                runOnMainThread(() -> {
                                    // Consuming the attempt bumps the generation and closes the
                                    // loading state, so a later error or timeout for the same id
                                    // is ignored.
                                    if (!consumeLoginAttempt(loginAttemptId)) {
                                        return;
                                    }
                                    PointRecordUtil.loginByFast();
                                    oneLogin(App.CONTEXT, YDToken, accessCode,uiConfig,isRefreshCourseDetail);
                                });
                            }

                            @Override
                            public void onGetTokenError(String accessCode, int code, String message) {
                                runOnMainThread(() -> {
                                    // Only the current attempt may fall back; a stale error from a
                                    // cancelled attempt must not open a second login screen.
                                    if (isCurrentLoginAttempt(loginAttemptId)) {
                                        toLoginActivity(isRefreshCourseDetail);
                                    }
                                });
                            }
                        });
                    });
                }

                //取号失败
                @Override
                public void onGetMobileNumberError(String YDToken, String msg) {
                    runOnMainThread(() -> {
                        if (isCurrentLoginAttempt(loginAttemptId)) {
                            toLoginActivity(isRefreshCourseDetail);
                        }
                    });
                }
            });
        } else {
            toLoginActivity(isRefreshCourseDetail);
        }
    }

    /**
     * Example: with the counter at 3, the cancel raises it to 4 and 4 is returned; any later
     * cancel makes it 5, and callbacks holding 4 stop.
     */
    private long beginLoginAttempt() {
        cancelPendingLoginLoadingOnMainThread();
        return loginAttemptGeneration;
    }

    private void schedulePrefetchTimeout(long loginAttemptId, LoadingDialog requestLoadingDialog, boolean isRefreshCourseDetail) {
        // The runnable re-checks the id because the attempt may have been replaced by the time it
        // fires; toLoginActivity then cancels again, advancing the generation.
        prefetchTimeoutRunnable = () -> {
            if (!isCurrentLoginAttempt(loginAttemptId)) {
                return;
            }
            prefetchTimeoutRunnable = null;
            dismissDialog(requestLoadingDialog);
            toLoginActivity(isRefreshCourseDetail);
        };
        handler.postDelayed(prefetchTimeoutRunnable, PREFETCH_TIMEOUT_MS);
    }

    /**
     * Returns true only for the current attempt, and then stops the timeout and hides this
     * attempt's dialog; the generation is left unchanged so the token callbacks can still match
     * it.
     */
    private boolean finishPrefetchLoading(long loginAttemptId, LoadingDialog requestLoadingDialog) {
        if (!isCurrentLoginAttempt(loginAttemptId)) {
            return false;
        }
        cancelPrefetchTimeout();
        dismissDialog(requestLoadingDialog);
        return true;
    }

    private boolean consumeLoginAttempt(long loginAttemptId) {
        if (!isCurrentLoginAttempt(loginAttemptId)) {
            return false;
        }
        cancelPendingLoginLoadingOnMainThread();
        return true;
    }

    private boolean isCurrentLoginAttempt(long loginAttemptId) {
        return loginAttemptGeneration == loginAttemptId;
    }

    /**
     * Runs inline when already on the main thread, else posts to the main looper, so callers may
     * invoke it from SDK threads.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Returns the first Activity in ActivityUtils' list that is neither finishing nor destroyed,
     * or null if none is, in which case toLogin skips one-tap login.
     */
    private Activity getAvailableActivity() {
        List<Activity> activities = ActivityUtils.getActivityList();
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Returns null when the Activity or its window cannot host a dialog; callers pass that null
     * on, and dismissDialog ignores it.
     */
    private LoadingDialog showLoadingDialog(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        try {
            LoadingDialog dialog = new LoadingDialog(activity);
            dialog.setOwnerActivity(activity);
            dialog.show();
            loadingDialog = dialog;
            return dialog;
        } catch (WindowManager.BadTokenException | WindowManager.InvalidDisplayException e) {
            Log.w(TAG, "Unable to show loading dialog because the Activity window is unavailable", e);
            return null;
        }
    }

    /**
     * Public entry so outside code, and oneLogin after a successful server login, can end the
     * attempt from any thread.
     */
    public void cancelPendingLoginLoading() {
        runOnMainThread(this::cancelPendingLoginLoadingOnMainThread);
    }

    private void cancelPendingLoginLoadingOnMainThread() {
        loginAttemptGeneration++;
        cancelPrefetchTimeout();
        dismissDialog(loadingDialog);
    }

    private void cancelPrefetchTimeout() {
        if (prefetchTimeoutRunnable != null) {
            handler.removeCallbacks(prefetchTimeoutRunnable);
            prefetchTimeoutRunnable = null;
        }
    }

    /**
     * The finally block clears the shared field only when it still points to this dialog, so
     * dismissing an older dialog cannot drop a newer one.
     */
    private void dismissDialog(LoadingDialog dialog) {
        if (dialog == null) {
            return;
        }
        // 确保在主线程执行dismiss操作
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> dismissDialog(dialog));
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Loading dialog window was already detached", e);
        } finally {
            if (loadingDialog == dialog) {
                loadingDialog = null;
            }
        }
    }

    private void toLoginActivity(boolean isRefreshCourseDetail) {
        // Cancelling first advances the generation, so any pending prefetch or token callback from
        // this attempt is ignored once the login screen opens.
        cancelPendingLoginLoading();
        Intent intent = new Intent(App.CONTEXT, LoginActivity.class);
        // NEW_TASK is required because the start uses the application context rather than an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isRefresh", isRefreshCourseDetail);
        App.CONTEXT.startActivity(intent);
    }

    /**
     * 封装的一键登录接口
     */
    public static void oneLogin(final Context context, String YDToken, String accessCode, UnifyUiConfig uiConfig, boolean isRefreshCourseDetail) {
        QTPointUtil.getInstance().oneKeyLogin();
        final HashMap<String, String> map = new HashMap<>();
        map.put("token", YDToken);
        map.put("accessToken", accessCode);
        OkGo.post(Url.ONE_KEY_LOGIN).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                // A status of 1 means the server accepted the tokens and returned a user record.
                if (userResponse.status == 1) {

                    getInstance().cancelPendingLoginLoading();

                    // Closes the SDK's auth page once the session is stored.
                    QuickLogin.getInstance().quitActivity();
                    CrashReport.setUserSceneTag(context, Integer.parseInt(userResponse.data.user_id));
                    App.isLogin = false;
                    Prefs.with(context).write("token", userResponse.data.token);
                    SharePrefenceUtils.with(context).saveImLoginInfo(userResponse.data.im_user_id,userResponse.data.im_token);

                    SignUtil.addToken();
                    Prefs.with(context).write("userId", userResponse.data.user_id);
                    PushAgent.getInstance(context).setAlias(userResponse.data.user_id, "user_id", new UPushAliasCallback() {
                        @Override
                        public void onMessage(boolean b, String s) {
                        }
                    });
                    HomeMainFragment.is_long_term_inactive = userResponse.data.is_long_term_inactive;
                    // "userId_copy" holds the id of the previously logged-in user; it is written
                    // after this comparison so the next login compares against this one.
                    String preLoginUserId = Prefs.with(context).read("userId_copy", "");
                    // A different previous user restarts MainActivity and clears the player; the
                    // same or first user only gets a refresh event.
                    if (!TextUtils.isEmpty(preLoginUserId) && !userResponse.data.user_id.equals(preLoginUserId)) {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        PlayerManager.getInstance().clear();
                    } else {
                        EventBus.getDefault().post("refresh_book_detail");
                    }
                    Prefs.with(context).write("userId_copy", userResponse.data.user_id);
                    if (isRefreshCourseDetail) {
                        EventBus.getDefault().post("refreshCourseDetail");
                        EventBus.getDefault().post("health_user_message");
                    }
                    EventBus.getDefault().post("web_set_userId");
                    App.recoverDownLoad();
                    callBackHuaweiUploadRegiest();
                } else {
                    // The server's msg is passed through Util.isEmptyString before being shown.
                    Util.showToast(Util.isEmptyString(userResponse.msg));

                    if (uiConfig.getLoadingView() != null) {
                        uiConfig.getLoadingView().setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                //把加载图标去掉
                if (uiConfig.getLoadingView() != null) {
                    uiConfig.getLoadingView().setVisibility(View.GONE);
                }
                // The toast depends on connectivity: a network message when offline, else a hint
                // to try another login method.
                if (!NetworkUtils.isConnected()) {
                    Util.showToast("网络连接失败，请检查网络");
                } else {
                    Util.showToast("您可尝试其他登入方式");
                }
            }
        });
    }

    /**
     * Posts the stored user id with a signature from SignUtil.sign to the Huawei endpoint, only
     * when a user id exists and the channel check passes; both callbacks ignore the result.
     */
    public static void callBackHuaweiUploadRegiest() {
        String userId = Prefs.with(App.CONTEXT).read("userId");


        if (Util.isEmptyString("oppo").equals("huawei")) {
            if (!TextUtils.isEmpty(userId)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", userId);
                map.put("sign", SignUtil.sign(map, App.CONTEXT));
                OkGo.post(Url.HUAWEI_API).params(map).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
            }
        }
    }

}
