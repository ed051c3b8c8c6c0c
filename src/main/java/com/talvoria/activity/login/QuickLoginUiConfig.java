/*
 * Builds the layout and behaviour of the NetEase quick login one-key page, and runs QQ or WeChat
 * login started from that page. getUiConfig inflates custom views: a close/skip bar, a link to the
 * full LoginActivity, third-party icons and a loading view. It also registers SDK callbacks that
 * write shared state on this singleton: the page Activity, a LoadingDialog and the last click
 * code. A tap on a third-party icon sends the platform profile through umAuthListener to
 * thridLogin. thridLogin posts that profile to the server and, on success, either stores
 * credentials or opens phone binding, then closes the page.
 */
package com.talvoria.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.App;
import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.dialog.LoadingDialog;
import com.talvoria.fragment.homefragment.HomeMainFragment;
import com.talvoria.mode.SiteConfigBean;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ActivityResultCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

public class QuickLoginUiConfig {
    private static final String TAG = "QuickLoginUiConfig";
    /**
     * Double-checked singleton; volatile makes the fully constructed instance visible to threads
     * that skip the lock.
     */
    private static volatile QuickLoginUiConfig quickLoginUiConfig;
    private Context context;
    /**
     * Last code reported by the SDK click listener; 0 means the privacy terms count as not
     * accepted and blocks both third-party buttons. It is reset to 0 when the page is destroyed.
     */
    private int code = 0;
    private int viewType;
    /**
     * The quick login page, set in onCreate and cleared in onDestroy; it is the host for platform
     * authorization and the tag for login requests.
     */
    private Activity activity;
    private UMShareAPI mShareAPI ;
    /**
     * "wx" or "qq", set by the tapped icon just before authorization so onComplete can send it as
     * the login type.
     */
    private String type;
    private LoadingDialog loadingDialog;
    private RelativeLayout otherLoginRel;
    /**
     * Copied from getUiConfig's argument; it is passed on to the phone-binding screen and decides
     * whether refresh events follow a successful login.
     */
    private boolean isRefresh;

    private QuickLoginUiConfig(Context context) {
        this.context = context;
        mShareAPI = UMShareAPI.get(context);
    }

    /**
     * Only the context given on the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static QuickLoginUiConfig getInstance(Context context) {
        if (quickLoginUiConfig == null) {
            synchronized (QuickLoginUiConfig.class) {
                if (quickLoginUiConfig == null) {
                    quickLoginUiConfig = new QuickLoginUiConfig(context);
                }
            }
        }

        return quickLoginUiConfig;
    }

    /**
     * Builds a new config on each call, and also overwrites isRefresh, which the title link and
     * thridLogin read later.
     */
    public UnifyUiConfig getUiConfig(boolean isRefreshCourseDetail) {
        this.isRefresh = isRefreshCourseDetail;
        // Any failure reading the cached "maintab" config is swallowed and leaves 0, which hides
        // the third-party row below.
        int third_login_openForOneKey = 0;
        try {
            third_login_openForOneKey = GsonFactory.getSingletonGson().fromJson(SharePrefenceUtils.with(App.CONTEXT).readString("maintab", ""), SiteConfigBean.DataBean.class).getThird_login_openForOneKey();
        } catch (Exception e) {

        }
        LayoutInflater systemService = LayoutInflater.from(context);
        //设置悬浮一键登录的布局
        LinearLayout llMobleLogin = (LinearLayout) systemService.inflate(R.layout.custom_mobile_login, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The phone-login link sits 405dp from the top and is centered horizontally; the
        // other-login block below uses 500dp.
        layoutParams.setMargins(0, ConvertUtils.dp2px(405), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        llMobleLogin.setLayoutParams(layoutParams);
        TextView title = llMobleLogin.findViewById(R.id.title);
        // Opens the full LoginActivity from App.CONTEXT with FLAG_ACTIVITY_NEW_TASK, passing the
        // refresh flag on, and then closes the quick login page.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.CONTEXT, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isRefresh", isRefreshCourseDetail);
                App.CONTEXT.startActivity(intent);
                QuickLogin.getInstance().quitActivity();
            }
        });
        // 设置第三方登录
        RelativeLayout otherLoginRel = (RelativeLayout) systemService.inflate(R.layout.custom_other_login, null);
        RelativeLayout.LayoutParams otherLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        otherLp.setMargins(0, ConvertUtils.dp2px(500), 0, 0);
        otherLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        otherLoginRel.setLayoutParams(otherLp);
        // Only a value of 1 shows the title and icon row; any other value, including the default
        // 0, hides both.
        if (third_login_openForOneKey == 1) {
            otherLoginRel.findViewById(R.id.llTitle).setVisibility(View.VISIBLE);
            otherLoginRel.findViewById(R.id.llThreeLogin).setVisibility(View.VISIBLE);
        } else {
            otherLoginRel.findViewById(R.id.llTitle).setVisibility(View.GONE);
            otherLoginRel.findViewById(R.id.llThreeLogin).setVisibility(View.GONE);
        }
        otherLoginRel.findViewById(R.id.ivWX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The WeChat tap is tracked before the privacy check, so it is recorded even when
                // blocked; the QQ handler tracks only after the request starts.
                QTPointUtil.getInstance().loginByWx();
                if (code == 0) {
                    Util.showToast("请同意隐私协议");
                } else {
                    type= "wx";
                    // With no page Activity (not yet created or already destroyed) nothing happens
                    // and no dialog is shown; loadingDialog is built in the same onCreate that
                    // sets activity.
                    if (activity != null) {
                        loadingDialog.show();
                        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
                        PointRecordUtil.loginByWeChat();
                    }
                }
            }
        });
        otherLoginRel.findViewById(R.id.ivQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (code == 0) {
                    Util.showToast("请同意隐私协议");
                } else {
                    type = "qq";
                    if (activity != null) {
                        loadingDialog.show();
                        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.QQ, umAuthListener);
                        PointRecordUtil.loginByQQ();
                    }
                }
            }
        });
        //一键登录顶部栏布局
        RelativeLayout topConstraint = (RelativeLayout) systemService.inflate(R.layout.custom_onekey_top, null);
        RelativeLayout.LayoutParams topContainerLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topContainerLp.setMargins(0, 0, 0, 0);
        topContainerLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topContainerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topConstraint.setLayoutParams(topContainerLp);
        // Close and skip both end the quick login page; skip also records its own tracking event.
        topConstraint.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QTPointUtil.getInstance().oneKeyClose();
                QuickLogin.getInstance().quitActivity();
            }
        });
        topConstraint.findViewById(R.id.cdJump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QTPointUtil.getInstance().oneKeyClose();
                QuickLogin.getInstance().quitActivity();
                PointRecordUtil.
                        jumpFastLogin();
            }
        });
        //加载loading框
        RelativeLayout rlLoading = (RelativeLayout) systemService.inflate(R.layout.dialog_common_loading, null);
        RelativeLayout.LayoutParams loadingLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        GifImageView imageView = rlLoading.findViewById(R.id.gif);
        imageView.setImageResource(R.mipmap.loading);
        loadingLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlLoading.setLayoutParams(loadingLp);
        UnifyUiConfig.Builder builder = new UnifyUiConfig.Builder();

        //竖屏下，登录按钮宽度，取屏幕宽度的65%
        int verticalScreenWidth = ScreenUtils.getScreenWidthPixels(context);
        float density = ScreenUtils.getScreenDensity(context);
        int ratioVerticalLoginWidth = (int) (verticalScreenWidth / density * 0.65);
        return builder
                //是否是横屏
                .setLandscape(false)
                .addCustomView(topConstraint, "clTop", 2, null)
                //设置状态栏颜色
                .setStatusBarDarkColor(true)
                //设置授权页导航栏是否隐藏
                .setHideNavigation(true)
                .setBackgroundImage("ic_login_bg")
                .setMaskNumberColor(Color.parseColor("#000000"))
                .setMaskNumberSize(20)
                .setMaskNumberTypeface(Typeface.SERIF)
                .setMaskNumberXOffset(0)
                .setMaskNumberTopYOffset(260)
                .setMaskNumberBottomYOffset(0)
                .setSloganSize(12)
                .setSloganColor(Color.GRAY)
                .setSloganXOffset(0)
                .setSloganTopYOffset(290)
                .setSloganBottomYOffset(0)
                .setLoginBtnText("本机号码一键登录")
                .setLoginBtnTextColor(Color.WHITE)
                .setLoginBtnBackgroundDrawable(context.getDrawable(R.drawable.login_btn_background))
                .setLoginBtnWidth(ratioVerticalLoginWidth)
                .setLoginBtnHeight(45)
                .setLoginBtnTextSize(15)
                .setLoginBtnXOffset(0)
                .setLoginBtnTopYOffset(345)

                .setPrivacyTopYOffset(420)
                .setPrivacyTextStart("我阅读并同意")
                .setProtocolText("用户协议")
                .setProtocolLink("http://www.app-site.example/news/article/external_detail?id=1")
                .setProtocol2Text("隐私协议")
                .setProtocol2Link("http://www.app-site.example/news/article/external_detail?id=3")
                .setPrivacyTextEnd("且授权易盾授予本机号码")
                .setPrivacyTextColor(Color.GRAY)
                .setPrivacyProtocolColor(context.getColor(R.color.mainColor))
                .setPrivacyTextMarginLeft(6)
                .setPrivacyMarginLeft(35)
                .setPrivacyMarginRight(35)

                //隐私条款默认勾选状态  false 为未勾选
                .setPrivacyState(false)
                //隐私条款文字大小
                .setPrivacySize(12)
                //隐私条款文字是否居中显示
                .setPrivacyTextGravityCenter(true)
                //隐私条款勾选框大小
                .setPrivacyCheckBoxWidth(15)
                .setPrivacyCheckBoxHeight(15)
                //隐私条款勾选框相对文字位置
                .setCheckBoxGravity(Gravity.TOP)
                .setCheckedImageName("ic_login_checked")
                .setUnCheckedImageName("ic_login_unchecked")
                //设置协议页导航栏标题
                .setProtocolPageNavTitle("登录服务条款")
                .setProtocolPageNavBackIcon("ic_left")
                .setProtocolPageNavColor(Color.WHITE)

                .addCustomView(llMobleLogin, "llMobleLogin", 0, null)
                .addCustomView(otherLoginRel, "relative", 0, null)
                .setActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                    // The third-party buttons stay inert until this runs, because they need both
                    // the activity and the dialog created here.
                    @Override
                    public void onCreate(Activity activity) {
                        QuickLoginUiConfig.this.activity = activity;
                        loadingDialog = new LoadingDialog(activity);
                    }

                    @Override
                    public void onResume(Activity activity) {
                        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true).fitsSystemWindows(false).init();
                        QTPointUtil.oneKeyLoginPgStart();
                    }

                    @Override
                    public void onPause(Activity activity) {
                        QTPointUtil.onKeyLoginPgStop();
                    }

                    // Requests tagged with the page are cancelled so their callbacks do not run
                    // after it closes; resetting code makes the next page start as not accepted.
                    @Override
                    public void onDestroy(Activity activity) {
                        if (activity != null) {
                            OkGo.getInstance().cancelTag(QuickLoginUiConfig.this.activity);
                            QuickLoginUiConfig.this.activity = null;
                            code = 0;
                        }
                    }

                    @Override
                    public void onStart(Activity activity) {

                    }

                    @Override
                    public void onStop(Activity activity) {

                    }
                })
                .setActivityResultCallbacks(new ActivityResultCallbacks() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (activity != null) {
                            UMShareAPI.get(QuickLoginUiConfig.this.activity).onActivityResult(requestCode, resultCode, data);
                        }
                    }
                })
                .setClickEventListener(new ClickEventListener() {
                    @Override
                    public void onClick(int viewType, int code) {
                        QuickLoginUiConfig.this.viewType = viewType;
                        QuickLoginUiConfig.this.code = code;
                    }
                })
                .setLoadingView(rlLoading)
                .setDialogMode(false).build(context);
    }

    /**
     * 第三方登录
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            thridLogin(map.get("name"), map.get("uid"), map.get("iconurl"),
                    map.get("gender"), map.get("unionid"),
                    type);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            loadingDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            loadingDialog.dismiss();
        }
    };


    /**
     * Each value is passed through Util.isEmptyString before being added to the map. The signature
     * is computed after the six fields are put and before "sign" itself is added. The request is
     * tagged with the page so onDestroy can cancel it.
     */
    public void thridLogin(String name, String openid, String iconurl,
                           String unionGender, String unionid, String type) {
        Map<String, String> parameters = new HashMap<>();
        Log.e(TAG, "thridLogin: "+openid);
        parameters.put("name", Util.isEmptyString(name));
        parameters.put("openid", Util.isEmptyString(openid));
        parameters.put("iconurl", Util.isEmptyString(iconurl));
        parameters.put("unionGender", Util.isEmptyString(unionGender));
        parameters.put("unionid", Util.isEmptyString(unionid));
        parameters.put("type", Util.isEmptyString(type));
        parameters.put("sign", SignUtil.sign(parameters, context));
        OkGo.post(Url.THIRD_LOGIN)
                .tag(activity)
                .params(parameters)
                .execute(new DialogCallback(context, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Status 1 is success; any other status shows the server's msg and leaves
                        // the page open.
                        loadingDialog.dismiss();
                        UserResponse loginBean = GsonFactory.getSingletonGson().fromJson(body, UserResponse.class);
                        if (loginBean.status == 1) {
                            // 是否需要绑定手机
                            if (loginBean.data.need_mobile == 1) {
                                Intent bindPhoneIntent = new Intent(context, BindPhoneActivity.class);
                                bindPhoneIntent.putExtra("userId", loginBean.data.user_id);
                                bindPhoneIntent.putExtra("token", loginBean.data.token);
                                bindPhoneIntent.putExtra("isRefresh", isRefresh);
                                bindPhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.getInstance().startActivity(bindPhoneIntent);
                            } else {
                                // Otherwise the id and token are stored, the IM login info is
                                // saved and the token is registered for signing, before any screen
                                // change.
                                Prefs.with(context).write("userId", loginBean.data.user_id);
                                Prefs.with(context).write("token", loginBean.data.token);
                                SharePrefenceUtils.with(context).saveImLoginInfo(loginBean.data.im_user_id, loginBean.data.im_token);
                                HomeMainFragment.is_long_term_inactive = loginBean.data.is_long_term_inactive;
                                SignUtil.addToken();
                                Intent intent;
                                // userId_copy holds the previous login's id. With none stored, or
                                // the same user, an existing MainActivity is only told to refresh;
                                // otherwise MainActivity is started. Example: stored "A" and new
                                // "B" always start MainActivity and clear the player.
                                String oldUserId = Prefs.with(context).read("userId_copy", "");
                                if (TextUtils.isEmpty(oldUserId) || loginBean.data.user_id.equals(oldUserId)) {
                                    if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                                        EventBus.getDefault().post("refresh_book_detail");
                                    } else {
                                        intent = new Intent(context, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        App.getInstance().startActivity(intent);
                                        PlayerManager.getInstance().clear();
                                    }
                                } else {
                                    intent = new Intent(context, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.getInstance().startActivity(intent);
                                    PlayerManager.getInstance().clear();
                                }
                                // Written after the comparison so the next login is compared with
                                // this one.
                                Prefs.with(context).write("userId_copy", loginBean.data.user_id);

                                if (isRefresh) {
                                    EventBus.getDefault().post("health_user_message");
                                    EventBus.getDefault().post("refreshCourseDetail");
                                }
                                // These two steps run on every direct login, whatever isRefresh
                                // is.
                                EventBus.getDefault().post("web_set_userId");
                                App.recoverDownLoad();
                            }
                            // Runs on both success branches, closing the page after the bind
                            // screen or the main screen has been started.
                            QuickLogin.getInstance().quitActivity();
                        } else {
                            Util.showToast(loginBean.msg);
                        }
                    }
                });

    }
}
