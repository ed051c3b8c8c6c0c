package com.talvoria.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.talvoria.activity.splash.SplashActivity;
import com.talvoria.utils.ForegroundStateManager;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushThirdTokenCallback;

import io.rong.push.PushEventListener;
import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;
import io.rong.push.pushconfig.PushConfig;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/** Bridges U-Push vendor tokens and vendor channels to the RongCloud Push SDK. */
public final class RongCloudPushBridge {

    private static final String TAG = "RongPushBridge";
    private static final String RONG_SCHEME = "rong";
    private static final String RONG_PUSH_MESSAGE_PATH = "push_message";
    private static final String RONG_CONVERSATION_PATH = "conversation";
    private static final String RONG_CONVERSATION_LIST_PATH = "conversationlist";

    /**
     * Meta-data keys for vendor credentials. A vendor is enabled only when its values are
     * non-empty. Honor needs only its app id, and the vivo values only gate whether vivo is
     * enabled, since neither is passed on.
     */
    private static final String META_XIAOMI_APP_ID = "com.xiaomi.push.app_id";
    private static final String META_XIAOMI_APP_KEY = "com.xiaomi.push.app_key";
    private static final String META_MEIZU_APP_ID = "com.meizu.push.app_id";
    private static final String META_MEIZU_APP_KEY = "com.meizu.push.app_key";
    private static final String META_OPPO_APP_KEY = "com.oppo.push.app_key";
    private static final String META_OPPO_APP_SECRET = "com.oppo.push.app_secret";
    private static final String META_VIVO_APP_ID = "com.vivo.push.app_id";
    private static final String META_VIVO_APP_KEY = "com.vivo.push.api_key";
    private static final String META_HONOR_APP_ID = "com.hihonor.push.app_id";

    /**
     * How long each scheduled token report waits before it runs.
     */
    private static final long TOKEN_REPORT_DELAY_MS = 3_000L;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Holds the newest unreported token for each vendor type. A later token for the same type
     * overwrites the earlier one, so only the newest can be reported.
     */
    private static final Map<PushType, String> PENDING_TOKENS = new ConcurrentHashMap<>();

    /**
     * Volatile so that a token callback running on another thread sees the write made in
     * onRongCloudInitialized.
     */
    private static volatile boolean rongCloudInitialized;
    /**
     * Number of online messages that arrived in the background, capped at 99. The increment runs
     * on the main looper.
     */
    private static int onlineHonorBadgeCount;

    private RongCloudPushBridge() {
    }

    /**
     * Resets the counter and sets the badge to 0. It does nothing when the context is null or the
     * device is not an Honor device.
     */
    public static void clearHonorLauncherBadge(Context context) {
        if (context == null || !isHonorDevice()) return;
        onlineHonorBadgeCount = 0;
        setHonorLauncherBadge(context, 0);
    }

    /**
     * The count increases only when ForegroundStateManager reports the app is in the background.
     * At 99 it stays at 99, because min(99, 100) is 99.
     */
    public static void onOnlineMessageNotification(Context context) {
        if (context == null || !isHonorDevice()) return;
        MAIN_HANDLER.post(() -> {
            if (ForegroundStateManager.getInstance().isForeground()) return;
            onlineHonorBadgeCount = Math.min(99, onlineHonorBadgeCount + 1);
            setHonorLauncherBadge(context, onlineHonorBadgeCount);
        });
    }

    /**
     * Sends "change_badge" to the Honor launcher's content provider, naming this package and
     * SplashActivity as the badged launcher class. A RuntimeException from the provider is logged
     * rather than passed on.
     */
    private static void setHonorLauncherBadge(Context context, int count) {
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", SplashActivity.class.getName());
        extra.putInt("badgenumber", count);
        try {
            context.getContentResolver().call(
                    Uri.parse("content://com.hihonor.android.launcher.settings/badge/"),
                    "change_badge",
                    null,
                    extra
            );
        } catch (RuntimeException e) {
            Log.w(TAG, "Failed to clear Honor launcher badge", e);
        }
    }

    /**
     * Matches when either the manufacturer or the brand equals "honor", ignoring case.
     */
    private static boolean isHonorDevice() {
        return "honor".equalsIgnoreCase(Build.MANUFACTURER)
                || "honor".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * Uses the application context so the callback does not hold on to a short-lived context. Call
     * this before vendor registration so that no token arrives without a callback in place.
     */
    public static void installUmengTokenCallback(Context context, PushAgent pushAgent) {
        Context appContext = context.getApplicationContext();
        pushAgent.setThirdTokenCallback(new UPushThirdTokenCallback() {
            @Override
            public void onToken(String platform, String token) {
                PushType pushType = toRongPushType(platform);
                if (pushType == null || TextUtils.isEmpty(token)) {
                    Log.w(TAG, "Ignore unsupported or empty U-Push vendor token, type=" + platform);
                    return;
                }

                // The token is stored before the flag is checked. A token that arrives before
                // RongCloud is initialized then waits here until onRongCloudInitialized flushes
                // it.
                PENDING_TOKENS.put(pushType, token);
                Log.i(TAG, "Received U-Push vendor token, type=" + pushType);
                if (rongCloudInitialized) scheduleTokenReport(appContext, pushType, token);
            }
        });
    }

    /**
     * Registers each vendor channel with U-Push using the same conditions that configure uses for
     * RongCloud. Huawei is registered unconditionally, and vivo needs both of its meta-data values
     * even though register receives only the context.
     */
    public static void registerUmengVendorPush(Context context) {
        String xiaomiAppId = getMetaData(context, META_XIAOMI_APP_ID);
        String xiaomiAppKey = getMetaData(context, META_XIAOMI_APP_KEY);
        String meizuAppId = getMetaData(context, META_MEIZU_APP_ID);
        String meizuAppKey = getMetaData(context, META_MEIZU_APP_KEY);
        String oppoAppKey = getMetaData(context, META_OPPO_APP_KEY);
        String oppoAppSecret = getMetaData(context, META_OPPO_APP_SECRET);
        String vivoAppId = getMetaData(context, META_VIVO_APP_ID);
        String vivoAppKey = getMetaData(context, META_VIVO_APP_KEY);
        String honorAppId = getMetaData(context, META_HONOR_APP_ID);

        if (hasBoth(xiaomiAppId, xiaomiAppKey)) {
            MiPushRegistar.register(context, xiaomiAppId, xiaomiAppKey);
        }
        HuaWeiRegister.register(context);
        if (hasBoth(meizuAppId, meizuAppKey)) {
            MeizuRegister.register(context, meizuAppId, meizuAppKey);
        }
        if (hasBoth(oppoAppKey, oppoAppSecret)) {
            OppoRegister.register(context, oppoAppKey, oppoAppSecret);
        }
        if (hasBoth(vivoAppId, vivoAppKey)) {
            VivoRegister.register(context);
        }
        if (!TextUtils.isEmpty(honorAppId)) HonorRegister.register(context);
    }

    /**
     * Installs the click listener first, then builds the RongCloud config. RongCloud's own channel
     * and FCM are turned off and Huawei is always on, while the remaining vendors follow the
     * meta-data checks that registerUmengVendorPush uses. If one method's conditions change, the
     * other must change to match.
     */
    public static void configure(Context context) {
        installRongPushEventListener();

        String xiaomiAppId = getMetaData(context, META_XIAOMI_APP_ID);
        String xiaomiAppKey = getMetaData(context, META_XIAOMI_APP_KEY);
        String meizuAppId = getMetaData(context, META_MEIZU_APP_ID);
        String meizuAppKey = getMetaData(context, META_MEIZU_APP_KEY);
        String oppoAppKey = getMetaData(context, META_OPPO_APP_KEY);
        String oppoAppSecret = getMetaData(context, META_OPPO_APP_SECRET);
        String vivoAppId = getMetaData(context, META_VIVO_APP_ID);
        String vivoAppKey = getMetaData(context, META_VIVO_APP_KEY);
        String honorAppId = getMetaData(context, META_HONOR_APP_ID);

        PushConfig.Builder builder = new PushConfig.Builder()
                .enableRongPush(false)
                .enableFCM(false)
                .enableHWPush(true)
                .enableVivoPush(hasBoth(vivoAppId, vivoAppKey))
                .enableHonorPush(!TextUtils.isEmpty(honorAppId));
        if (hasBoth(xiaomiAppId, xiaomiAppKey)) builder.enableMiPush(xiaomiAppId, xiaomiAppKey);
        if (hasBoth(meizuAppId, meizuAppKey)) builder.enableMeiZuPush(meizuAppId, meizuAppKey);
        if (hasBoth(oppoAppKey, oppoAppSecret)) builder.enableOppoPush(oppoAppKey, oppoAppSecret);

        RongPushClient.setPushConfig(builder.build());
    }

    private static void installRongPushEventListener() {
        RongPushClient.setPushEventListener(new PushEventListener() {
            @Override
            public boolean preNotificationMessageArrived(Context context, PushType pushType,
                    PushNotificationMessage message) {
                // Returns false and does nothing with the arriving message.
                return false;
            }

            @Override
            public void afterNotificationMessageArrived(Context context, PushType pushType,
                    PushNotificationMessage message) {
            }

            // When the context or message is null, returns false and launches nothing. Otherwise
            // it starts SplashActivity with the route URI, any conversation extras, the push type
            // name ("" when the type is null) and the message itself, then returns true.
            @Override
            public boolean onNotificationMessageClicked(Context context, PushType pushType,
                    PushNotificationMessage message) {
                if (context == null || message == null) return false;

                Intent intent = new Intent(context, SplashActivity.class);
                intent.setData(buildPushRoute(context, message));
                putConversationExtras(intent, message);
                intent.putExtra("pushType", pushType == null ? "" : pushType.getName());
                intent.putExtra("message", message);
                // FLAG_ACTIVITY_NEW_TASK is needed because the context given here may not be an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                // getData() is non-null here because buildPushRoute always returns a built Uri.
                Log.i(TAG, "Opened push landing page, type=" + pushType
                        + ", path=" + intent.getData().getPath());
                return true;
            }

            @Override
            public void onTokenReceived(PushType pushType, String token) {
                Log.i(TAG, "RongCloud vendor token received, type=" + pushType);
            }

            @Override
            public void onTokenReportResult(PushType requestedType, int code,
                    PushType reportedType, String token) {
                Log.i(TAG, "RongCloud token report result=" + code + ", type=" + reportedType);
            }

            @Override
            public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
            }
        });
    }

    /**
     * Adds extras only for a real conversation: the type is non-null and not NONE, and targetId is
     * neither empty nor the text "null". The title is added only if one can be resolved.
     */
    private static void putConversationExtras(Intent intent, PushNotificationMessage message) {
        RongPushClient.ConversationType type = message.getConversationType();
        String targetId = message.getTargetId();
        if (type == null || type == RongPushClient.ConversationType.NONE
                || isEmptyPushValue(targetId)) {
            return;
        }

        intent.putExtra("ConversationType", type.getName());
        intent.putExtra("targetId", targetId);
        String title = resolvePushTitle(message);
        if (!isEmptyPushValue(title)) {
            intent.putExtra("title", title);
        }
    }

    /**
     * Route selection works as follows. An admin-sourced push becomes push_message with its raw
     * fields as query parameters. A push without a usable type or targetId becomes
     * conversationlist. Anything else becomes conversation/<type name>?targetId=…&isFromPush=true,
     * with &title=… added when a title resolves.
     */
    private static Uri buildPushRoute(Context context, PushNotificationMessage message) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(RONG_SCHEME)
                .authority(context.getPackageName());

        if (message.getSourceType() == PushNotificationMessage.PushSourceType.FROM_ADMIN) {
            return builder.appendPath(RONG_PUSH_MESSAGE_PATH)
                    .appendQueryParameter("targetId", message.getTargetId())
                    .appendQueryParameter("pushContent", message.getPushContent())
                    .appendQueryParameter("pushData", message.getPushData())
                    .appendQueryParameter("extra", message.getExtra())
                    .appendQueryParameter("isFromPush", "true")
                    .build();
        }

        RongPushClient.ConversationType type = message.getConversationType();
        if (type == null
                || type == RongPushClient.ConversationType.NONE
                || TextUtils.isEmpty(message.getTargetId())) {
            return builder.appendPath(RONG_CONVERSATION_LIST_PATH)
                    .appendQueryParameter("isFromPush", "true")
                    .build();
        }

        Uri.Builder conversationRoute = builder
                .appendPath(RONG_CONVERSATION_PATH)
                .appendPath(type.getName())
                .appendQueryParameter("targetId", message.getTargetId())
                .appendQueryParameter("isFromPush", "true");
        String title = resolvePushTitle(message);
        if (!isEmptyPushValue(title)) {
            conversationRoute.appendQueryParameter("title", title);
        }
        return conversationRoute.build();
    }

    /**
     * Falls back to the target user name when the push title is empty or "null". The fallback may
     * itself be empty, so callers check the result again.
     */
    private static String resolvePushTitle(PushNotificationMessage message) {
        String pushTitle = message.getPushTitle();
        return isEmptyPushValue(pushTitle) ? message.getTargetUserName() : pushTitle;
    }

    /**
     * Treats null, "" and any casing of "null" with surrounding spaces, such as " NULL ", as
     * empty. TextUtils.isEmpty rules out null before trim is called.
     */
    private static boolean isEmptyPushValue(String value) {
        return TextUtils.isEmpty(value)
                || "null".equalsIgnoreCase(value.trim());
    }

    /** Flush U-Push tokens after RongCloud has initialized. */
    public static void onRongCloudInitialized(Context context) {
        // The flag is set before the loop, so tokens arriving during or after the flush are
        // scheduled directly by the callback. A token scheduled twice is reported once, because
        // the second run finds it removed.
        rongCloudInitialized = true;
        Context appContext = context.getApplicationContext();
        for (Map.Entry<PushType, String> entry : PENDING_TOKENS.entrySet()) {
            scheduleTokenReport(appContext, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Each run first checks that this token is still the pending one for its type. Suppose token A
     * arrives at 0 s and token B at 1 s: A's run at 3 s sees B and skips, and B's run at 4 s
     * reports B.
     */
    private static void scheduleTokenReport(Context context, PushType pushType, String token) {
        Context appContext = context.getApplicationContext();
        MAIN_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!token.equals(PENDING_TOKENS.get(pushType))) return;
                try {
                    PushManager.getInstance().onReceiveToken(appContext, pushType, token);
                    // The two-argument remove deletes the entry only if it still holds this token,
                    // so a newer token stored during the report is kept. If reporting throws, the
                    // token stays pending, and a later onRongCloudInitialized call schedules it
                    // again.
                    PENDING_TOKENS.remove(pushType, token);
                    Log.i(TAG, "Reported vendor token to RongCloud, type=" + pushType);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Failed to report vendor token to RongCloud, type=" + pushType, e);
                }
            }
        }, TOKEN_REPORT_DELAY_MS);
    }

    /**
     * True only when both strings are non-null and non-empty.
     */
    private static boolean hasBoth(String first, String second) {
        return !TextUtils.isEmpty(first) && !TextUtils.isEmpty(second);
    }

    /**
     * Reads the application meta-data again on every call. A missing bundle, a missing key or a
     * failed lookup returns "". Values that are not strings are turned into text with
     * String.valueOf. One surrounding pair of double quotes is removed, so a stored value of
     * "\"abc\"" yields abc, while a lone quote character is left as it is.
     */
    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            if (value == null) return "";

            String text = String.valueOf(value).trim();
            if (text.length() >= 2 && text.charAt(0) == '"'
                    && text.charAt(text.length() - 1) == '"') {
                text = text.substring(1, text.length() - 1);
            }
            return text;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to read vendor push metadata: " + key, e);
            return "";
        }
    }

    /**
     * Compares the U-Push platform name ignoring case, so "HUAWEI" maps to PushType.HUAWEI. An
     * empty name or any unlisted platform returns null, and the token callback then drops the
     * token.
     */
    private static PushType toRongPushType(String umengPlatform) {
        if (TextUtils.isEmpty(umengPlatform)) return null;
        String platform = umengPlatform.toLowerCase(Locale.ROOT);
        if ("huawei".equals(platform)) return PushType.HUAWEI;
        if ("xiaomi".equals(platform)) return PushType.XIAOMI;
        if ("oppo".equals(platform)) return PushType.OPPO;
        if ("vivo".equals(platform)) return PushType.VIVO;
        if ("meizu".equals(platform)) return PushType.MEIZU;
        if ("honor".equals(platform)) return PushType.HONOR;
        return null;
    }
}
