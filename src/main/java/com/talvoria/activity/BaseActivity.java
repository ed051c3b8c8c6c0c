/*
 * Base for the app's activities. onCreate locks portrait and builds the loading dialog. It then
 * inflates the layout id from setContent, binds views, optionally registers with EventBus and
 * applies the status-bar style. Last it wires an optional back row and calls viewsInit, initData
 * and setListener in that order, so subclasses find views bound before loading data. getResources
 * pins or overrides the font scale, and dispatchTouchEvent drops presses that come too soon after
 * the last one. Helpers open a customer-service chat after fetching an agent, or download files
 * after asking for storage access; onDestroy unregisters from EventBus and cancels requests tagged
 * with this activity.
 */
package com.talvoria.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.SharedElementCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.dialog.LoadingDialog;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.HomePageAgentBean;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.widget.PemissionDesPopUp;
import com.talvoria.widget.PemissionFileDesPopUp;
import com.blankj.utilcode.util.FileUtils;
import com.google.common.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.prefs.Prefs;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleOwner {

    /**
     * Team ids passed to toZiXun and toZiXunForCourse, which send them to the server as the
     * team_id request parameter.
     */
    public static final int CUSTOMER_SERVICE_TEAM_MINE=1;
    public static final int CUSTOMER_SERVICE_TEAM_BOOK=2;
    public static final int CUSTOMER_SERVICE_TEAM_COURSE=3;

    /**
     * Cached copy of the stored userId, overwritten on each getUserId_2 call.
     */
    protected String userId;
    /**
     * Shown by toLoad while a download runs, and dismissed in onDestroy if it is still showing.
     */
    public LoadingDialog loadingDialog;
    /**
     * Time of the last accepted press; it starts at construction, so a press within 250 ms of
     * creating the activity is also ignored.
     */
    private long lastClickTime = System.currentTimeMillis();
    private Toast result;
    private static final String TAG = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制屏幕只能是竖屏
        loadingDialog = new LoadingDialog(this);
        // setContent must run before ButterKnife.bind, because binding looks up views in the
        // inflated layout; viewsInit, initData and setListener come last so they can use the bound
        // views.
        setContentView(setContent());
        ButterKnife.bind(this);
        // Registration is paired with the same check in onDestroy, so an override must return the
        // same value for the whole life of the activity.
        if (isRegiestEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (getUseImmersionBar()) {
            initImmersionBar();
        }
        // Optional: any layout holding a view with id ll_back gets a click that finishes the
        // activity.
        llBack = findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        viewsInit();
        initData();
        setListener();
    }

    /**
     * Does not call super, so the bundle carries no view or fragment state and nothing of it is
     * restored when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    /**
     * When true, getResources forces font scale 1 and ignores the system font size; a subclass
     * returns false to use the stored font_scale instead.
     */
    public boolean defaultTextScale() {
        return true;
    }

    public boolean defaultDisplayScale() {
        return defaultTextScale();
    }

    public boolean getUseImmersionBar() {
        return true;
    }

    public boolean isRegiestEventBus() {
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        // When the system font scale or density moves away from the default, calls getResources to
        // reapply the font override before passing the new configuration on.
        if (newConfig.fontScale != 1
                || newConfig.densityDpi != getDefaultDensityDpi()) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A value of 0 means no stored scale, which leaves the configuration untouched in the
        // branch below.
        float fontScale = SharePrefenceUtils.with(App.CONTEXT).readFloat("font_scale", 0);
        Configuration configuration = resources.getConfiguration();
        if (defaultTextScale()) {
            // Updating only when the scale differs avoids calling updateConfiguration on every
            // resource lookup; for example, a system scale of 1.3 is reset to 1.
            if (configuration != null && configuration.fontScale != 1) {
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration,
                        resources.getDisplayMetrics());
            }
            return resources;
        }
        // For example, with font_scale stored as 1.15 and a system scale of 1.0, the configuration
        // becomes 1.15.
        if (fontScale != 0
                && configuration != null && configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration,
                    resources.getDisplayMetrics());
        }
        return resources;
    }

    private int getDefaultDensityDpi() {
        // From API 24 the device's stable density is used, so a display-size change by the user
        // shows up as a mismatch in onConfigurationChanged; older versions compare against the
        // current density.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return DisplayMetrics.DENSITY_DEVICE_STABLE;
        }
        return super.getResources().getDisplayMetrics().densityDpi;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is filtered. Returning true consumes it so no view receives the
        // press, while move and up events still pass through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //距上次点击250毫秒内的按下视为快速重复点击
    private boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Rejected presses leave lastClickTime unchanged. After an accepted press at 0 ms, a press
        // at 200 ms is dropped and one at 300 ms is accepted. A negative gap, from a clock set
        // back, counts as a new press.
        if (0 <= timeD && timeD <= 250) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }


    protected abstract void initData();

    public void initImmersionBar() {
        // Default status bar for subclasses that keep getUseImmersionBar true: a transparent bar
        // tinted bg0 with dark icons, and content fitted below it.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor(R.color.bg0)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Returns the layout resource id that onCreate inflates before binding views.
     */
    protected abstract int setContent();

    protected abstract void setListener();

    public LinearLayout llBack;

    protected void viewsInit() {
    }

    /**
     * 全屏，状态栏白底黑字
     */
    public void setFullImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fullScreen(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 透明状态栏上的文字用黑色
     */
    public void setImmersionFullTextColor() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
    }

    //透明状态栏
    public void initTransparentBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
    }

    public void showToast(final String msg) {
        Util.showToast(Util.isEmptyString(msg));
    }


    public String getUserId_2() {
        // Reads the stored userId on every call; an empty result is what toZiXun and
        // toZiXunForCourse treat as logged out.
        userId = Prefs.with(BaseActivity.this).read("userId");
        return userId;
    }


    @Override
    protected void onDestroy() {
        if (isRegiestEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cancels pending OkGo requests tagged with this activity, which include the agent lookup
        // in getAgentData and downloads from toLoad.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return super.getLifecycle();
    }


    /**
     * Keeps the shared element fully opaque while its snapshot is captured for a transition.
     */
    public class TransitionCallBack extends SharedElementCallback {
        @Override
        public Parcelable onCaptureSharedElementSnapshot(View sharedElement,
                                                         Matrix viewToGlobalMatrix, RectF screenBounds) {
            sharedElement.setAlpha(1.0f);
            return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix,
                    screenBounds);
        }

    }

    /**
     * Posts close_pip on EventBus first, then sends a logged-out user to login instead of fetching
     * the agent; toZiXunForCourse does the same without the post.
     */
    public void toZiXun(int team_id){
        EventBus.getDefault().post("close_pip");
        if (TextUtils.isEmpty(getUserId_2())) {
            OneLoginUtils.getInstance().toLogin(false, false);
            return;
        }
        getAgentData(team_id);
    }

    public void toZiXunForCourse(int team_id){
        if (TextUtils.isEmpty(getUserId_2())) {
            OneLoginUtils.getInstance().toLogin(false, false);
            return;
        }
        getAgentData(team_id);
    }
    private HashMap<String, String> getAgentParams(int team_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("team_id", String.valueOf(team_id));
        // ParamsUtils builds the final request map from the team_id entry.
        return ParamsUtils.getRequestParams(this, params);
    }

    private void getAgentData(int team_id) {
        // Tagged with this activity so that onDestroy can cancel it.
        OkGo.<String>post(Url.GET_ONLINE_AGENT).tag(this).params(getAgentParams(team_id))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed twice: first only for status, then with the generic
                        // type to read data. Any status other than 1 ends without feedback.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status != 1) {
                            //不成功
                            return;
                        }
                        //成功
                        Type type = new TypeToken<BaseBean<HomePageAgentBean>>() {
                        }.getType();
                        BaseBean<HomePageAgentBean> beanModel = GsonFactory.getSingletonGson().fromJson(s, type);
                        HomePageAgentBean bean = beanModel.data;
                        // Only chat types 1 and 3 open a chat. Type 1 opens a private conversation
                        // with group_id as the target, and type 3 a group conversation that also
                        // passes the group id and avatar. Other types, or an empty group_id, do
                        // nothing.
                        if (bean!=null && !TextUtils.isEmpty(bean.group_id)
                                &&(bean.chat_type==1 || bean.chat_type==3)){
                            Conversation.ConversationType csType=Conversation.ConversationType.PRIVATE;
                            Bundle bundle=new Bundle();
                            bundle.putString("title",bean.group_name);
                            if (bean.chat_type==1){
                                csType=Conversation.ConversationType.PRIVATE;
                            }else{
                                csType=Conversation.ConversationType.GROUP;
                                bundle.putString("group_id",bean.group_id);
                                bundle.putString("group_avatar",bean.group_avatar);
                            }
                            ConversationIdentifier identifier = new ConversationIdentifier(csType,bean.group_id);
                            RouteUtils.routeToConversationActivity(BaseActivity.this,identifier,bundle);
                        }

                    }
                });
    }

    /**
     * 下载文件
     *
     * @param filename
     */
    protected void toDownLoad(String url, String filename) {
        // From Android 11 the download needs all-files access. Without it, a popup leads to the
        // system settings page, started with request code 10, and no download starts from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                toLoad(url, filename);
            } else {
                PemissionFileDesPopUp pemissionDesPopUp = new PemissionFileDesPopUp(BaseActivity.this, "所有文件访问权限说明：用于文件下载、手机文档访问",
                        new PemissionFileDesPopUp.PermissionAgree() {
                            @Override
                            public void agree() {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" +getPackageName()));
                                startActivityForResult(intent, 10);
                            }
                        });
                pemissionDesPopUp.showPopupWindow(0,0);
            }
        } else {
            // Before Android 11 the explanation popup shows only while read or write storage
            // access is missing, but the permission request runs either way.
            PemissionDesPopUp pemissionDesPopUp = new PemissionDesPopUp(BaseActivity.this, "媒体、存储空间权限说明：\n\n用于音频、视频、文件、图片的查看、下载等场景中需要文件读写权限");
            if (!Util.hasPermission(BaseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                pemissionDesPopUp.showPopupWindow(0, 0);
            }
            XXPermissions.with(BaseActivity.this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .interceptor(new PermissionInterceptor()).
                    request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is false when only part of the request was granted; the user
                            // then gets the settings hint instead of a download.
                            if (all) {
                                toLoad(url, filename);
                            } else {
                                showToast("权限被拒绝，请在手机设置中授予sd文件卡读写权限");
                            }
                        }
                    });
        }

    }

    private void toLoad(String url, final String fileName) {
        // Not cancellable, so the dialog stays until onSuccess or onError dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("下载中");
        loadingDialog.show();
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(fileName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        showToast("文档保存到sdcard/Download/" + file.getName());
                        loadingDialog.dismiss();
                        Util.scanFile(BaseActivity.this, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        showToast("下载失败");
                    }
                });
    }



    /**
     * 删除分享文件
     */
    protected void deleteShareFile() {
        // Deletes the folder from Util.getShareFileDir when it exists; nothing happens if it is
        // absent.
        File file = new File(Util.getShareFileDir(BaseActivity.this));
        if (file.exists()) {
            FileUtils.delete(file);
        }
    }
}
