/*
 * Lets a signed-in user set a new login password, typed twice. initData appends extra input
 * filters to both fields. The confirm tap checks presence, length and equality, and only then does
 * changePwd post both values with a signature. A successful reply rewrites several stored login
 * flags and shows a dialog whose button sends the user to login and closes this screen.
 */
package com.talvoria.activity.mine;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.PasswordJiami;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.ConfireDialog;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ExChangePsActiivty extends BaseActivity {

    private static final String TAG = "ExChangePsActiivty";
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_sure)
    TextView tvSure;

    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;

    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;

    @BindView(R.id.et_ps)
    EditText etPs;

    @BindView(R.id.et_again_ps)
    EditText etAgainPs;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.view_divide)
    View view_divide;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Success dialog, kept as a field so onDestroy can dismiss it if the activity goes away while
     * it is showing.
     */
    private ConfireDialog confireDialog;

    @Override
    protected int setContent() {
        return R.layout.activity_exchange_ps;
    }

    @Override
    protected void initData() {
        view_divide.setVisibility(View.GONE);
        tvTitle.setText("修改密码");

        // 设置禁止输入空格和特殊字符
        InputFilter[] filters = etPs.getFilters();
        // The new array has two more slots than the current filters. The copy fills the front and
        // the two Util filters take the last two slots, so filters already on the field stay in
        // place and run before the added ones.
        InputFilter[] newFilters = new InputFilter[filters.length + 2];
        newFilters[filters.length] = Util.setEditTextInhibitInputSpace(etPs);
        newFilters[filters.length + 1] = Util.setEditTextInhibitInputSpeChat(etPs);
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        etPs.setFilters(newFilters);

        // 设置禁止输入空格和特殊字符
        InputFilter[] aFilters = etAgainPs.getFilters();
        // Same append as above for the confirmation field, so both fields carry the same pair of
        // added filters.
        InputFilter[] aNewFilters = new InputFilter[aFilters.length + 2];
        aNewFilters[aFilters.length] = Util.setEditTextInhibitInputSpace(etAgainPs);
        aNewFilters[aFilters.length + 1] = Util.setEditTextInhibitInputSpeChat(etAgainPs);
        System.arraycopy(aFilters, 0, aNewFilters, 0, aFilters.length);
        etAgainPs.setFilters(aNewFilters);
    }

    @Override
    protected void setListener() {
    }

    @OnClick({R.id.tv_sure})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                if (TextUtils.isEmpty(etPs.getText().toString())){
                    showToast("请输入新登录密码");
                    return;
                }
                if (TextUtils.isEmpty(etAgainPs.getText().toString())){
                    showToast("请确认新密码");
                    return;
                }
                // Length is checked on the first field only, with bounds 6 to 12 inclusive: 5
                // characters is rejected and 12 passes. The second field needs no check of its own
                // because it must then equal the first.
                if (etPs.getText().toString().length() < 6 || etPs.getText().toString().length() > 12){
                    showToast("密码不符合要求");
                    return;
                }
                // The raw texts are compared without trimming, so any difference at all counts as
                // a mismatch and no request is sent.
                if (etPs.getText().toString().equals(etAgainPs.getText().toString())){
                    loadingDialog.show();
                    changePwd();
                }else {
                    showToast("两次输入的密码不一致");
                    return;

                }
                break;
        }

    }


    public void changePwd() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // Both the password and its repeat go through PasswordJiami.rsaPs, and is_encrypt is set
        // to 1. sign is put last, once the other fields are already in the map handed to
        // SignUtil.sign.
        map.put("pwd", PasswordJiami.rsaPs(etPs.getText().toString()));
        map.put("re_pwd", PasswordJiami.rsaPs(etAgainPs.getText().toString()));
        map.put("is_encrypt", "1");
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.MY_PWD)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(ExChangePsActiivty.this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        loadingDialog.dismiss();
                        UserResponse response1 = GsonFactory.getSingletonGson().fromJson(json, UserResponse.class);
                        // Only status 1 is handled. Any other reply just closes the loading
                        // dialog, with no message and the fields left as typed.
                        if (response1.status == 1) {
                            // The four preference flags and App.isLogin are written before the
                            // dialog appears, so they are already set even if the user never taps
                            // its button.
                            Prefs.with(ExChangePsActiivty.this).writeBoolean("loginOut", true);
                            Prefs.with(ExChangePsActiivty.this).writeBoolean("ifFirst", false);

                            Prefs.with(ExChangePsActiivty.this).writeBoolean("isClear", true);
                            Prefs.with(ExChangePsActiivty.this).writeBoolean("isTk", false);
                            App.isLogin = true;

                            confireDialog = new ConfireDialog.Builder(ExChangePsActiivty.this)
                                    .setTitleText("密码修改成功")
                                    .setShowContext(true)
                                    .setContextText("请重新登录")
                                    .setConfiredText("确定")
                                    .setShowCloseImage(false)
                                    .setConfiredListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // No close image is shown, so this button is the exit
                                            // the dialog offers; it opens login through
                                            // OneLoginUtils and then finishes this screen.
                                            OneLoginUtils.getInstance().toLogin(false,false);
                                            finish();
                                        }
                                    })
                                    .build();
                            confireDialog.show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity. The null check
        // covers the case where no successful change ever created the dialog.
        if (confireDialog != null) {
            confireDialog.dismiss();
        }
        super.onDestroy();
    }


}
