/*
 * Lets the user edit their nickname and send it to the server. initData fills the field with the
 * current name from the launching intent, then installs the input filters. Each text change
 * re-runs setSubmitStatus to enable or disable the confirm button. Confirming posts the signed new
 * name and closes the screen only when the server reports status 1.
 */
package com.talvoria.activity.mine;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.MyXEditText;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * desc  : 修改昵称
 */
public class ChangeNickNameActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.editText)
    MyXEditText myXEditText;
    @BindView(R.id.tvConfired)
    TextView tvConfired;

    private String name;


    @Override
    protected int setContent() {
        return R.layout.activity_changenick_name;
    }

    @Override
    protected void initData() {

        // Reads the "name" extra from the launching intent; the same value is compared against on
        // confirm to detect an unchanged nickname.
        name = getIntent().getExtras().getString("name");
        tvTitle.setText("修改昵称");
        myXEditText.setTextEx(Util.isEmptyString(name));
        setSubmitStatus();
        // Filters are installed after the initial text is set, so the preloaded name is not cut by
        // them; later edits are held to ten characters and to what typeFilter accepts.
        myXEditText.setFilters(new InputFilter[]{typeFilter, new InputFilter.LengthFilter(10)});
    }

    @Override
    protected void setListener() {


        myXEditText.setOnXTextChangeListener(new MyXEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubmitStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvConfired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that follow the previous one too quickly, so a single press can't
                // send the request twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (myXEditText.getTextEx().equals(name)) {
                    showToast("昵称没有任何修改");
                    return;
                }
                loadingDialog.show();
                Map<String, String> map = new HashMap();
                map.put("user_id", getUserId_2());
                map.put("nickname", myXEditText.getTextEx());
                // The signature is computed from the map before the sign entry is added, so it
                // covers only user_id and nickname.
                map.put("sign", SignUtil.sign(map, ChangeNickNameActivity.this));
                OkGo.<String>post(Url.MY_NICKNAME)
                        .tag(this)
                        .params(map)
                        .execute(new DialogCallback(ChangeNickNameActivity.this, loadingDialog) {
                            @Override
                            public void onSuccess(String body, Call call, Response response) {
                                loadingDialog.dismiss();
                                BaseMode mode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                                // Status 1 closes the screen; any other status keeps it open and
                                // shows the server's message.
                                if (mode.status == 1) {
                                    finish();
                                } else {
                                    showToast(mode.msg);
                                }

                            }

                        });

            }
        });

    }

    /**
     * 设置提交按钮状态
     */
    private void setSubmitStatus() {
        if (myXEditText == null) {
            return;
        }
        // An empty field gives the button the unsubmit style and makes it unclickable; any text,
        // even one character, restores the submit style and clicking.
        if (TextUtils.isEmpty(myXEditText.getTextEx())) {
            tvConfired.setTextColor(getColor(R.color.tv1));
            tvConfired.setBackground(getDrawable(R.drawable.shape_unsubmit_red_20r));
            tvConfired.setClickable(false);
        } else {
            tvConfired.setTextColor(getColor(R.color.ffffff));
            tvConfired.setBackground(getDrawable(R.drawable.shape_submit_red_20r));
            tvConfired.setClickable(true);
        }
    }

    /**
     * 禁止输入表情及其特殊字符
     */
    private static InputFilter typeFilter = new InputFilter() {
        // Judges each inserted chunk as a whole: returning null keeps it, returning an empty
        // string drops it. Typing "a" or a Chinese character passes, but pasting "ab!" is rejected
        // entirely, because the pattern must match every character of the chunk. Emoji and
        // punctuation are shut out the same way.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String speChat = "[0-9a-zA-Z|\u4e00-\u9fa5]+";
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.matches()) {
                return null;
            } else {
                return "";
            }
        }
    };

}
