/*
 * Settings screen that shows the installed version, flags a newer version saved in preferences,
 * reports and clears the image disk cache, keeps two switch preferences and opens help, legal,
 * network, theme and permission screens. initData reads the saved version data and the preferences
 * and fills the views, setListener attaches the change-url click and the data-download switch, and
 * onViewClicked routes each bound row's click by view id. The handler is shared by the
 * cache-clearing steps: each delayed step ends by sending an empty message, whose callback
 * dismisses the loading text. onDestroy removes every pending callback and message from that
 * handler, so none runs after the screen is gone.
 */
package com.talvoria.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.dialog.CommentDialog;
import com.talvoria.dialog.TakePhotoDialog;
import com.talvoria.mode.CheckUpdateResponse;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.LoadingRemindText;
import com.talvoria.widget.SwitchButton;
import com.talvoria.widget.TextRemindTitleDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.gson.factory.GsonFactory;

import es.dmoral.prefs.Prefs;

import java.io.File;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

/**
 * The layout comes from setContent, and the fields marked with BindView are filled by
 * SetUserInfoActivity_ViewBinding, which also routes clicks to onViewClicked.
 */
public class SetUserInfoActivity extends BaseActivity {
    private static final String TAG = "SetUserInfoActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rlUpdate)
    RelativeLayout rlUpdate;
    @BindView(R.id.tv_currentVertion)
    TextView tvCurrentVertion;
    @BindView(R.id.tv_cacheSize)
    TextView tvCacheSize;
    @BindView(R.id.sw_netDowmload)
    SwitchButton sw_netDowmload;
    @BindView(R.id.rl_allowGDownload)
    RelativeLayout rlAllowGDownload;
    private UserResponse.UserBean user;
    private LoadingRemindText loadingRemindText;
    private File file;
    private String path;
    private boolean isBound;
    private String appVersionName;
    /**
     * Any message sent to this handler dismisses the loading text whatever its contents. Returning
     * false lets the Handler's own handleMessage run afterwards. The handler is built during
     * activity construction, so posted runnables run on that thread's looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            loadingRemindText.dismiss();
            return false;
        }
    });
    private TextRemindTitleDialog build;
    private TakePhotoDialog takePhotoDialog;
    private AlertDialog.Builder builder;
    private CheckUpdateResponse checkUpdateResponse;
    @BindView(R.id.tv_dayNightMode)
    TextView tv_dayNightMode;
    @BindView(R.id.sw_tuijian)
    SwitchButton sw_tuijian;
    @BindView(R.id.tv_change_url)
    TextView tvChangeUrl;


    @Override
    protected void initData() {
        loadingRemindText = new LoadingRemindText(this);
        tvTitle.setText("我的设置");
        appVersionName = Util.getAppVersionName(this);
        tvCurrentVertion.setText(appVersionName);
        // The saved update check is a JSON string. The empty default skips parsing, and a parse
        // failure or a null data field lands in the catch, which leaves the plain installed
        // version on screen.
        String response = SharePrefenceUtils.with(this).readString("versionData", "");
        if (!TextUtils.isEmpty(response)) {
            try {
                checkUpdateResponse = GsonFactory.getSingletonGson().fromJson(response, CheckUpdateResponse.class);
                // Compares the versions part by part as numbers, so the label changes only when the
                // stored version is newer than the installed one.
                if (!TextUtils.isEmpty(checkUpdateResponse.data.new_latest_version) && Util.compareVersion(checkUpdateResponse.data.new_latest_version, appVersionName) > 0) {
                    tvCurrentVertion.setText(String.format("发现新版本V%s●", checkUpdateResponse.data.new_latest_version));
                    tvCurrentVertion.setTextColor(getColor(R.color.tv27));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shows the formatted disk cache size as GlideUtils reports it. The same string is checked
        // again when the clear-cache row is clicked.
        tvCacheSize.setText(GlideUtils.getCacheSize(this));

        if (TextUtils.isEmpty(getUserId_2())) {
            //游客模式，不显示
            rlAllowGDownload.setVisibility(View.GONE);
        } else {
            // Only the row's visibility depends on the user id. The download switch below is still
            // set from the saved value in both cases.
            rlAllowGDownload.setVisibility(View.VISIBLE);
        }
        // The key defaults to false when it was never written, so the switch starts off. The
        // switch listener in setListener writes the same key.
        if (Prefs.with(this).readBoolean("allow_4G_dowmload", false)) {
            sw_netDowmload.setChecked(true);
        } else {
            sw_netDowmload.setChecked(false);
        }
        // Defaults to true, so the recommendation switch starts on until the user turns it off.
        boolean recommed_switch = SharePrefenceUtils.with(App.CONTEXT).readBoolean("recommed_switch", true);
        sw_tuijian.setChecked(recommed_switch);
        sw_tuijian.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // When FastClickUtil reports a fast click, the write is skipped and the saved
                // value keeps its previous state.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                SharePrefenceUtils.with(App.CONTEXT).writeBoolean("recommed_switch", isChecked);
            }
        });

        // The change-url entry starts hidden. Its click listener is still attached in setListener,
        // so making it visible is enough to enable it.
        tvChangeUrl.setVisibility(View.GONE);

    }

    /**
     * Takes a View so it can serve as the method reference passed to setOnClickListener.
     */
    private void openChangeUrlActivity(View view) {
        Intent intent = new Intent(this, ChangeUrlActivity.class);
        startActivity(intent);

    }


    @Override
    protected void setListener() {
        tvChangeUrl.setOnClickListener(this::openChangeUrlActivity);
        // Saves the new state under allow_4G_dowmload, the same key initData reads to set this
        // switch.
        sw_netDowmload.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sw_netDowmload.setChecked(true);
                    Prefs.with(SetUserInfoActivity.this).writeBoolean("allow_4G_dowmload", true);
                } else {
                    sw_netDowmload.setChecked(false);
                    Prefs.with(SetUserInfoActivity.this).writeBoolean("allow_4G_dowmload", false);
                }
            }
        });
    }


    /**
     * Each id listed here gets a click listener in the binding class that calls this method. An id
     * with no case, such as rl_allowGDownload, falls through the switch and does nothing.
     */
    @OnClick({R.id.cdComment, R.id.rlUpdate, R.id.rl_permission, R.id.rl_helpCenter, R.id.rl_useragree, R.id.rl_aboutUs, R.id.rl_DayNightMode, R.id.rl_yinshizhengce, R.id.rl_hf_qulity, R.id.rl_aboutBC, R.id.rl_clearCache, R.id.rl_CheckNet, R.id.rl_allowGDownload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdComment:
                CommentDialog dialog = new CommentDialog(SetUserInfoActivity.this);
                dialog.show();
                break;
            case R.id.rlUpdate:
                // checkUpdateResponse is set only when initData parsed saved data, so without
                // saved data the click does nothing.
                if (checkUpdateResponse != null) {
                    try {
                        // This compares the versions part by part as numbers, and when the stored
                        // version is not newer the click does nothing. A null data or version
                        // field throws into the catch below.
                        if (Util.compareVersion(checkUpdateResponse.data.new_latest_version, appVersionName) > 0) {
                            // Builds a forced update that uses the custom settings layout and the
                            // download URL from the saved response. The version name passes
                            // through Util.isEmptyString before it is shown.
                            UpdateConfig updateConfig = new UpdateConfig();
                            updateConfig.setForce(true); //强制更新
                            updateConfig.setNotifyImgRes(R.mipmap.ic_logo);
                            UiConfig uiConfig = new UiConfig();
                            uiConfig.setCustomLayoutId(R.layout.layout_setting_update_app);
                            uiConfig.setUiType("CUSTOM");
                            UpdateAppUtils.getInstance()
                                    .apkUrl(checkUpdateResponse.data.url)
                                    .updateConfig(updateConfig)
                                    .uiConfig(uiConfig)
                                    .updateTitle("发现新版本")
                                    .updateVersionName(Util.isEmptyString(checkUpdateResponse.data.new_latest_version))
                                    .updateContent("亲爱的小伙伴，全新远航遴选APP 来啦！遴选路上，我们一路相伴")
                                    .update();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.rl_CheckNet:
                Intent intent = new Intent(SetUserInfoActivity.this, NetworkActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_helpCenter:
                Intent intent1 = new Intent(SetUserInfoActivity.this, WebViewActivity.class);
                intent1.putExtra("url", Url.HELPCENTER_URL);
                intent1.putExtra("title", "帮助中心");
                startActivity(intent1);

                break;
            case R.id.rl_aboutUs:
                Intent intent2 = new Intent(SetUserInfoActivity.this, WebViewActivity.class);
                intent2.putExtra("url", Url.ABOUTAS_URL);
                intent2.putExtra("title", "走进远航");
                startActivity(intent2);

                break;
            case R.id.rl_clearCache:
                // The empty case depends on GlideUtils returning exactly this string. Any other
                // value takes the clearing path below. The return skips the break, and there is
                // nothing after the switch that it bypasses.
                if (GlideUtils.getCacheSize(this).equals("0.0B")) {
                    //假清除
                    loadingRemindText.setMessage("没有缓存需要清理");
                    loadingRemindText.show();
                    // The message is shown for 1000 ms, then the empty message reaches the handler
                    // callback, which dismisses it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    }, 1000);
                    return;
                }

                loadingRemindText.setMessage("正在清理");
                loadingRemindText.show();
                // The clear is posted rather than called directly, so it runs on the handler's
                // looper after this click handler returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GlideUtils.clearImageDiskCache(App.getInstance());
                    }
                });
                // Timeline from the click: the clear is queued at once, the message changes to
                // done at 1500 ms, and at 1700 ms the size label reads 0B and the empty message
                // dismisses the loading text.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingRemindText.setMessage("清理完成");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvCacheSize.setText("0B");
                                    handler.sendEmptyMessage(0);
                                }
                            }, 200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 1500);
                break;
            case R.id.rl_useragree:
                Intent intent3 = new Intent(SetUserInfoActivity.this, WebViewActivity.class);
                intent3.putExtra("url", "http://www.appsite.example/news/article/external_detail?id=1");
                intent3.putExtra("title", "用户协议");
                startActivity(intent3);
                break;
            case R.id.rl_yinshizhengce:
                Intent intent4 = new Intent(SetUserInfoActivity.this, WebViewActivity.class);
                intent4.putExtra("url", "http://www.appsite.example/news/article/external_detail?id=3");
                intent4.putExtra("title", "隐私政策");
                startActivity(intent4);
                break;
            case R.id.rl_DayNightMode:
                startActivity(new Intent(this, DayNightModeChangeActivity.class));
                break;
            case R.id.rl_hf_qulity:
                startActivity(new Intent(this, HFQulityVideoActivity.class));
                break;
            case R.id.rl_aboutBC:
                startActivity(new Intent(this, BCPrivacyActivity.class));
                break;
            case R.id.rl_permission:
                ActivityUtils.startActivity(PermissionListManagerActivity.class);
                break;
        }
    }


    /**
     * Returns false when the power service is unavailable, which makes the caller treat the app as
     * not exempt.
     */
    private boolean isIgnoringBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            return powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return false;
    }

    /**
     * When the app is not yet exempt, this asks for an exemption for this package. Otherwise it
     * opens the general battery optimization settings. A failure to start either screen is caught
     * and printed.
     */
    private void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent();
            if (!isIgnoringBatteryOptimizations()) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                Uri uri = Uri.parse("package:" + App.getInstance().getApplicationContext().getPackageName());
                intent.setData(uri);
            } else {
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable and message, so delayed cache-clearing steps
        // don't touch the loading text after destruction.
        handler.removeCallbacksAndMessages(null);
        // build is dismissed only if it was created.
        if (build != null) {
            build.dismiss();
        }
    }

    /**
     * BaseActivity uses this id as the screen's layout.
     */
    @Override
    protected int setContent() {
        return R.layout.activity_set_user_info;
    }


}
