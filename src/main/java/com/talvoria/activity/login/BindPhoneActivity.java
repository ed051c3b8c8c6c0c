/*
 * Lets a user link a phone number to the account passed in through the userId and token extras.
 * Tapping the code label checks the number and asks the server to send a verification code. When
 * that succeeds, a 60-second CountDownTimer locks the label. Tapping the bind button checks the
 * number, the code and the agreement box, then posts a signed bind request; on success the
 * returned identity is saved to preferences, other screens are told through EventBus string
 * events, and the activity finishes. The timer is built in setListener and started by getCode, so
 * setListener must run before a code request can succeed.
 */
package com.talvoria.activity.login;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.MyXEditText;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class BindPhoneActivity extends BaseActivity {

    private static final String TAG = "BindPhoneActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    MyXEditText etPhone;
    @BindView(R.id.et_code)
    MyXEditText etCode;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_useragree)
    TextView tvAgree;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Written by both click paths and read by getCode, so getCode always sends the number stored
     * by the most recent code tap.
     */
    private String phone;
    /**
     * Created in setListener and started only after a successful code request; it is cancelled in
     * onDestroy.
     */
    private CountDownTimer timer;
    /**
     * userId and token come from intent extras and are null when the caller omits them; both go
     * into the bind request.
     */
    private String userId;
    private String token;
    /**
     * When true, a successful bind also posts the refreshCourseDetail and health_user_message
     * events.
     */
    private boolean isRefresh;
    @BindView(R.id.llThridRemind)
    LinearLayout llThridRemind;

    @BindView(R.id.llThrid)
    LinearLayout llThrid;
    private boolean loginOut;

    @BindView(R.id.llRegiest)
    RelativeLayout llRegiest;
    @BindView(R.id.llContainer)
    LinearLayout llContanier;


    @Override
    protected int setContent() {
        return R.layout.activity_sms_login;
    }


    @Override
    public boolean getUseImmersionBar() {
        return false;
    }

    @Override
    protected void initData() {
        // The layout is shared with the SMS login screen, so its third-party and register rows are
        // hidden. INVISIBLE rather than GONE keeps their space, so the remaining views do not
        // shift.
        llThridRemind.setVisibility(View.INVISIBLE);
        llThrid.setVisibility(View.INVISIBLE);
        llRegiest.setVisibility(View.INVISIBLE);

        initTransparentBar();
        tvTitle.setText("绑定手机号");
        btLogin.setText("绑定");
        loginOut = Prefs.with(App.CONTEXT).readBoolean("loginOut");
        // Defaults to false when the extra is absent.
        isRefresh = getIntent().getBooleanExtra("isRefresh", false);
        userId = getIntent().getStringExtra("userId");
        token = getIntent().getStringExtra("token");
    }


    @Override
    protected void setListener() {
        // Runs 60 000 ms with a 1 000 ms interval. Each tick shows whole seconds left by integer
        // division, so 42 700 ms shows 42. onFinish re-enables the label and restores its text and
        // color.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText(String.format("重新获取（%ss）", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
                tvCode.setTextColor(getResources().getColor(R.color.tv5));

            }
        };


    }


    private void startAnimation() {
        // Swings the container 15 px left and right twice over 500 ms and ends on 0, so it comes
        // back to its resting position.
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(llContanier, "translationX", -15f, 15f, -15f, 15f, 0);
        shakeAnimator.setInterpolator(new LinearInterpolator());
        shakeAnimator.setDuration(500);
        shakeAnimator.start();
    }

    @OnClick({R.id.bt_login, R.id.tv_code, R.id.tv_useragree, R.id.tv_yinshizhengce})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                phone = etPhone.getText().toString();
                String code = etCode.getText().toString();
                // Checks run in order: number, then code, then agreement box. Only the agreement
                // failure also shakes the form.
                if (TextUtils.isEmpty(phone) || !Util.isMobile(phone)) {
                    showToast("请输入手机号码");
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                } else if (!cb.isChecked()) {
                    showToast("请先同意用户协议");
                    startAnimation();
                    return;
                }
                loadingDialog.setMessage("绑定中");
                Map<String, String> params = new HashMap<>();
                // The number goes through PasswordJiami.rsaPs with is_encrypt set to "1", the same
                // pairing getCode uses for account.
                params.put("mobile", PasswordJiami.rsaPs(phone));
                params.put("user_id", userId);
                params.put("code", code);
                params.put("is_encrypt", "1");
                // The sign entry is added last, so the map handed to signBind already holds the
                // other four entries; the token comes from the intent.
                params.put("sign", SignUtil.signBind(params, this, token));
                PostRequest postRequest = OkGo.post(Url.BIND_MOBILE)
                        .params(params);
                postRequest.execute(new DialogCallback(BindPhoneActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is dismissed on any parsed response. When status is not 1,
                        // only the message toast follows and the screen stays open for another
                        // try.
                        loadingDialog.dismiss();
                        UserResponse userResponse =
                                GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                        showToast(userResponse.msg);
                        if (userResponse.status == 1) {
                            Prefs.with(BindPhoneActivity.this).write("userId",
                                    userResponse.data.user_id);
                            Prefs.with(BindPhoneActivity.this).write("token",
                                    userResponse.data.token);
                            //保存用户登录IM信息
                            SharePrefenceUtils.with(BindPhoneActivity.this).
                                    saveImLoginInfo(userResponse.data.
                                            im_user_id, userResponse.data.im_token);
                            HomeMainFragment.is_long_term_inactive =
                                    userResponse.data.is_long_term_inactive;
                            SignUtil.addToken();
                            OneLoginUtils.callBackHuaweiUploadRegiest();
                            // Read before it is overwritten below. An empty value counts as the
                            // same user, so on a first bind with MainActivity open the main screen
                            // is only refreshed.
                            String userIdCopy = Prefs.with(BindPhoneActivity.this)
                                    .read("userId_copy", "");
                            // Same user and main screen already open: refresh in place; otherwise restart main
                            if ((TextUtils.isEmpty(userIdCopy) || userResponse.data.user_id.equals(userIdCopy)) &&
                                    ActivityUtils.isActivityExistsInStack(MainActivity.class))
                                EventBus.getDefault().post("refresh_book_detail");
                            else {
                                startActivity(new Intent(BindPhoneActivity.this,
                                        MainActivity.class));
                                // Playback state is cleared only on the restart path, where the
                                // account may have changed.
                                PlayerManager.getInstance().clear();
                            }
                            // Stored after the comparison so the next bind compares against this
                            // user.
                            Prefs.with(BindPhoneActivity.this).write("userId_copy", userResponse.data.user_id);
                            if (isRefresh) {
                                EventBus.getDefault().post("refreshCourseDetail");
                                EventBus.getDefault().post("health_user_message");
                            }
                            EventBus.getDefault().post("web_set_userId");
                            App.recoverDownLoad();
                            finish();
                        }
                    }
                });
                break;
            case R.id.tv_code:
                // This path trims the number before validating it and storing it in phone.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || !Util.isMobile(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                getCode();
                break;
            case R.id.tv_useragree:
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", "http://www.app.example/news/article/external_detail?id=1")
                        .putExtra("title", "用户协议"));
                break;
            case R.id.tv_yinshizhengce:
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", "http://www.app.example/news/article/external_detail?id=3")
                        .putExtra("title", "隐私政策"));
                break;
        }
    }

    /**
     * Requests an SMS code for phone and, on status 1, locks tvCode until the timer finishes. A
     * non-1 status shows only the server message.
     */
    private void getCode() {
        Map<String, String> params = new HashMap<>();
        params.put("is_encrypt", "1");
        params.put("account", PasswordJiami.rsaPs(phone));
        params.put("type", "mobile");

        PostRequest request = OkGo.post(Url.GET_CODE)
                .params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson()
                        .fromJson(s, BaseMode.class);
                showToast(baseMode.msg);
                if (baseMode.status == 1) {
                    timer.start();
                    // Disabling the label blocks new requests until onFinish enables it again.
                    tvCode.setEnabled(false);
                    // Shows 60 at once so the label is correct before the first tick updates it.
                    tvCode.setText(String.format("重新获取（%ss）", 60));
                    tvCode.setTextColor(getResources().getColor(R.color.gray_2));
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
        // Stops ticks from touching tvCode after the activity is gone. The null check covers a
        // destroy that happens before setListener ran.
        if (timer != null)
            timer.cancel();
    }
}
