/*
 * Handles sign-in by phone number plus SMS code, and by WeChat or QQ through the Umeng share API.
 * Taps go through onViewClick. Getting a code and logging in both check the number, then require
 * the agreement checkbox or a dialog that ticks it. Requesting a code posts the encrypted number
 * and, on success, starts the 60-second countdown built in setListener. A successful login stores
 * the user id, token and IM credentials and registers a push alias. It then opens MainActivity or
 * posts refresh events, and finishes. For WeChat or QQ, the platform profile is passed to
 * thridLogin, which may hand off to BindPhoneActivity.
 */
package com.talvoria.activity.login;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.PasswordJiami;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.TextRemindTitleDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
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

public class SmsLoginActivity extends BaseActivity {
    private static final String TAG = "SmsLoginActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_user_login)
    TextView tvuserLogin;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.llContainer)
    LinearLayout llContanier;
    /**
     * Filled by the code button or the login button; getCode and interLogin read it, and a
     * successful code login saves it as "account".
     */
    private String phone;
    /**
     * Set to "wx" or "qq" just before the platform auth call and read back in
     * umAuthListener.onComplete.
     */
    private String type;
    private UMShareAPI mShareAPI;

    /**
     * Read once from preferences and only forwarded to RegisterActivity.
     */
    private boolean loginOut;


    private CountDownTimer timer;

    TextRemindTitleDialog noAgreeDialog;
    /**
     * Intent extra, false when absent; when true, a successful login also posts course and health
     * refresh events. It is also forwarded to RegisterActivity and BindPhoneActivity.
     */
    private boolean isRefresh;

    @Override
    protected void initData() {
        OneLoginUtils.getInstance().cancelPendingLoginLoading();//取消拉起一键登录

        tvTitle.setText("短信登录");

        initTransparentBar();

        mShareAPI = UMShareAPI.get(this);

        loginOut = Prefs.with(this).readBoolean("loginOut");

        isRefresh = getIntent().getBooleanExtra("isRefresh",false);
        // Prefills the number saved by the last successful code login; the field is empty the
        // first time.
        String account = SharePrefenceUtils.with(this).readString("account", "");
        etPhone.setText(account);
    }

    @Override
    protected void setListener() {
        // 60 seconds with one-second ticks; at l = 45300 the button reads 45 seconds, since l /
        // 1000 drops the remainder.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Ticks can arrive after the views are unbound, so a null view ends the tick.
                if (tvCode == null) return;
                tvCode.setText(String.format("重新获取（%ss）", l / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its text and colour so a new code can be
                // requested.
                if (tvCode == null) return;
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
                tvCode.setTextColor(getResources().getColor(R.color.tv5));

            }
        };
    }

    @Override
    protected int setContent() {
        return R.layout.activity_sms_login;
    }


    @OnClick({R.id.bt_login, R.id.tv_register, R.id.tv_user_login,R.id.tv_code,R.id.tv_useragree,R.id.tv_yinshizhengce,R.id.ll_login_wx,R.id.ll_login_qq})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.tv_yinshizhengce:  //隐私政策
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", "http://www.app.example/news/article/external_detail?id=3").putExtra("title", "隐私政策"));
                break;
            case R.id.bt_login:
                loginClick();
                break;

            case R.id.tv_user_login: //密码登录
                QTPointUtil.getInstance().loginByPwd();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.ll_login_wx:
                QTPointUtil.getInstance().loginByWx();  //微信登录
                // Here an unticked agreement only shakes the container, whereas the code and login
                // paths open a dialog instead.
                if (!cb.isChecked()) {
                    startAnimation();
                    return;
                }
                // This loading dialog is dismissed by every umAuthListener callback except
                // onStart.
                loadingDialog.show();
                type = "wx";
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.ll_login_qq: //QQ登录
                if (!cb.isChecked()) {
                    startAnimation();
                    return;
                }
                loadingDialog.show();
                type = "qq";
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.tv_code:  //获取验证码
                // The number is trimmed here, but loginClick reads it untrimmed, so the same input
                // can reach Util.isMobile in two forms.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!Util.isMobile(phone)) {
                    showToast("请输入正确手机号");
                    return;
                }
                // Opens the dialog in send mode, so confirming it requests the code.
                if (!cb.isChecked()){
                    showNoAgreeDialog(true);
                    return;
                }
                getCode();

                break;
            case R.id.tv_register: //注册
                QTPointUtil.getInstance().loginToRegister();
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("isRefresh",isRefresh);
                intent.putExtra("loginOut",loginOut);
                startActivity(intent);
                break;
            case R.id.tv_useragree:  //用户协议
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", "http://www.app.example/news/article/external_detail?id=1").putExtra("title", "用户协议"));
                break;
        }
    }

    /**
     * 验证码登录点击事件
     */
    private void loginClick() {
        QTPointUtil.getInstance().loginClickBtn();
        // Checks run in order: empty number, number format, empty code, agreement. The first check
        // that fails shows its message and stops.
        phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        if (!Util.isMobile(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (!cb.isChecked()){
            showNoAgreeDialog(false);
            return;
        }
        interLogin(code);  //验证码登录
    }


    /**
     * 未勾选协议时的抖动动画
     */
    private void startAnimation() {
        // Moves the container left and right by 15 and back to 0 over 500 ms, so it ends where it
        // started.
        ObjectAnimator anim = ObjectAnimator.ofFloat(llContanier, "translationX",
                -15, 15, -15, 15, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        anim.start();
    }

    /**
     * 提醒未同意协议不能操作
     */
    private void showNoAgreeDialog(boolean showCode) {
        // showCode picks the title and button text and decides what confirming does: send a code
        // if true, log in if false.
        String agree = "同意并发送";
        if (!showCode){
            agree = "同意并登录";
        }
        noAgreeDialog = new TextRemindTitleDialog.Builder(this)
                .setTitleText(String.format("%s即表示同意《用户协议》和《隐私政策》",showCode?"发送":"登录"))
                .setCancleText("不同意")
                .setConfiredText(agree)
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ticking the box means later taps skip the dialog; the code is re-read
                        // now, so edits made while the dialog was open are used.
                        cb.setChecked(true);
                        noAgreeDialog.dismiss();
                        String code = etCode.getText().toString();
                        if (showCode){
                            getCode();
                        }else {
                            interLogin(code);
                        }
                    }
                })
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noAgreeDialog.dismiss();
                    }
                }).build();
        noAgreeDialog.show();
    }

    /**
     * 短信登录
     *
     * @param code 验证码
     */
    private void interLogin(String code) {
        loadingDialog.setMessage("登录中");
        Map<String, String> params = new HashMap<>();
        // The number is RSA-encrypted by PasswordJiami and is_encrypt marks it; the code is sent
        // as typed.
        params.put("mobile", PasswordJiami.rsaPs(phone));
        params.put("login_type", "code");
        params.put("code", code);
        params.put("is_encrypt", "1");
        OkGo.<String>post(Url.LOGIN)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                        // The server message is shown for every status, but only status 1 goes on
                        // to store the session.
                        showToast(userResponse.msg);
                        if (userResponse.status == 1) {
                            OneLoginUtils.getInstance().cancelPendingLoginLoading();//取消拉起一键登录
                            // Saved for initData to prefill next time.
                            SharePrefenceUtils.with(SmsLoginActivity.this).writeString("account", phone);

                            App.isLogin = false;
                            // Tells any other login screens listening on the bus to close.
                            EventBus.getDefault().post("finishLogin");

                            String userid = userResponse.data.user_id;
                            Prefs.with(SmsLoginActivity.this).write("userId", userid);

                            Prefs.with(SmsLoginActivity.this).write("token", userResponse.data.token);
                            SharePrefenceUtils.with(SmsLoginActivity.this)
                                    .saveImLoginInfo(userResponse.data.im_user_id,
                                            userResponse.data.im_token);

                            HomeMainFragment.is_long_term_inactive = userResponse.data.is_long_term_inactive;

                            // Runs after the token is written to preferences.
                            SignUtil.addToken();

                            PushAgent.getInstance(SmsLoginActivity.this).setAlias(userid, "user_id", new UPushAliasCallback() {
                                @Override
                                public void onMessage(boolean b, String s) {
                                }
                            });

                            App.recoverDownLoad();

                            // userId_copy holds the id from the previous successful code login.
                            // MainActivity is restarted and the player cleared when a different
                            // user logs in or MainActivity is not in the stack. For example,
                            // previous "A" and now "B" restarts, and previous empty with
                            // MainActivity open posts a refresh.
                            String user_id_copy = Prefs.with(SmsLoginActivity.this).read("userId_copy", "");
                            if ((!TextUtils.isEmpty(user_id_copy)
                                    && !userResponse.data.user_id.equals(user_id_copy))
                                    || !ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                                startActivity(new Intent(SmsLoginActivity.this, MainActivity.class));
                                PlayerManager.getInstance().clear();
                            } else {
                                //用户是同一个人 或者非第一次登陆
                                EventBus.getDefault().post("refresh_book_detail");
                            }
                            // Updated after the comparison above, so the next login compares
                            // against this user.
                            Prefs.with(SmsLoginActivity.this).write("userId_copy", userResponse.data.user_id);

                            if (isRefresh){
                                EventBus.getDefault().post("health_user_message");
                                EventBus.getDefault().post("refreshCourseDetail");
                            }
                            EventBus.getDefault().post("web_set_userId");
                            finish();

                        }
                    }
                });
    }


    /**
     * 三方登录
     *
     * @param openid 三方平台用户 id
     * @param type   平台类型
     */
    public void thridLogin(String name, String openid, String url, String unionGender, String unionid, String type) {
        // Sends the platform profile to the third-party login endpoint. sign is computed over the
        // params already in the map, so it must stay the last entry added.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("openid", openid);
        params.put("iconurl", url);
        params.put("unionGender", unionGender);
        params.put("unionid", Util.isEmptyString(unionid));
        params.put("type", type);
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.THIRD_LOGIN)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                        // Unlike interLogin, the server message is shown only when the status is
                        // not 1.
                        if (userResponse.status == 1) {
                            OneLoginUtils.getInstance().cancelPendingLoginLoading();//取消拉起一键登录
                            // need_mobile 1 sends the user id and token to BindPhoneActivity
                            // without storing them here; this screen still finishes below.
                            if (userResponse.data.need_mobile == 1) {
                                Intent intent = new Intent(SmsLoginActivity.this, BindPhoneActivity.class);
                                intent.putExtra("userId", userResponse.data.user_id);
                                intent.putExtra("token", userResponse.data.token);
                                intent.putExtra("isRefresh",isRefresh);
                                startActivity(intent);
                            } else {
                                Prefs.with(SmsLoginActivity.this).write("userId", userResponse.data.user_id);
                                Prefs.with(SmsLoginActivity.this).write("token", userResponse.data.token);
                                SharePrefenceUtils.with(SmsLoginActivity.this)
                                        .saveImLoginInfo(userResponse.data.im_user_id,
                                                userResponse.data.im_token);
                                SignUtil.addToken();
                                // This branch only checks whether MainActivity is in the stack; it
                                // neither reads nor writes userId_copy.
                                if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                                    startActivity(new Intent(SmsLoginActivity.this, MainActivity.class));
                                    PlayerManager.getInstance().clear();
                                } else {
                                    EventBus.getDefault().post("refresh_book_detail");
                                }
                                if (isRefresh){
                                    EventBus.getDefault().post("refreshCourseDetail");
                                    EventBus.getDefault().post("health_user_message");
                                }
                                EventBus.getDefault().post("web_set_userId");
                                App.recoverDownLoad();
                            }
                            finish();
                        } else {
                            showToast(userResponse.msg);
                        }
                    }
                });
    }

    /**
     * 友盟三方登录回调
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            loadingDialog.dismiss();
            String name = map.get("name");
            String gender = map.get("gender");
            String openid = map.get("uid");
            String iconurl = map.get("iconurl");//图像 url
            String unionid = map.get("unionid");
            thridLogin(name, openid, iconurl, gender, unionid, type);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            loadingDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            loadingDialog.dismiss();
        }
    };

    /**
     * 获取短信验证码
     */
    private void getCode() {
        // Sends the same RSA-encrypted number as login, marked by is_encrypt, with type "mobile".
        Map<String, String> params = new HashMap<>();
        params.put("is_encrypt", "1");
        params.put("account", PasswordJiami.rsaPs(phone));
        params.put("type", "mobile");
        OkGo.<String>post(Url.GET_CODE)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // An empty server message is not shown.
                        if (!TextUtils.isEmpty(baseMode.msg))
                            showToast(baseMode.msg);
                        if (baseMode.status == 1) {
                            // Starts the countdown created in setListener and disables the button.
                            // The text is set to 60 seconds directly so it reads correctly before
                            // the first tick.
                            timer.start();
                            tvCode.setEnabled(false);
                            final int time = 60;
                            tvCode.setText(String.format("重新获取（%ss）", time));
                            tvCode.setTextColor(getResources().getColor(R.color.gray_2));
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Error handling is left entirely to DialogCallback.
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI, through which the WeChat and QQ auth flow returns to
        // reach umAuthListener.
        UMShareAPI.get(SmsLoginActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        OneLoginUtils.getInstance().cancelPendingLoginLoading();//取消拉起一键登录
        super.onDestroy();
        // Stops the countdown so it does not keep ticking after the screen is gone.
        if (timer != null)
            timer.cancel();
    }
}
