/*
 * Application subclass that prepares process-wide state when the app starts and holds it in static
 * fields (CONTEXT, instance, notification flags, download managers) that other code reads.
 * onCreate always runs the lightweight setup: foreground tracking, analytics pre-init, WebView
 * data-directory handling, OkGo networking with common headers, and copying stored credentials.
 * The heavy third-party setup lives in the public static init(), which onCreate runs only when the
 * stored "ifFirst" preference is false. init() and every helper it calls read CONTEXT or instance,
 * so they only work after onCreate has assigned both. The class also supplies a picture selector
 * engine, a CameraX configuration and a Coil image loader through the interfaces it implements.
 */
package com.talvoria;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.multidex.MultiDex;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.ImageLoaderFactory;
import coil.decode.GifDecoder;
import coil.decode.ImageDecoderDecoder;
import coil.disk.DiskCache;
import coil.memory.MemoryCache;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.livecore.LiveSDK;
import com.talvoria.activity.message.MyConversationActivity;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.mode.FilePathBean;
import com.talvoria.push.RongCloudPushBridge;
import com.talvoria.utils.CrashHandler;
import com.talvoria.utils.DynamicConnectTimeout;
import com.talvoria.utils.ErrorHandlerInterceptor;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.ForegroundStateManager;
import com.talvoria.utils.OssUtils;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.RongCloudMessageInterceptor;
import com.talvoria.utils.RongCloudQuietHoursManager;
import com.talvoria.utils.RongIMRefreshUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.Util;
import com.talvoria.utils.downbook.TasksBookManager;
import com.talvoria.utils.download.TasksManager;
import com.talvoria.utils.downloadfile.downbook.BookDownLoadManager;
import com.talvoria.utils.downloadfile.downvideo.VideoDownLoadManager;
import com.talvoria.utils.downpdf.TasksPdfManager;
import com.talvoria.utils.pictureutils.PictureSelectorEngineImp;
import com.talvoria.utils.uploadutils.db.daomanager.TaskDaoManager;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;
import com.talvoria.utils.uploadutils.upload.UploadClientManager;
import com.talvoria.utils.uploadutils.upload.upload.UploadManager;
import com.talvoria.utils.uploadutils.upload.upload.UploadTask;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.Utils;
import com.lorrero.blesdk.core.BLEManager;
import com.huawei.hms.analytics.HiAnalytics;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.callback.MQSimpleActivityLifecyleCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.netease.nis.quicklogin.QuickLogin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import es.dmoral.prefs.Prefs;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.feature.forward.ForwardClickActions;
import io.rong.imkit.notification.DefaultInterceptor;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.AndroidConfig;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.InitOption;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessagePushConfig;
import io.rong.sight.SightExtensionModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import update.UpdateAppUtils;

/**
 * Serves as IApp for the picture selector (engine plus app context), as the CameraX configuration
 * provider and as the Coil ImageLoaderFactory, so those libraries pull their setup from this
 * object.
 */
public class App extends Application implements IApp, CameraXConfig.Provider, ImageLoaderFactory {
    private static final String TAG = "Application";
    public static String BLE_TOKON = "blk_token";
    public static final String HONOR_FLAVOR = "honor";
    public static final String HUAWEI_FLAVOR = "huawei";
    public static final String VIVO_FLAVOR = "vivo";
    public static final String XIAOMI_FLAVOR = "xiaomi";
    private static App instance;
    public static Context CONTEXT;
    public static boolean firstApp = true;
    /**
     * Loaded from the "question_showed" preference on every onCreate, defaulting to false.
     */
    public static boolean questionShowed; // 是否展示了问卷调查弹窗
    public static DownloadManager downloadManager;
    private static String LOG_PATH;
    /**
     * Reset to false in each onCreate and set to true by either push click path in initUMSDK, so
     * it only reflects a notification opened during the current process.
     */
    public static boolean fromNotify;
    public static UMessage uMessage;
    /**
     * volatile lets threads see updates to the login flag without locking.
     */
    public volatile static boolean isLogin; // 登录状态
    public static BookDownLoadManager bookmanager;
    public static VideoDownLoadManager videomanager;

    private static String umeng_app_key = "YOUR_UMENG_APP_KEY";
    private static String umeng_message_secret = "YOUR_UMENG_MESSAGE_SECRET";

    private static String rongcloud_app_key = "YOUR_RONGCLOUD_APP_KEY";
    public static String wxAppID = "YOUR_WX_APP_ID";
    public static String wxAppSecret = "YOUR_WX_APP_SECRET";
    public static String accessKeyId;        //AccesskeyId
    public static String accessKeySecret; //AccessKeySecret
    public static String securityToken;    //Token
    public static final boolean OPEN_MI_AUDIT = true;
    static {
        // The static initializer runs when the class loads, before onCreate, so every
        // SmartRefreshLayout created later gets a ClassicsHeader and ClassicsFooter unless it sets
        // its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * Runs once per process, before any activity, so everything set here is in place for the first
     * screen.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        fromNotify = false;
        // CONTEXT must be assigned before any later step, because init(), getChannelName callers
        // and the network setup all read it.
        CONTEXT = this;
        PlayerManager.getInstance().init(this);
        // getInstance() returns null until this line, so nothing before it may call getInstance().
        instance = this;
        ForegroundStateManager.getInstance().init(this);
        // Each time the app comes back to the foreground, the launcher badge is cleared through
        // the push bridge.
        ForegroundStateManager.getInstance().addListener(isForeground -> {
            if (isForeground) {
                RongCloudPushBridge.clearHonorLauncherBadge(App.this);
            }
        });

        // The preference defaults to true, so on a fresh install (key absent) init() is skipped
        // here; it only runs at startup once "ifFirst" has been stored as false.
        boolean ifFirst = Prefs.with(this).readBoolean("ifFirst", true);
        questionShowed = Prefs.with(this).readBoolean("question_showed", false);

        // The analytics pre-init steps run on every start, whatever ifFirst holds; the full SDK
        // init waits for init().
        QTPointUtil.resetStore();
        UMConfigure.preInit(CONTEXT, umeng_app_key, getChannelName(CONTEXT));
        QTPointUtil.getInstance().preInit(getChannelName(CONTEXT));
        if (!ifFirst) {
            init();
        }
        // Must run before any WebView is created in this process, because Android rejects
        // WebView.setDataDirectorySuffix once WebView has been initialized.
        handleWebviewDir(CONTEXT);
        String userId = Prefs.with(this).read("userId", "");
        String userId_copy = Prefs.with(this).read("userId_copy", "");
        // The copy is written only when a userId exists and no copy does yet, so a later change of
        // userId leaves the copy at the first value.
        if (!TextUtils.isEmpty(userId) && TextUtils.isEmpty(userId_copy)) {
            //保存一份用户id的副本
            Prefs.with(this).write("userId_copy", userId);
        }
        //对loadview进行配置
        LoadDataLayout
                .getBuilder()
                .setEmptyImageVisible(true)  //是否让空布局界面显示图片
                .setErrorImageVisible(true)  //是否让错误布局界面显示图片
                .setNoNetWorkImageVisible(true) //是否让无网络布局界面显示图片
                .setEmptyText(getString(R.string.nodata))    //无数据时显示的数据
                .setErrorText(getString(R.string.dataError))    //错误时显示的数据
                .setNoNetWorkText(getString(R.string.dataError))    //无网络时显示的内容
                .setAllTipTextSize(13)   //所有类型的界面字体大小
                .setReloadBtnText(getString(R.string.custom_reloadBtn_text)) //重新加载按钮的文字信息
                .setReloadBtnTextSize(12) //重新加载按钮文字的大小
                .setReloadBtnVisible(true) //是否显示重新加载按钮
                .setReloadClickArea(21);  //重新加载布局点击监听的范围 百分比
        //必须调用初始化
        OkGo.init(instance);
        // Interceptors are added in this order, error handling first and the dynamic timeout
        // second; the base connect, read and write timeouts are each 10000 ms.
        OkGo.getInstance().addInterceptor(ErrorHandlerInterceptor.getInstance(CONTEXT));
        OkGo.getInstance().addInterceptor(new DynamicConnectTimeout());
        OkGo.getInstance().setConnectTimeout(10000).setReadTimeOut(10000).setWriteTimeOut(10000);
        // The token is read once here; the header is added only when it is non-empty, and this
        // code does not update the common headers when the token changes later.
        String token = Prefs.with(CONTEXT).read("token");
        HttpHeaders headers = new HttpHeaders();

        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        headers.put("versions", Util.getAppVersionName(CONTEXT));
        headers.put("system-type", "android");
        headers.put("flavor", Util.isEmptyString("oppo"));
        // Brand and model are joined with an underscore, e.g. brand "acme" and model "X1" give
        // "acme_X1".
        headers.put("devicemode", String.format("%s_%s", Util.isEmptyString(Build.BRAND), Util.isEmptyString(Build.MODEL)));

        OkGo.getInstance().addCommonHeaders(headers);
        UpdateAppUtils.init(CONTEXT);
        Utils.init(instance);

        // Stored mobile and password are copied to SharePrefenceUtils as "account" and "password"
        // only when non-empty; empty values leave any earlier copy in place.
        String smobile = Prefs.with(CONTEXT).read("smobile");
        String password = Prefs.with(this).read("sps");
        if (!TextUtils.isEmpty(smobile)) {
            SharePrefenceUtils.with(CONTEXT).writeString("account", smobile);
        }
        if (!TextUtils.isEmpty(password)) {
            SharePrefenceUtils.with(CONTEXT).writeString("password", password);
        }

        PointRecordUtil.initPointUtil(this);

    }

    /**
     * Calls the hidden ActivityThread.currentProcessName by reflection; any failure is swallowed
     * and null is returned, so callers must handle null.
     */
    public static String getProcessName() {
        // 直接反射获取
        try {
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThreadClazz.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object invoke = method.invoke(null);
            // instanceof is also false for a null result, which falls through to return null.
            if (invoke instanceof String) {
                return (String) invoke;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Both init callbacks are empty, so a failed init goes unreported; the lifecycle callback
     * styles each conversation screen as it is created.
     */
    private static void initMeiqiaSDK() {
        // 初始化美洽SDK
        MQConfig.init(CONTEXT, "YOUR_MEIQIA_APP_KEY", new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {

            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
        // 配置UI自定义
        MQConfig.setActivityLifecycleCallback(new MQSimpleActivityLifecyleCallback() {
            @Override
            public void onActivityCreated(MQConversationActivity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                // setStatusBarColor exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the status bar colour to
                    // take effect.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(activity.getResources().getColor(R.color.white));
                    // Light mode gives dark status bar icons, so they stay visible on the white
                    // bar.
                    BarUtils.setStatusBarLightMode(window, true);
                }

            }
        });
    }

    /**
     * Reports crashes only from the main process, or when the process name cannot be read.
     */
    private static void initBugly() {
        Context context = CONTEXT.getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Example: package "com.talvoria" with process "com.talvoria:push" gives false; a null
        // name gives true.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setAppChannel(getChannelName(CONTEXT));
        CrashReport.initCrashReport(CONTEXT, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline; trim() also strips the trailing NUL characters,
     * since they are below a space. Any failure prints a trace and returns null; the reader is
     * closed in finally on both paths.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 在使用webview的地方设置，把一个新的目录作为 WebView 的数据目录。
     */
    private static void setWebPath() {
        //解决 Android P WebView 多进程问题
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        final String processName = getProcessName();
        // Here the suffix is set only in the main process, using the process name itself.
        if (processName.equals(CONTEXT.getPackageName())) {
            WebView.setDataDirectorySuffix(processName);
        }
    }

    /**
     * webview 切换页面，监听 /data/data/包名/app_webview/webview_data.lock被占用异常闪退
     *
     * @param context
     */
    private static void handleWebviewDir(Context context) {
        //解决 Android P WebView 多进程问题
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;

        // Any exception in the steps below is printed and startup carries on.
        try {
            String suffix = "";
            String processName = getProcessName();
            // The main process keeps the default WebView directory and an empty suffix; every
            // other process gets its own directory so two processes never share one lock file.
            if (!TextUtils.equals(context.getPackageName(), processName)) {//判断不等于默认进程名称
                // A null or empty name falls back to the package name, so a suffix is still set.
                if (processName == null || processName.isEmpty()) {
                    processName = context.getPackageName();
                }
                WebView.setDataDirectorySuffix(processName);
                // WebView appends "_" plus the suffix to its directory name, e.g. process
                // "com.talvoria:remote" uses app_webview_com.talvoria:remote; this suffix makes
                // the lock path below match it.
                suffix = "_" + processName;
            }
            tryLockOrRecreateFile(context, suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example path: <dataDir>/app_webview_com.talvoria:remote/webview_data.lock; with an empty
     * suffix it is <dataDir>/app_webview/webview_data.lock. Nothing happens when the file is
     * absent.
     */
    private static void tryLockOrRecreateFile(Context context, String suffix) {
        String path = context.getDataDir().getAbsolutePath() + "/app_webview" +
                suffix + "/webview_data.lock";
        File file = new File(path);
        if (file.exists()) {
            try {
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                // tryLock returns null when another process holds the lock; that file is then
                // deleted and recreated empty.
                FileLock fl = raf.getChannel().tryLock(); //是否被占用
                if (fl == null) {//是否被占用
                    createFile(file, file.delete());
                } else {
                    // A lock that was obtained is released at once, so this check never keeps
                    // WebView from taking it.
                    fl.close();//关流必须执行
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // On an exception the file is deleted only if it still exists, and recreated only
                // if that delete succeeded.
                createFile(file, file.exists() ? file.delete() : false);
            }
        }
    }

    /**
     * 创建文件
     *
     * @param file
     * @param delete
     */
    private static void createFile(File file, boolean delete) {
        try {
            if (delete) {
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * Full analytics and push init, following the preInit done in onCreate; the push bridge gets
     * the token callback and vendor push before register() is called.
     */
    private static void initUMSDK() {
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(CONTEXT, umeng_app_key, getChannelName(CONTEXT), UMConfigure.DEVICE_TYPE_PHONE, umeng_message_secret);
        PushAgent pushAgent = PushAgent.getInstance(CONTEXT);
        RongCloudPushBridge.installUmengTokenCallback(CONTEXT, pushAgent);
        RongCloudPushBridge.registerUmengVendorPush(CONTEXT);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                //处理消息
                App.fromNotify = true;
                // Logs each extra key/value pair of a custom-action message.
                for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                    Log.i("fagus", String.format("key:%s, value:%s", entry.getKey(), entry.getValue()));
                }
                //取得自定义字段内容
                String custom = msg.custom;
                if ("test".equals(custom)) {

                }
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                // The default launch runs first, then the message is recorded for later handling.
                super.launchApp(context, msg);
                App.fromNotify = true;
                // The message is kept until MainActivity is up, which hands it to UmPushUtil once;
                // fromNotify is reset to false on every process start in onCreate.
                App.uMessage = msg;
                QTPointUtil.getInstance().pushJump();
            }
        };

        // Keeps default notification handling and only sets the small icon.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);

            }

            @Override
            public int getSmallIconId(Context context, UMessage msg) {
                return R.drawable.ic_notify;
            }

        };
        pushAgent.setNotificationClickHandler(notificationClickHandler);
        pushAgent.setMessageHandler(messageHandler);
        // The device token on success is not used here; failures are only logged.
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {

            }

            @Override
            public void onFailure(String err, String errDesc) {
                Log.i("fagus", "err-code:" + err + ", desc:" + errDesc);
            }
        });
        String userId = Prefs.with(CONTEXT).read("userId");
        // The alias, typed "user_id", is bound only when a userId is stored.
        if (!TextUtils.isEmpty(userId)) {
            pushAgent.setAlias(userId, "user_id", new UPushAliasCallback() {
                @Override
                public void onMessage(boolean b, String s) {
                    Log.i("fagus", "别名绑定");
                }
            });
        }

        // The WeChat, QQ and WeCom providers all use the same FileProvider authority string,
        // "com.talvoria.fileprovider".
        PlatformConfig.setWeixin(wxAppID, wxAppSecret);
        PlatformConfig.setWXFileProvider("com.talvoria.fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.talvoria.fileprovider");
        PlatformConfig.setWXWork("YOUR_WXWORK_APP_ID", "YOUR_WXWORK_SECRET", "YOUR_WXWORK_AGENT_ID", "YOUR_WXWORK_SCHEMA");
        PlatformConfig.setWXWorkFileProvider("com.talvoria.fileprovider");
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(CONTEXT).setShareConfig(config);
    }


    /**
     * Public and static so code outside onCreate can call it; it reads CONTEXT and instance, so it
     * needs onCreate to have run first. Order matters: crash logging is set up before Bugly, the
     * live SDK before initHF, FileDownloader before recoverDownLoad, and RongCloud comes last.
     */
    public static void init() {
        PictureAppMaster.getInstance().setApp(getInstance());
        UploadClientManager.getInstance().init(3);
        initUMSDK();
        QTPointUtil.getInstance().initSdk(getChannelName(CONTEXT));
        // Example: with files dir /data/user/0/com.talvoria/files the log path is
        // /data/user/0/com.talvoria/files/BcLogCarch/log/.
        LOG_PATH = CONTEXT.getFilesDir() + File.separator + "BcLogCarch" + File.separator + "log" + File.separator;
        CrashHandler.getInstance().init(CONTEXT, LOG_PATH);
        initBugly();
        QuickLogin.getInstance().init(CONTEXT, "YOUR_QUICKLOGIN_BUSINESS_ID");
        initMeiqiaSDK();


        // 海风翼课
        LiveSDK.customEnvironmentPrefix = "YOUR_BJY_CUSTOM_DOMAIN";
        LiveSDK.enableScreenshot = true;
        LiveSDK.enableScreenRecording = false;
        BJYPlayerSDK.enableScreenshot = true;
        BJYPlayerSDK.enableScreenRecording = false;
        // A stored "hf_video_quality" is used when present, else 1080; the value is assigned
        // before LiveSDK.init, and initHF reads and assigns it again.
        int hfVideoQuality = SharePrefenceUtils.with(CONTEXT).readInt("hf_video_quality", 1080);
        BJYPlayerSDK.STATIC_PPT_DEFAULT_SIZE = hfVideoQuality;
        LiveSDK.init(App.instance);
        initHF();
        // The target folder is set before saved download info is loaded.
        downloadManager = DownloadManager.getInstance(CONTEXT);
        downloadManager.setTargetFolder(FileUtils.getZbMp4FileName(CONTEXT));
        downloadManager.loadDownloadInfo();

        // Logging is turned off before setup so it applies from the first download.
        FileDownloadLog.NEED_LOG = false;
        FileDownloader.setup(CONTEXT);

        // Runs after FileDownloader.setup, so the recovered tasks find the downloader ready.
        recoverDownLoad();
        HiAnalytics.getInstance(CONTEXT.getApplicationContext());
        OssUtils.getInstance(CONTEXT);

        // Every upload task stored in the database is cancelled at each startup; none resume.
        List<TaskEntity> alldata = TaskDaoManager.instance().getAll();
        for (int a = 0; a < alldata.size(); a++) {
            UploadTask uploadTask1 = UploadManager.getInstance().getTask(alldata.get(a).getTaskId());
            UploadManager.getInstance().cancelTask(uploadTask1);
        }
        initTapeSdk();
        initRongcloudSDK();
    }

    /**
     * The push bridge is configured before IMCenter.init and told once the user/group providers
     * are set, in onRongCloudInitialized.
     */
    public static void initRongcloudSDK() {
        RongCloudPushBridge.configure(getInstance());
        InitOption initOption = new InitOption.Builder().build();
        IMCenter.init(getInstance(), rongcloud_app_key, initOption);
        // Called for each message that may show a local notification; returning true suppresses
        // it, false lets the default notification go ahead.
        RongConfigCenter.notificationConfig().setInterceptor(new DefaultInterceptor() {
            @Override
            public boolean isNotificationIntercepted(Message message) {
                // The push bridge is notified before the quiet-hours check, so it hears of every
                // message, suppressed or not.
                RongCloudPushBridge.onOnlineMessageNotification(App.getInstance());
                if (RongCloudQuietHoursManager.shouldInterceptLocalNotification()) {
                    return true;
                }
                // For group messages the Android notification id in the push config is cleared;
                // missing config or Android config is skipped.
                if (message != null && message.getConversationType() == Conversation.ConversationType.GROUP) {
                    MessagePushConfig config = message.getMessagePushConfig();
                    AndroidConfig config1 = config == null ? null : config.getAndroidConfig();
                    if (config1 != null) config1.setNotificationId(null);
                }
                return false;
            }
        });
        // Conversation screens open MyConversationActivity instead of the library default.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, MyConversationActivity.class);
        disableRongCloudConversationIndicators();
        disableRongCloudMessageForward();
        // On CONNECTED the quiet-hours settings are refreshed; on KICKED_OFFLINE_BY_OTHER_CLIENT a
        // flag is stored in shared preferences for other code to read.
        IMCenter.getInstance().addConnectionStatusListener(connectionStatus -> {
            if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                RongCloudQuietHoursManager.refreshAfterConnected();
            }
            if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                // 被踢下线
                SharePrefenceUtils.with(CONTEXT).markImKickedOffline();

                Log.i("fagus", "被挤下线了");
            }
        });
        IMCenter.getInstance().setMessageInterceptor(new RongCloudMessageInterceptor());
        // User, group and group-member info come from RongIMRefreshUtils providers, each
        // registered with true as the second argument.
        RongUserInfoManager.getInstance().setUserInfoProvider(RongIMRefreshUtils.getInstance().getUserInfoProvider(), true);
        RongUserInfoManager.getInstance().setGroupInfoProvider(RongIMRefreshUtils.getInstance().getGroupInfoProvider(), true);
        RongUserInfoManager.getInstance().setGroupUserInfoProvider(RongIMRefreshUtils.getInstance().getGroupUserInfoProvider(), true);
        RongCloudPushBridge.onRongCloudInitialized(getInstance());

        // 注册小视频扩展
        RongExtensionManager.getInstance().registerExtensionModule(new SightExtensionModule());
    }

    /**
     * Turns off @-mention handling, the new-mention bar and read receipts for all conversations.
     */
    private static void disableRongCloudConversationIndicators() {
        RongConfigCenter.conversationConfig().rc_enable_mentioned_message = false;
        RongConfigCenter.conversationConfig().setShowNewMentionMessageBar(false);
        RongConfigCenter.conversationConfig().setEnableReadReceipt(false);
    }

    private static void disableRongCloudMessageForward() {
        RongConfigCenter.conversationConfig().rc_enable_send_combine_message = false;
        // Iterates over a copy so removing from the live action list does not disturb the loop.
        for (IClickActions action : new ArrayList<>(RongConfigCenter.conversationConfig().getMoreClickActions())) {
            if (action instanceof ForwardClickActions) {
                RongConfigCenter.conversationConfig().removeMoreClickAction(action);
            }
        }
    }

    /**
     * Reapplies the stored quality (default 1080) and builds the player configuration with develop
     * mode off and encryption on.
     */
    public static void initHF() {
        int hfVideoQuality = SharePrefenceUtils.with(CONTEXT).readInt("hf_video_quality", 1080);
        BJYPlayerSDK.STATIC_PPT_DEFAULT_SIZE = hfVideoQuality;
        // 海风翼课
        new BJYPlayerSDK.Builder(instance)
                .setDevelopMode(false)
                .setCustomDomain("YOUR_BJY_CUSTOM_DOMAIN")
                .setEncrypt(true)
                .build();

    }

    /**
     * With a stored userId, downloading state is cleared and saved video, book and PDF tasks are
     * restored; then, logged in or not, leftover ".temp" files are removed from the data, mp4 and
     * music folders.
     */
    public static void recoverDownLoad() {
        if (!TextUtils.isEmpty(Prefs.with(CONTEXT).read("userId"))) {
            TasksManager.getImpl().clearDownLoading();
            TasksPdfManager.getImpl().clearDownLoading();
            TasksManager.getImpl().clearDownLoading();

            TasksManager.getImpl().recoverData(CONTEXT);
            TasksBookManager.getImpl().recoverData(CONTEXT);
            TasksPdfManager.getImpl().recoverData(CONTEXT);
        }

        List<FilePathBean> allPath = Util.getFilesAndPath(FileUtils.getDataFileName(CONTEXT));
        for (int a = 0; a < allPath.size(); a++) {
            //删除残留的临时文件
            if (!TextUtils.isEmpty(allPath.get(a).filePath) && allPath.get(a).filePath.endsWith(".temp")) {
                Util.deleteFile(allPath.get(a).filePath);
            }
        }

        List<FilePathBean> allPath2 = Util.getFilesAndPath(FileUtils.getMp4FileName(CONTEXT));
        for (int a = 0; a < allPath2.size(); a++) {
            //删除残留的临时文件
            if (!TextUtils.isEmpty(allPath2.get(a).filePath) && allPath2.get(a).filePath.endsWith(".temp")) {
                Util.deleteFile(allPath2.get(a).filePath);
            }
        }

        List<FilePathBean> allPath3 = Util.getFilesAndPath(FileUtils.getMusicFileName(CONTEXT));
        for (int a = 0; a < allPath3.size(); a++) {
            //删除残留的临时文件
            if (!TextUtils.isEmpty(allPath3.get(a).filePath) && allPath3.get(a).filePath.endsWith(".temp")) {
                Util.deleteFile(allPath3.get(a).filePath);
            }
        }
    }

    /**
     * 获取渠道号
     */
    public static String getChannelName(Context ctx) {
        // Returns "" when the package is not found and null when the "UMENG_CHANNEL" meta-data key
        // is absent, since Bundle.getString returns null for a missing key.
        String channelName = "";
        try {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * MultiDex.install runs before onCreate so classes in secondary dex files load on old devices;
     * from API 21 it does nothing.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Returns a new engine on every call.
     */
    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        return new PictureSelectorEngineImp();
    }

    /**
     * Uses the default Camera2 backend and logs only errors.
     */
    @Override
    public CameraXConfig getCameraXConfig() {
        return CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
                .setMinimumLoggingLevel(Log.ERROR).build();
    }

    /**
     * From API 28 the platform ImageDecoder path is used, which also handles animated GIF and
     * WebP; older devices use GifDecoder. The memory cache may use 25% of available app memory
     * (e.g. 256 MB gives 64 MB) and the disk cache 2% of the free space under cache/image_cache.
     */
    @Override
    public ImageLoader newImageLoader() {
        ImageLoader.Builder loader = new ImageLoader.Builder(getAppContext());
        ComponentRegistry.Builder comp = new ComponentRegistry().newBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //支持WEBP
            comp.add(new ImageDecoderDecoder.Factory());
        } else {
            comp.add(new GifDecoder.Factory());
        }
        loader.components(comp.build());
        loader.memoryCache(new MemoryCache.Builder(getAppContext()).maxSizePercent(0.25).build());
        loader.diskCache(new DiskCache.Builder().directory(new File(getCacheDir(), "image_cache"))
                .maxSizePercent(0.02).build());
        return loader.build();
    }

    /**
     * Initializes the BLE manager singleton with the application context.
     */
    private static void initTapeSdk() {
        // 初始化BleSdk
        BLEManager.Companion.getInstance(CONTEXT).initialize();
    }

    /**
     * Returns the Application itself, which Coil and the picture selector use as their context.
     */
    @Override
    public Context getAppContext() {
        return this;
    }

}
