/*
 * Splash screen that stores font scale and density, fires the version-check, site-config and
 * user-source requests, sets the chat kit's image loader, and then shows the usage agreement on
 * first launch. After the agreement is accepted, or straight away on later launches, it adds a
 * device advertising id to the common request headers on a background thread. It then schedules a
 * launch 2300 ms later. The request callbacks fill checkUpdateResponse, siteConfigBean and
 * preloadSucess, and the delayed launch reads them to pick AdPhotoActivity or MainActivity. A
 * response that arrives after the launch has run does not affect the route.
 */
package com.talvoria.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.talvoria.App;
import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.dialog.YsDialog;
import com.talvoria.mode.CheckUpdateResponse;
import com.talvoria.mode.SiteConfigBean;
import com.talvoria.reader.prefs.EditSharedPreferences;
import com.talvoria.reader.utils.UtilityReadInfo;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.miui.deviceid.IdentifierManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.PushAgent;

import es.dmoral.prefs.Prefs;

import io.rong.imkit.GlideKitImageEngine;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    RelativeLayout rlContainer;
    /**
     * Filled by checkUpdata's callback; when it is set at launch time, its data goes to the next
     * screen as the "data" extra.
     */
    private CheckUpdateResponse checkUpdateResponse;
    /**
     * Filled by rule() on a status-1 response; with preloadSucess it decides whether the image
     * screen is shown.
     */
    private SiteConfigBean siteConfigBean;
    /**
     * Becomes true only when the image preload succeeds; it stays false while the preload is
     * pending or after it fails.
     */
    private boolean preloadSucess = false;
    /**
     * Kept so that onDestroy can remove the delayed launch if the activity ends before the delay
     * runs out.
     */
    private Runnable launchRunnable;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and only writes preferences for other code to read; it does
        // not change this activity's own scaling.
        getSysytemFontScale();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);
        rlContainer = findViewById(R.id.rlContainer);
        PushAgent.getInstance(this).onAppStart();
        initTransparentBar();
        rule();
        // These requests run while the agreement dialog is up, so their results may already be in
        // when the delayed launch reads the fields.
        checkUpdata();
        createSubject();
        setRongcloudConfig();

        // Posting to the container puts the dialog after onCreate returns, on the main thread's
        // queue.
        rlContainer.post(new Runnable() {
            @Override
            public void run() {
                initUseAgreee();
            }
        });
    }

    //使用协议
    private void initUseAgreee() {
        // "ifFirst" stays true until the user takes the onAgree path, so leaving through onDisagree
        // shows the agreement again on the next launch.
        if (Prefs.with(this).readBoolean("ifFirst", true)) {
            YsDialog ysDialog = new YsDialog(this);
            ysDialog.show();
            ysDialog.setOnClickListener(new YsDialog.YsClickListener() {
                @Override
                public void onDisagree() {
                    ysDialog.dismiss();
                    // Declining ends the activity without calling initData, so no launch is
                    // scheduled and no next screen opens.
                    finish();
                }

                @Override
                public void onAgree() {
                    addOaid();
                    Prefs.with(SplashActivity.this).writeBoolean("ifFirst", false);
                    ysDialog.dismiss();
                    // App.init() is called here only on the accept path; the later-launch branch
                    // below goes straight to addOaid and initData.
                    App.init();
                    initData();
                }
            });
        } else {
            addOaid();
            initData();
        }
    }

    //oaid统计
    private void addOaid() {
        // The id lookups and the read-settings write run on a new thread, off the main thread; the
        // headers only apply to requests made after addCommonHeaders runs.
        new Thread(() -> {
            HttpHeaders headers = new HttpHeaders();
            if (Util.isEmptyString("oppo").equals("huawei")) {//华为
                if (AdvertisingIdClient.isAdvertisingIdAvailable(App.CONTEXT)) {
                    try {
                        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(App.CONTEXT);
                        if (info != null && !TextUtils.isEmpty(info.getId())) {
                            if (!info.getId().equals("00000000-0000-0000-0000-000000000000")) {
                                headers.put("oaid", Util.isEmptyString(info.getId()));
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (Util.isEmptyString("oppo").equals("xiaomi")) {//小米
                if (IdentifierManager.isSupported()) {
                    try {
                        String oaid = IdentifierManager.getOAID(App.CONTEXT);
                        if (!TextUtils.isEmpty(oaid)) {
                            if (!oaid.equals("0000000000000000")) {
                                headers.put("oaid", Util.isEmptyString(oaid));
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // headers may be empty here when no branch matched or no id was found; it is still
            // handed on.
            OkGo.getInstance().addCommonHeaders(headers);
            //阅读设置参数
            if (UtilityReadInfo.getReadSettingInfo().readMode == 2) {
                UtilityReadInfo.getReadSettingInfo().readMode = 2;
                UtilityReadInfo.getReadSettingInfo().lightType = 2;
                UtilityReadInfo.getReadSettingInfo().frontColor = R.color.read_font_night;
                UtilityReadInfo.getReadSettingInfo().tipColor = R.color.read_font_tip_dark;
            } else {
                UtilityReadInfo.getReadSettingInfo().readMode = 1;
                UtilityReadInfo.getReadSettingInfo().lightType = 1;
                UtilityReadInfo.getReadSettingInfo().frontColor = R.color.read_font_light;
                UtilityReadInfo.getReadSettingInfo().tipColor = R.color.read_font_tip_light;
            }
            // Persists the normalised settings so that later reads start from mode 1 or 2.
            EditSharedPreferences.setReadSettingInfo(UtilityReadInfo.getReadSettingInfo());
        }).start();
    }

    private void checkUpdata() {
        Map<String, String> params = new HashMap<>();
        // Both fields are fixed values; the request is tagged with this activity so that onDestroy
        // can cancel it.
        params.put("type", "1");
        params.put("use_type", "1");
        OkGo.<String>post(Url.CHECK_VERSION).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject json = new JSONObject(s);
                    // Only a status of 1 is parsed into the model; any other status leaves
                    // checkUpdateResponse null, and the next screen then gets no "data" extra.
                    if (json.getInt("status") == 1) {
                        checkUpdateResponse = GsonFactory.getSingletonGson().fromJson(s, CheckUpdateResponse.class);
                        if (checkUpdateResponse != null && checkUpdateResponse.data != null && !TextUtils.isEmpty(checkUpdateResponse.data.new_latest_version)) {
                            //本地获取之前的版本信息
                            String oldVersonDate = SharePrefenceUtils.with(SplashActivity.this).readString("versionData", "");
                            // With no stored copy, the first response marks showDot and becomes
                            // the stored baseline that later launches compare against.
                            if (TextUtils.isEmpty(oldVersonDate)) {
                                checkUpdateResponse.data.showDot = true;
                                SharePrefenceUtils.with(App.CONTEXT).writeString("versionData", JSON.toJSONString(checkUpdateResponse));
                            } else {
                                try {
                                    CheckUpdateResponse response1 = GsonFactory.getSingletonGson().fromJson(oldVersonDate, CheckUpdateResponse.class);
                                    // Versions are compared part by part as numbers. Only a strictly greater
                                    // one sets showDot and replaces the stored copy; an equal or
                                    // lower one leaves both untouched.
                                    if (Util.compareVersion(checkUpdateResponse.data.new_latest_version, response1.data.new_latest_version) > 0) {
                                        checkUpdateResponse.data.showDot = true;
                                        SharePrefenceUtils.with(SplashActivity.this).writeString("versionData", JSON.toJSONString(checkUpdateResponse));
                                    }
                                } catch (Exception e) {
                                    // A stored copy that fails to parse or has no data ends up
                                    // here, and the stored value is then left as it was.
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Reads the system-wide configuration by reflection on ActivityManagerNative rather than from
     * this activity's resources. If the class or a method is missing, it falls back to a scale of
     * 1.0 and the density from the display metrics. A configuration density of 0 also keeps the
     * display-metrics value.
     */
    public void getSysytemFontScale() {
        int displaydensity = getResources().getDisplayMetrics().densityDpi;
        float font_scale = 1.0f;
        try {
            Class<?> activityManagerNative =
                    Class.forName("android.app.ActivityManagerNative");
            try {
                Object am = activityManagerNative.getMethod("getDefault").invoke(activityManagerNative);
                if (am != null) {
                    Object configuration = am.getClass().getMethod("getConfiguration").invoke(am);
                    if (configuration != null) {
                        font_scale = ((Configuration) configuration).fontScale;
                        if (((Configuration) configuration).densityDpi != 0) {
                            displaydensity = ((Configuration) configuration).densityDpi;
                        }
                    }
                }
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Both values are written on every launch, including the fallback ones.
        SharePrefenceUtils.with(App.CONTEXT).writeFloat("font_scale", font_scale);
        SharePrefenceUtils.with(App.CONTEXT).writeInt("display_density_dpi", displaydensity);
    }

    protected void initData() {
        // The stored userId must be a decimal integer, since Integer.parseInt throws on any other
        // text.
        if (!TextUtils.isEmpty(Prefs.with(this).read("userId"))) {
            CrashReport.setUserSceneTag(this, Integer.parseInt(Prefs.with(this).read("userId")));
        }
        // 1500 + 800 gives a 2300 ms delay; the route depends on whichever callbacks have finished
        // by then.
        rlContainer.postDelayed(launchRunnable = new Runnable() {
            @Override
            public void run() {
                // Both conditions are needed: a config whose image failed or has not finished
                // preloading still routes to MainActivity.
                if (siteConfigBean != null && preloadSucess) {
                    Intent intent = new Intent(SplashActivity.this, AdPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    if (checkUpdateResponse != null) {
                        bundle.putSerializable("data", checkUpdateResponse.data);
                    }
                    // AdPhotoActivity reads these two keys and forwards this whole bundle,
                    // including "data", on to MainActivity.
                    bundle.putString(AdPhotoActivity.IMAGE_URL, siteConfigBean.getData().getPicture_url_sj());
                    bundle.putInt(AdPhotoActivity.SHOWTIME, siteConfigBean.getData().getSecond_sj());
                    intent.putExtras(bundle);
                    //copy融云push来调进入到当前页面得数据
                    copyRongPushIntent(intent);

                    startActivity(intent);
                    // Passing 0 for both animations removes the transition between the splash and
                    // the image screen.
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    Bundle bundle = new Bundle();
                    if (checkUpdateResponse != null) {
                        bundle.putSerializable("data", checkUpdateResponse.data);
                    }
                    intent.putExtras(bundle);
                    //copy融云push来调进入到当前页面得数据
                    copyRongPushIntent(intent);

                    startActivity(intent);
                    finish();
                }
            }
        }, 1500 + 800);
    }

    /**
     * copy融云push来调进入到当前页面得数据
     *
     * @param targetIntent
     */
    private void copyRongPushIntent(Intent targetIntent) {
        // Only a URI with the "rong" scheme is copied; in that case every source extra is also
        // merged in, and a source key that matches one already set, such as "data", replaces it.
        Intent sourceIntent = getIntent();

        if (sourceIntent != null && sourceIntent.getData() != null) {
            if ("rong".equals(sourceIntent.getData().getScheme())) {
                targetIntent.setData(sourceIntent.getData());
                if (sourceIntent.getExtras() != null) {
                    targetIntent.putExtras(sourceIntent.getExtras());
                }
            }
        }

    }


    public void initTransparentBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .fitsSystemWindows(false)
                .init();
    }

    private void rule() {
        Map<String, String> params = new HashMap<>();
        // The signature is computed over the map while it is still empty, and it then becomes the
        // only parameter sent.
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        OkGo.<String>post(Url.SITE_CONFIG).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.getInt("status") == 1) {
                        siteConfigBean = GsonFactory.getSingletonGson().fromJson(s, SiteConfigBean.class);
                        //存入本地
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("isGray", siteConfigBean.getData().getIs_huibai());
                        SharePrefenceUtils.with(App.CONTEXT).writeString("maintab", JSON.toJSONString(siteConfigBean.getData()));
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("is_invite", siteConfigBean.getData().getIs_invite());
                        String url = siteConfigBean.getData().getPicture_url_sj();
                        MainActivity.isXiaomiAudit = siteConfigBean.getData().getIs_audit();
                        // Glide rejects loads tied to a destroyed activity, so a response that
                        // arrives after the activity ends skips the preload.
                        if (!isDestroyed()) {
                            // DiskCacheStrategy.ALL keeps the fetched image on disk, so a later
                            // load of the same URL can come from the cache.
                            Glide.with(SplashActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    preloadSucess = false;
                                    // Returning true marks the event as handled, so Glide does not
                                    // pass it on to the preload target; only the flag matters
                                    // here.
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    preloadSucess = true;
                                    return true;
                                }
                            }).preload();
                        }

                    }
                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*记录用户来源*/
    private void createSubject() {
        // Sends the shared base parameters; the response body is ignored.
        Map<String, String> params = ParamsUtils.getBaseParams(SplashActivity.this);
        OkGo.<String>post(Url.CREATE_SUBJECT).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }
        });
    }


    private void setRongcloudConfig() {
        // Replaces the chat kit's portrait loading so that conversation and list avatars are drawn
        // as circles by Glide.
        RongConfigCenter.featureConfig().setKitImageEngine(new GlideKitImageEngine() {
            @Override
            public void loadConversationPortrait(Context context, String url, ImageView imageView, Message message) {
                Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(imageView);
            }

            @Override
            public void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation conversation) {
                Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(imageView);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so no callback writes fields after
        // destruction, and then drops the pending launch.
        OkGo.getInstance().cancelTag(this);
        rlContainer.removeCallbacks(launchRunnable);
    }
}
