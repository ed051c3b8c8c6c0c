/*
 * Drives the account login screen: password login, WEIXIN or QQ login through the share SDK, and
 * navigation to SMS login, registration, password reset and the agreement pages. initData puts the
 * saved account and password into the fields and wires their listeners. onViewClick validates
 * input and the agreement checkbox, then calls interLogin or starts platform authorization, whose
 * umAuthListener passes the profile to thridLogin. On status 1 both login paths save the token and
 * user id, compare the id with "userId_copy" to choose between starting MainActivity and posting a
 * refresh event, post string events over EventBus, then finish.
 */
package com.talvoria.activity.login;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.App;
import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.fragment.homefragment.HomeMainFragment;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.PasswordJiami;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.TextRemindTitleDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_sms_login)
    TextView tvSmsLogin;

    @Override
    protected int setContent() {
        return R.layout.activity_login;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_phone)
    MyXEditText etPhone;
    @BindView(R.id.et_ps)
    EditText etPs;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_useragree)
    TextView tvUseragree;
    @BindView(R.id.tv_yinshizhengce)
    TextView tvYinshizhengce;
    @BindView(R.id.tvForgetPsd)
    TextView tvForgetPsd;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.ivClearPsd)
    ImageView ivClearPsd;
    @BindView(R.id.llContanier)
    LinearLayout llContanier;
    /**
     * Read from the "loginOut" preference in initData and only forwarded as an extra to
     * RegisterActivity and SmsLoginActivity.
     */
    private boolean loginOut;
    /**
     * Taken from the "isRefresh" intent extra, default false. When true, a successful login posts
     * the extra course and health refresh events, and the flag is forwarded to the register, SMS
     * and bind-phone screens.
     */
    private boolean isRefresh;
    @BindView(R.id.btn_yjdl)
    Button btnYjdl;
    /**
     * The one-tap button calls onePass only while this is true; while it is false, clicking that
     * button does nothing.
     */
    public boolean prefetchResult;//预取号结果
    @Override
    protected void initData() {
        // 释放 SDK 内部使用的loadingView
        OneLoginUtils.getInstance().cancelPendingLoginLoading();

        tvTitle.setText("账号登录");
        initTransparentBar();
        etPs.setTypeface(Typeface.DEFAULT);
        // The key is read from App.CONTEXT rather than this activity; the value is only passed on,
        // never used for a decision here.
        loginOut = Prefs.with(App.CONTEXT).readBoolean("loginOut");
        isRefresh = getIntent().getBooleanExtra("isRefresh", false);
        String phone = SharePrefenceUtils.with(this).readString("account", "");
        // A stored password longer than 40 characters is overwritten with an empty string before
        // it is read, so such a value never fills the password field.
        if(SharePrefenceUtils.with(this).readString("password", "").length()>40){
            SharePrefenceUtils.with(this).writeString("password","");
        }
        String password = SharePrefenceUtils.with(this).readString("password", "");
        etPhone.setText(phone);
        etPs.setText(password);
        // Puts the cursor after the restored number so typing continues at the end.
        etPhone.setSelection(phone.length());
        // This listener is attached after the fields are filled, so restoring the saved account
        // does not wipe the restored password; any later edit to the phone field clears the
        // password.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etPs.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPs.setSelection(password.length());
        // Must stay paired with the unregister in onDestroy; finishLogin only receives events
        // while registered.
        EventBus.getDefault().register(this);

        etPs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon tracks the text: visible while the password is non-empty, gone
                // once it is emptied, for example when a phone edit clears it.
                if (!TextUtils.isEmpty(s)) {
                    ivClearPsd.setVisibility(View.VISIBLE);
                } else {
                    ivClearPsd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPs.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus gain the icon follows the current text; on focus loss it is hidden
                // whatever the text holds.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(etPs.getText().toString())) {
                        ivClearPsd.setVisibility(View.VISIBLE);
                    } else {
                        ivClearPsd.setVisibility(View.GONE);
                    }
                } else {
                    ivClearPsd.setVisibility(View.GONE);
                }
            }
        });

        ivClearPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPs.setText("");
            }
        });
        tvForgetPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeated tap returns before both the tracking call and the navigation, so
                // neither runs twice.
                if (FastClickUtil.isFastClick())return;
                QTPointUtil.getInstance().loginForget();
                ActivityUtils.startActivity(ResetPsdSMSActivity.class);
            }
        });
    }

    public static void startActivity(Context context) {
        context.startActivity(getIntent(context));
    }

    /**
     * NEW_TASK lets startActivity work from a non-activity Context; EXCLUDE_FROM_RECENTS keeps the
     * login screen out of the recents list.
     */
    private static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and stops in onPause, so each visible period is recorded once.
        QTPointUtil.loginPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.loginPgStop();
    }

    /**
     * Arguments come as (password, phone). Both values go through PasswordJiami.rsaPs, and
     * is_encrypt "1" is sent with them; the request is tagged with this activity.
     */
    private void interLogin(String ps, String phone) {
        loadingDialog.setMessage("登录中");
        String rsa = PasswordJiami.rsaPs(ps);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", PasswordJiami.rsaPs(phone));
        params.put("login_type", "pwd");
        params.put("pwd", rsa);
        params.put("is_encrypt", "1");
        OkGo.<String>post(Url.LOGIN).tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {


            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                // Only status 1 counts as success; any other status shows the server's msg and
                // leaves the screen open.
                if (userResponse.status == 1) {

                    //登录成功释放弹窗，
                    OneLoginUtils.getInstance().cancelPendingLoginLoading();

                    // user_id must be a decimal integer string here, or Integer.parseInt throws
                    // NumberFormatException inside the success callback.
                    CrashReport.setUserSceneTag(LoginActivity.this, Integer.parseInt(userResponse.data.user_id));
                    App.isLogin = false;
                    Prefs.with(LoginActivity.this).write("token",userResponse.data.token);
                    SignUtil.addToken();
                    // The account is stored as typed, so the next initData prefills the phone
                    // field with it.
                    SharePrefenceUtils.with(LoginActivity.this).writeString("account", phone);
                    saveImLoginInfo(userResponse.data);
                    String userId = userResponse.data.user_id;
                    Prefs.with(LoginActivity.this).write("userId",userId);
                    PushAgent.getInstance(LoginActivity.this).setAlias(userId, "user_id", new UPushAliasCallback() {
                        @Override
                        public void onMessage(boolean b, String s) {

                        }
                    });
                    HomeMainFragment.is_long_term_inactive = userResponse.data.is_long_term_inactive;
                    App.recoverDownLoad();
                    // userId_copy holds the id of the previous login and is read before being
                    // overwritten. Example: previous "12", now "34" gives non-empty and different,
                    // so MainActivity starts and the player is cleared; same "12" with
                    // MainActivity in the stack posts refresh_book_detail instead. An empty copy,
                    // as on a first login, starts MainActivity only when it is not already in the
                    // stack.
                    String userId_copy = Prefs.with(LoginActivity.this).read("userId_copy", "");
                    //如果用户id不同或者MainActivity不存在。
                    if ((!TextUtils.isEmpty(userId_copy) && !userResponse.data.user_id.equals(userId_copy)) ||
                            !ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                        LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        PlayerManager.getInstance().clear();
                    } else {
                        EventBus.getDefault().post("refresh_book_detail");
                    }
                    // Written after the comparison so the next login compares against this user.
                    Prefs.with(LoginActivity.this).write("userId_copy", userResponse.data.user_id);
                    if (isRefresh) {
                        EventBus.getDefault().post("refreshCourseDetail");
                        EventBus.getDefault().post("health_user_message");
                    }
                    EventBus.getDefault().post("web_set_userId");
                    LoginActivity.this.finish();
                } else {
                    showToast(userResponse.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });
    }

    @OnClick({R.id.tv_register, R.id.tv_useragree, R.id.tv_yinshizhengce, R.id.bt_login, R.id.ll_login_wx, R.id.ll_login_qq, R.id.tv_sms_login, R.id.btn_yjdl})
    public void onViewClick(View v) {
        switch (v.getId()) {
            // The WEIXIN tap is tracked before the agreement check; QQ has no tracking call. With
            // the box unchecked, both shake the container and return without requesting
            // authorization.
            case R.id.ll_login_wx:
                QTPointUtil.getInstance().loginByWx();
                if (!cb.isChecked()) {
                    startAnimation();
                    return;
                }
                loadingDialog.show();
                // Kept in a field because umAuthListener.onComplete has no other way to learn
                // which platform was chosen before calling thridLogin.
                type = "wx";
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.ll_login_qq:
                if (!cb.isChecked()) {
                    startAnimation();
                    return;
                }
                loadingDialog.show();
                type = "qq";
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.tv_register:
                QTPointUtil.getInstance().loginToRegister();
                Intent intent1 = new Intent(LoginActivity.this, RegisterActivity.class);
                intent1.putExtra("isRefresh", isRefresh);
                intent1.putExtra("loginOut", loginOut);
                startActivity(intent1);
                break;
            case R.id.tv_useragree:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                startActivity(intent2.putExtra("url", "http://www.app.example/news/article/external_detail?id=1").putExtra("title", "用户协议"));
                break;
            case R.id.tv_yinshizhengce:
                Intent intent3 = new Intent(this, WebViewActivity.class);
                startActivity(intent3.putExtra("url", "http://www.app.example/news/article/external_detail?id=3").putExtra("title", "隐私政策"));
                break;
            // Checks run in order: empty phone, Util.isMobile, empty password, then agreement. The
            // first failure shows a toast, or the agreement dialog, and returns. Unlike the social
            // buttons, an unchecked box here opens a dialog instead of shaking.
            case R.id.bt_login:
                QTPointUtil.getInstance().loginClickBtn();
                Util.hideSoftInput(this);
                String phone = etPhone.getText().toString();
                String password = etPs.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!Util.isMobile(phone)) {
                    showToast("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }
                if (!cb.isChecked()) {
                    showNoAgreeDialog();
                    return;
                }
                interLogin(password, phone);
                break;
            case R.id.tv_sms_login://切换成短信登录，传递变量字段，接着判断 isRefresh 重新刷新数据
                QTPointUtil.getInstance().loginByCode();
                Intent intent = new Intent(LoginActivity.this, SmsLoginActivity.class);
                intent.putExtra("isRefresh", isRefresh);
                intent.putExtra("loginOut", loginOut);
                startActivity(intent);
                break;
            case R.id.btn_yjdl:
                //一键登录
                if (prefetchResult) {
                    QuickLogin.getInstance().onePass(new QuickLoginTokenListener() {
                        @Override
                        public void onGetTokenSuccess(String YDToken, String accessCode) {
                            //获取token成功
                            QuickLogin.getInstance().quitActivity();//一键登录成功后销毁SDK授权页面
                        }

                        @Override
                        public void onGetTokenError(String accessCode, int resultCode, String msg) {
                            //获取token失败
                            QuickLogin.getInstance().quitActivity();//一键登录失败后销毁SDK授权页面

                        }
                    });
                }
                break;
        }
    }


    private void startAnimation() {
        // Moves the container -15, 15, -15, 15 pixels and ends at 0 over 500 ms with linear
        // timing, so it returns to its laid-out position.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llContanier, "translationX"
                , -15f, 15f, -15f, 15f, 0f);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    /**
     * Held in a field so its own button listeners can dismiss it; a new dialog is built on each
     * showNoAgreeDialog call.
     */
    TextRemindTitleDialog noAgreeDialog;

    private void showNoAgreeDialog() {


        noAgreeDialog = new TextRemindTitleDialog.Builder(this)
                .setTitleText("登录即表示同意《用户协议》和《隐私政策》")
                .setCancleText("不同意")
                .setConfiredText("同意并登录")
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming ticks the checkbox and logs in with the current field values.
                        // The phone and password checks already passed in the bt_login branch
                        // before this dialog was shown.
                        cb.setChecked(true);
                        noAgreeDialog.dismiss();
                        String etphone = etPhone.getText().toString();
                        String etpassward = etPs.getText().toString();
                        interLogin(etpassward, etphone);
                    }
                })
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noAgreeDialog.dismiss();
                    }
                })
                .build();

        noAgreeDialog.show();
    }

    private String type;
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The profile map's "uid" is sent as openid and "gender" as unionGender; type is
            // whatever the last WEIXIN or QQ tap stored.
            loadingDialog.dismiss();
            String name = data.get("name");
            String openid = data.get("uid");
            String iconurl = data.get("iconurl");
            String gender = data.get("gender");
            String unionid = data.get("unionid");
            thridLogin(name, openid, iconurl, gender, unionid, type);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Error and cancel only close the loading dialog that onViewClick showed; no login
            // request is made.
            loadingDialog.dismiss();
            Util.showToast("授权失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            loadingDialog.dismiss();

        }
    };

    /**
     * Each of the six values goes through Util.isEmptyString, and "sign" is computed over that map
     * before being inserted, so the signature covers only those six fields.
     */
    public void thridLogin(String name, String openid, String iconurl, String unionGender, String unionid, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("name", Util.isEmptyString(name));
        params.put("openid", Util.isEmptyString(openid));
        params.put("iconurl", Util.isEmptyString(iconurl));
        params.put("unionGender", Util.isEmptyString(unionGender));
        params.put("unionid", Util.isEmptyString(unionid));
        params.put("type", Util.isEmptyString(type));

        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.THIRD_LOGIN).tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                if (userResponse.status == 1) {

                    //三方登录成功释放弹窗，
                    OneLoginUtils.getInstance().cancelPendingLoginLoading();

                    // need_mobile 1 opens BindPhoneActivity with the id, token and isRefresh, and
                    // nothing is persisted here. The activity still finishes at the end of the
                    // success branch.
                    if (userResponse.data.need_mobile == 1) {//新用户绑定手机号
                        Intent intent = new Intent(LoginActivity.this,BindPhoneActivity.class);
                        intent.putExtra("userId",userResponse.data.user_id);
                        intent.putExtra("token",userResponse.data.token);
                        intent.putExtra("isRefresh",isRefresh);

                        startActivity(intent);
                    } else {//老用户登录
                        // The existing-user path saves id and token, but unlike interLogin it does
                        // not store the account, set the crash tag or push alias. It also posts
                        // the two isRefresh events in the reverse order.
                        Prefs.with(LoginActivity.this).write("userId", userResponse.data.user_id);
                        Prefs.with(LoginActivity.this).write("token", userResponse.data.token);
                        saveImLoginInfo(userResponse.data);
                        SignUtil.addToken();
                        String userid_copy = Prefs.with(LoginActivity.this).read("userId_copy", "");
                        if ((!TextUtils.isEmpty(userid_copy) &&
                                !userResponse.data.user_id.equals(userid_copy)) ||
                                !ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                            LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            PlayerManager.getInstance().clear();
                        } else {
                            EventBus.getDefault().post("refresh_book_detail");
                        }
                        Prefs.with(LoginActivity.this).write("userId_copy", userResponse.data.user_id);
                        App.recoverDownLoad();
                        if (isRefresh) {
                            EventBus.getDefault().post("health_user_message");
                            EventBus.getDefault().post("refreshCourseDetail");
                        }
                        EventBus.getDefault().post("web_set_userId");
                    }
                    LoginActivity.this.finish();
                } else {
                    showToast(userResponse.msg);
                }
            }
        });
    }

    /**
     * Stores the IM id and IM token from the login response through SharePrefenceUtils.
     */
    private void saveImLoginInfo(UserResponse.UserBean data) {
        SharePrefenceUtils.with(this).saveImLoginInfo(data.im_user_id, data.im_token);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share SDK finish the platform authorization started in
        // onViewClick and report it to umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Receives every String posted on the default bus, including events this activity posts
     * itself; only "finishLogin" closes it, and any other string is ignored.
     */
    @Subscribe
    public void finishLogin(String finishLogin) {
        if ("finishLogin".equals(finishLogin)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the SDK loading view before the base teardown; the EventBus unregister follows
        // super.onDestroy.
        OneLoginUtils.getInstance().cancelPendingLoginLoading();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
