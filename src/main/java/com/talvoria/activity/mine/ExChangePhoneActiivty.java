/*
 * Lets the user replace the account's mobile number by requesting a verification code for a typed
 * number and then submitting the number and code together. The click handler validates the fields
 * and stores them in phone and code, which getCode and changePhone then read. The handler starts
 * the countdown that setListener builds, so setListener has to have run before the get-code button
 * is pressed. A successful change returns the new number to the caller and closes the screen.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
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
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.PasswordJiami;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ExChangePhoneActiivty extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_sure)
    TextView tvSure;

    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;

    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.tv_get_code)
    TextView tvCode;

    /**
     * Sixty-second countdown that keeps the get-code button disabled; it is created once in
     * setListener and restarted on each accepted code request.
     */
    private CountDownTimer timer;

    private String phone;

    private String code;

    @Override
    protected int setContent() {
        return R.layout.activity_exchange_phone;
    }

    @Override
    protected void initData() {
        tvTitle.setText("修改手机号");
    }

    @Override
    protected void setListener() {
        // Ticks once per second, and the label shows whole seconds left by integer division, so
        // 45200 ms remaining reads as 45. onFinish re-enables the button and restores its original
        // text.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                tvCode.setText(l / 1000 + "秒后可重发");
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            }
        };
    }

    @OnClick({R.id.tv_sure, R.id.tv_get_code})
    public void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.tv_sure:
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                // An empty field and a number rejected by Util.isMobile get the same toast, while
                // the code is only checked for being non-empty.
                if (TextUtils.isEmpty(phone) || !Util.isMobile(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                loadingDialog.show();
                changePhone();
                break;
            case R.id.tv_get_code:
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || !Util.isMobile(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                // The timer starts and the button is disabled before the request goes out, and
                // only onFinish re-enables it. Further taps during the 60 seconds send nothing,
                // however the request ends.
                timer.start();
                tvCode.setEnabled(false);
                getCode();
                break;
        }
    }

    private void getCode() {
        Map<String, String> map = new HashMap<>();
        map.put("is_encrypt", "1");
        // Unlike changePhone, this request passes the number through PasswordJiami.rsaPs and sets
        // is_encrypt to 1. The server's msg is toasted whatever its status.
        map.put("account", PasswordJiami.rsaPs(phone));
        map.put("type", "mobile");
        OkGo.<String>post(Url.GET_CODE)
                .params(map)
                .execute(new DialogCallback(ExChangePhoneActiivty.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        showToast(baseMode.msg);
                    }
                });
    }


    public void changePhone() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("mobile", phone);
        map.put("code", code);
        // sign is put after every other entry, so SignUtil.sign receives the map with all request
        // fields but without its own key.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.MY_MOBILE)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        loadingDialog.dismiss();
                        UserResponse response1 = GsonFactory.getSingletonGson().fromJson(json, UserResponse.class);
                        // On status 1 the new number goes back under the extra mobile with result
                        // code 1000, and the screen closes. Any other status shows the server
                        // message and leaves the form as filled so the user can retry.
                        if (response1.status == 1) {

                            Intent intent = new Intent();
                            intent.putExtra("mobile", phone);
                            setResult(1000, intent);
                            finish();
                        } else {
                            showToast(response1.msg);
                        }
                    }
                });
    }
}
