/*
 * First step of the password reset: it requests an SMS code for a phone number, then verifies that
 * code with the server. On a successful verification it passes the plain phone number and code to
 * ResetPsdActivity and closes itself. A 60-second timer, started only when the code request
 * succeeds, keeps the code button disabled and greyed until it runs out.
 */
package com.talvoria.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.PasswordJiami;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.MyXEditText;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ResetPsdSMSActivity extends BaseActivity {
    private static final String               TAG = "ResetPsdSMSActivity";
    @BindView(R.id.iv_back)
    ImageView      ivBack;
    @BindView(R.id.tv_title)
    TextView       tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_phone)
    MyXEditText    etPhone;
    @BindView(R.id.et_ps)
    EditText       etCode;
    @BindView(R.id.bt_login)
    TextView       btLogin;
    @BindView(R.id.tvVerCode)
    TextView       tvVerCode;
    @BindView(R.id.tvToLogin)
    TextView       tvToLogin;
    @BindView(R.id.llNext)
    LinearLayout   llNext;

    private CountDownTimer timer;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        initTransparentBar();
        tvTitle.setText("重置密码");

        // Runs 60000 ms in 1000 ms steps, and integer division shows whole seconds in the label.
        // onFinish re-enables the button and sets its colour back to tv5, undoing the grey set in
        // getCode.
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvVerCode.setText(String.format("重新获取（%ss）", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvVerCode.setEnabled(true);
                tvVerCode.setText("获取验证码");
                tvVerCode.setTextColor(getResources().getColor(R.color.tv5));
            }
        };
    }

    @OnClick({R.id.tvVerCode, R.id.tvToLogin, R.id.llNext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvVerCode:
                // A local value, unlike RegisterActivity's field; it is checked here and passed
                // straight to getCode.
                String phone = etPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!Util.isMobile(phone)) {
                    showToast("手机号码有误");
                    return;
                }
                // The loading dialog is shown before the request and handed to DialogCallback
                // along with it.
                loadingDialog.show();
                getCode(phone);
                break;
            case R.id.tvToLogin:
                //跳转到登录
                finish();
                break;
            case R.id.llNext:
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    showToast("请输入手机号码");
                    return;
                }

                if (!Util.isMobile(etPhone.getText().toString().trim())) {
                    showToast("手机号码有误");
                    return;
                }
                // The code is neither trimmed nor format-checked; only emptiness is tested, and
                // the server decides whether it is valid.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
                loadingDialog.show();
                vetifyCode(etPhone.getText().toString().trim(), etCode.getText().toString());
                break;
        }
    }

    @Override
    public boolean getUseImmersionBar() {
        return false;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_reset_psd_sms;
    }

    private void getCode(final String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("is_encrypt","1");
        map.put("account", PasswordJiami.rsaPs(phone));
        map.put("type","mobile");
        // The request body matches the one in RegisterActivity.getCode: the account is
        // RSA-encrypted, with type "mobile" and is_encrypt "1".
        OkGo.<String>post(Url.GET_CODE).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // The countdown starts only on status 1, so a failed request leaves the button
                // usable. The label is set to 60 seconds right away so it reads correctly before
                // the first tick.
                if (baseMode.status == 1) {
                    timer.start();
                    tvVerCode.setEnabled(false);
                    tvVerCode.setText(String.format("重新获取（%ss）", 60));
                    tvVerCode.setTextColor(getResources().getColor(R.color.gray_2));
                }
                // Shown whether or not the request succeeded.
                showToast(baseMode.msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Only the mobile number is encrypted in the request. The Bundle carries the plain phone
     * number and code, because ResetPsdActivity encrypts the mobile itself and sends the code as
     * received.
     */
    private void vetifyCode(final String phone, final String vertifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", PasswordJiami.rsaPs(phone));
        map.put("code", vertifyCode);
        map.put("is_encrypt", "1");
        OkGo.<String>post(Url.VERIFY_CODE).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    //跳转到设置密码
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", phone);
                    bundle.putString("code", vertifyCode);
                    //设置密码
                    Intent intent = new Intent(ResetPsdSMSActivity.this, ResetPsdActivity.class);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity(ResetPsdSMSActivity.this, intent);
                    // Closing here means Back from ResetPsdActivity skips this screen, and the
                    // code cannot be verified twice from the same screen.
                    finish();
                } else {
                    showToast(baseMode.msg);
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
        // The null check covers a destroy that happens before initData has assigned the timer.
        if (timer != null) {
            timer.cancel();
        }
    }


}
