/*
 * Second step of the password reset: it takes the mobile number and SMS code passed in the extras
 * and collects a new password twice. It checks that the two entries match and are 6 to 12
 * characters long. It then posts a signed request carrying the encrypted values, and it closes
 * only when the server reports status 1.
 */
package com.talvoria.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.MyXEditText;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ResetPsdActivity extends BaseActivity {
    private static final String               TAG = "ResetPsdActivity";
    @BindView(R.id.iv_back)
    ImageView      ivBack;
    @BindView(R.id.tv_title)
    TextView       tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Bound to et_phone, but this field holds the new password; etPs holds the confirmation.
     */
    @BindView(R.id.et_phone)
    MyXEditText    etNewPassword;
    @BindView(R.id.et_ps)
    MyXEditText    etPs;
    @BindView(R.id.bt_login)
    TextView       btLogin;
    @BindView(R.id.tvToLogin)
    TextView       tvToLogin;
    @BindView(R.id.llNext)
    LinearLayout   llNext;
    /**
     * Filled from the intent extras in initData and sent unchanged by changePwd.
     */
    private        String     code;
    private        String     mobile;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

        // Expects extras containing "mobile" and "code", as ResetPsdSMSActivity supplies them; the
        // mobile arrives in plain text and is encrypted only in changePwd.
        Bundle extras = getIntent().getExtras();
        mobile = extras.getString("mobile");
        code = extras.getString("code");
        initTransparentBar();
        tvTitle.setText("重置密码");
        Util.addFiltter(etNewPassword);
        Util.addFiltter(etPs);
    }

    @OnClick({R.id.llNext, R.id.tvToLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvToLogin: //跳转到登录
                finish();
                break;
            case R.id.llNext:
                // Checks run in order and stop at the first failure, so only one toast is shown
                // per click.
                if (TextUtils.isEmpty(etNewPassword.getTextEx())) {
                    showToast("请输入新登录密码");
                    return;
                }
                // The bounds are inclusive: 6 and 12 characters pass, while 5 or 13 are rejected.
                // The upper bound applies only to the first field, but the equality check below
                // forces the confirmation to match it.
                if (etNewPassword.getTextEx().length() < 6 || etNewPassword.getTextEx().length() > 12) {
                    showToast("密码不符合要求");
                    return;
                }
                if (TextUtils.isEmpty(etPs.getTextEx())) {
                    showToast("请确认新密码");
                    return;
                }
                // Exact, case-sensitive comparison of the two texts from getTextEx.
                if (!etNewPassword.getTextEx().equals(etPs.getTextEx())) {
                    showToast("两次输入的密码不一致");
                    return;
                }
                changePwd(etNewPassword.getTextEx(), etPs.getTextEx());
                break;
        }
    }

    @Override
    public boolean getUseImmersionBar() {
        return false;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_reset_psd;
    }

    public void changePwd(final String pwd, final String confirm_pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("pwd", PasswordJiami.rsaPs(pwd));
        map.put("confirm_pwd", PasswordJiami.rsaPs(confirm_pwd));
        map.put("mobile",PasswordJiami.rsaPs(mobile));
        map.put("code", code);
        map.put("is_encrypt", "1");
        // The signature is computed after every other parameter is in the map, so it covers the
        // encrypted values. It must stay the last put, or later parameters would not be included
        // in it.
        map.put("sign", SignUtil.sign(map,this));
        OkGo.<String>post(Url.VERIFY_EDIT_PWD)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // On success the screen simply closes. ResetPsdSMSActivity already
                        // finished itself, so the user returns to the screen that opened the reset
                        // flow.
                        if (baseMode.status==1){
                            finish();
                        }else {
                            showToast(Util.isEmptyString(baseMode.msg));
                        }
                    }
                });
    }
}
