/*
 * Runs the sign-up screen: it reads a phone number, SMS code, password and optional invite code,
 * checks them locally, and sends them to the server. Both the code request and the registration
 * call require the agreement checkbox; if it is unchecked, a privacy tip dialog is shown first.
 * The confirm button of that dialog ticks the box and continues the same flow. The countdown timer
 * built in setListener locks the code button for 120 seconds and is cancelled in onDestroy. On a
 * status of 1, the reply's user id, token and IM details are stored, several EventBus string
 * events are posted, and the screen closes.
 */
package com.talvoria.activity.login;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.homefragment.HomeMainFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.PasswordJiami;
import com.talvoria.utils.PrivacyTipUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.KeyboardUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe 注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView       ivBack;
    @BindView(R.id.tv_title)
    TextView        tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout  rlTitle;
    @BindView(R.id.et_phone)
    EditText        etPhone;
    @BindView(R.id.et_code)
    EditText        etCode;
    @BindView(R.id.tv_code)
    TextView        tvCode;
    @BindView(R.id.et_ps)
    EditText        etPs;
    @BindView(R.id.tv_register)
    TextView        tvRegister;
    @BindView(R.id.tv_useragree)
    TextView        tvUseragree;
    @BindView(R.id.cb)
    CheckBox        cb;
    @BindView(R.id.llContainer)
    LinearLayout    llContanier;
    @BindView(R.id.et_invite_code)
    EditText        etInviteCode;
    /**
     * Read again from etPhone on every click, so getCode and register both use the number that was
     * last validated.
     */
    private        String         phone;
    private        String         code;
    private        String         ps;
    /**
     * Started on every code request and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Comes from the launching intent, defaulting to false; when true, a successful registration
     * also posts the course and health refresh events.
     */
    private boolean isRefresh;    //刷新
    private        String         invite_code;
    /**
     * Read from Prefs once in initData; when true, a successful registration opens MainActivity
     * after this screen finishes.
     */
    private        boolean        loginOut;
    private int agreement;
    PrivacyTipUtil privacyTipUtil;

    @Override
    protected void initData() {
        tvTitle.setText("注册账号");
        initTransparentBar();
        isRefresh = getIntent().getBooleanExtra("isRefresh", false);
        loginOut = Prefs.with(this).readBoolean("loginOut");
        // Built with two button texts and shared by the code-request path and the register path,
        // which pass false and true to showTipDialog.
        privacyTipUtil = new PrivacyTipUtil(this,"同意并继续注册","同意并发送");
    }

    @Override
    protected void setListener() {
        // Counts down 120000 ms in 1000 ms ticks; a tick with 119400 ms left shows "119s" because
        // of integer division.
        timer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long l) {
                tvCode.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Only the finish callback re-enables the button, so a failed code request still
                // leaves it locked until the count ends.
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            }
        };
    }

    @Override
    protected int setContent() {
        return R.layout.activity_register;
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.registerPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.registerPgStop();
    }

    @OnClick({R.id.tv_code, R.id.tv_register, R.id.tv_yinshizhengce, R.id.tv_useragree})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                phone = etPhone.getText().toString().trim();
                // The keyboard is hidden before validation, so a toast is not covered by it.
                KeyboardUtils.hideSoftInput(this);
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!Util.isMobile(phone)) {
                    showToast("请输入正确手机号");
                    return;
                }
                // Without agreement, nothing is sent until the dialog's button is pressed; that
                // handler does the same three steps as the checked branch.
                if (!cb.isChecked()){
                    privacyTipUtil.showTipDialog(false, new PrivacyTipUtil.ButtonClickListener() {
                        @Override
                        public void dialogButtonClick(boolean isLoginAction, Dialog dialog) {
                            dialog.dismiss();
                            cb.setChecked(true);
                            timer.start();
                            tvCode.setEnabled(false);
                            getCode();
                        }
                    },null);
                }else {
                    // The timer starts and the button is disabled before the request is sent,
                    // which blocks repeat taps while it is in flight.
                    timer.start();
                    tvCode.setEnabled(false);
                    getCode();
                }
                break;
            case R.id.tv_register:
                registerClick();
                break;
            case R.id.tv_useragree:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url","http://www.app.example/news/article/external_detail?id=1").putExtra("title","用户协议"));
                break;
            case R.id.tv_yinshizhengce:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url","http://www.app.example/news/article/external_detail?id=3").putExtra("title","隐私政策"));
                break;
        }
    }


    private void startAnimation() {
        // Shakes the form horizontally between -15 and 15 pixels twice, then settles at 0, over
        // 500 ms at a constant rate.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llContanier, "translationX", -15.0f, 15.0f, -15.0f, 15f, 0F);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    //注册事件
    private void registerClick() {

        // The submit point is recorded before any check, so taps that fail validation are counted
        // too.
        QTPointUtil.getInstance().registerSubmit();

        phone = etPhone.getText().toString().trim();
        code = etCode.getText().toString().trim();
        ps = etPs.getText().toString().trim();
        invite_code = etInviteCode.getText().toString().trim();

        // Checks run in order and each failure shows one toast and returns, so only the first
        // problem is reported.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        if (!Util.isMobile(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入手机验证码");
            return;
        }
        if (TextUtils.isEmpty(ps)) {
            showToast("请输入登录密码");
            return;
        }

        // Length is counted after trimming; "  abc12 " becomes "abc12", whose 5 characters are
        // rejected.
        if (ps.length()<6){
            showToast("密码长度不能低于6位数");
            return;
        }
        // find succeeds if any single character from the ASCII or full-width symbol set appears
        // anywhere; passwords made only of letters and digits pass.
        if (Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#¥%……&*（）——+|{}【】‘；：”“’。，、？]").matcher(ps).find()){
            showToast("密码不允许包含特殊符号");
            return;
        }

        // Same agreement gate as the code request; the dialog's button ticks the box before
        // registering, so the request always follows agreement.
        if (!cb.isChecked()){
            privacyTipUtil.showTipDialog(true, new PrivacyTipUtil.ButtonClickListener() {
                @Override
                public void dialogButtonClick(boolean isLoginAction, Dialog dialog) {
                    cb.setChecked(true);
                    dialog.dismiss();
                    // The loading message is set just before the request that is given
                    // loadingDialog.
                    loadingDialog.setMessage("注册中");
                    register();
                }
            },null);
        }else {
            loadingDialog.setMessage("注册中");
            register();
        }


    }


    private void getCode(){
        Map<String, String> map = new HashMap<>();
        // The account goes through PasswordJiami.rsaPs, and is_encrypt is sent as "1" along with
        // it.
        map.put("is_encrypt","1");
        map.put("account", PasswordJiami.rsaPs(phone));
        map.put("type","mobile");
        OkGo.<String>post(Url.GET_CODE).params(map).execute(new DialogCallback(this, loadingDialog) {


            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The server's msg is shown without checking any status, and the countdown keeps
                // running either way.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                showToast(baseMode.msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });
    }


    public void register() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Phone and password go through rsaPs, while the SMS code and invite code are sent as
        // typed; agreement is fixed at "1" because both paths reach here with the box checked.
        hashMap.put("mobile", PasswordJiami.rsaPs(phone));
        hashMap.put("code", code);
        hashMap.put("pwd", PasswordJiami.rsaPs(ps));
        hashMap.put("agreement", "1");
        hashMap.put("invite_code", invite_code);
        hashMap.put("is_encrypt", "1");
        OkGo.<String>post(Url.REGISTER)
                .params(hashMap)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is closed before parsing, so it goes away even when the
                        // status is not 1.
                        loadingDialog.dismiss();
                        UserResponse baseResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                        showToast(baseResponse.msg);
                        // Any other status only shows the server's message, and the user stays on
                        // the form.
                        if (baseResponse.status == 1) {
                            // finish only schedules the close, so the storage and event steps
                            // below still run in this callback.
                            finish();

                            // Any subscriber listening for the "finishLogin" string can close
                            // itself now that registration has succeeded.
                            EventBus.getDefault().post("finishLogin");
                            SharePrefenceUtils.with(RegisterActivity.this).writeString("account", phone);
                            Prefs.with(RegisterActivity.this).write("userId", baseResponse.data.user_id);
                            Prefs.with(RegisterActivity.this).write("token", baseResponse.data.token);
                            //保存im信息
                            SharePrefenceUtils.with(RegisterActivity.this).saveImLoginInfo(baseResponse.data.im_user_id, baseResponse.data.im_token);
                            HomeMainFragment.is_long_term_inactive=baseResponse.data.is_long_term_inactive;

                            // Called after the token has been written to Prefs.
                            SignUtil.addToken();
                            OneLoginUtils.callBackHuaweiUploadRegiest();
                            if (isRefresh) {
                                EventBus.getDefault().post("refreshCourseDetail");
                                EventBus.getDefault().post("health_user_message");
                            }
                            EventBus.getDefault().post("web_set_userId");

                            // When this flag is false, the screen simply closes and no activity is
                            // started here.
                            if (loginOut) {
                                //重新登录
                                showToast("注册成功");
                                startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                            }

                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update tvCode after the activity is gone.
        timer.cancel();
    }
}
