/*
 * Shows the user's avatar and nickname and a practice summary (right count, wrong count, wrong
 * ratio), then routes the practice button to the next screen. initData starts two independent
 * requests. getuserInfo fills the header from Url.MINE_HOME, and getSimpleInfo fills the counters
 * and stores the counts, rate, index and exercise_log_id in fields. The click handler reads those
 * fields, so it does nothing until getSimpleInfo has succeeded. Both callbacks read status with
 * org.json before Gson parses the whole body, and a JSONException is only printed.
 */
package com.talvoria.activity.question;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.SimpleResponse;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleJumpActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_user)
    RoundedImageView imgUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_zhengque)
    TextView tv_zhengque;
    /**
     * Right and wrong counts from the practice response, forwarded to LastTiActivity.
     */
    private int right_count;
    @BindView(R.id.tv_cuoti)
    TextView tv_cuoti;
    private int wrong_count;
    @BindView(R.id.tv_cuotilv)
    TextView tv_cuotilv;
    @BindView(R.id.tv_lianxi)
    TextView tvLianxi;
    private static final String TAG = "SimpleJumpActivity";
    private String exercise_log_id;
    private String wrong_ratio;
    /**
     * Progress as done/total, for example 37/500; null until the practice response arrives.
     */
    private String rate;
    /**
     * Resume position taken from the response offset and sent to ZuoLianXiActivity.
     */
    private String index;

    @Override
    protected int setContent() {
        return R.layout.activity_simple_jump;
    }

    @Override
    protected void setListener() {
        tvLianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before getSimpleInfo has stored a rate are ignored.
                if (rate == null) {
                    return;
                }
                // The done and total parts are compared as strings. For example, 500/500 opens
                // LastTiActivity with total 500 and the stored counts, while 37/500 opens
                // ZuoLianXiActivity with the rate and index.
                if (rate.split("/")[0].equals(rate.split("/")[1])){
                    startActivity(new Intent(SimpleJumpActivity.this, LastTiActivity.class)
                            .putExtra("type", "2")
                            .putExtra("exercise_id", "")
                            .putExtra("zqnum", right_count)
                            .putExtra("cwnum", wrong_count)
                            .putExtra("cwlv", wrong_ratio)
                            .putExtra("total", Integer.parseInt(rate.split("/")[1]))
                            .putExtra("exercise_log_id", exercise_log_id));
                }else {
                    Intent intent = new Intent(SimpleJumpActivity.this, ZuoLianXiActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("exercise_id", "");
                    intent.putExtra("rate", rate);
                    intent.putExtra("index",index);
                    startActivity(intent);
                }
                // This screen is closed after either route, so going back skips it.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        tvTitle.setText("精简500道");
        getuserInfo();
        getSimpleInfo();
    }

    /**
     * 获取用户信息
     */
    private void getuserInfo() {
        HashMap hashMap = new HashMap<>();
        hashMap.put("user_id", getUserId_2());
        String sign = SignUtil.sign(hashMap, this);
        hashMap.put("sign", sign);
        OkGo.post(Url.MINE_HOME)
                .tag(this)
                .params(hashMap)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s,
                                        UserResponse.class);
                                UserResponse.UserBean data = userResponse.data;
                                // The default header image is shown while loading and when the
                                // avatar cannot be loaded.
                                Glide.with(SimpleJumpActivity.this)
                                        .load(data.avatar) //传入加载的图片地址
                                        .apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header))
                                        .into(imgUser);//并设置到那个ImageView
                                // The nickname 未设置 is shown as 登录/注册; any other value is shown as
                                // given.
                                tvUserName.setText("未设置".equals(data.nickname) ? "登录/注册" : data.nickname);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                });
    }

    /**
     * 获取精简500道练习数据
     */
    private void getSimpleInfo() {
        HashMap hashMap = new HashMap<>();
        hashMap.put("user_id", getUserId_2());
        String sign = SignUtil.sign(hashMap, this);
        hashMap.put("sign", sign);
        OkGo.post(Url.EXERCISE_SIMPLE)
                .params(hashMap)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                SimpleResponse simpleResponse = GsonFactory.getSingletonGson().fromJson(s, SimpleResponse.class);
                                SimpleResponse.DataBean data = simpleResponse.data;
                                right_count=data.right_count;
                                wrong_count=data.wrong_count;
                                exercise_log_id = data.exercise_log_id;
                                wrong_ratio = data.wrong_ratio;
                                rate = data.rate;
                                index = String.valueOf(data.offset);
                                // A bare / from the server becomes 1/500, so the click handler
                                // finds both parts. Since 1 and 500 differ, that case takes the
                                // ZuoLianXiActivity route.
                                if (rate.equals("/")) {
                                    rate = "1/500";
                                }
                                // An empty index falls back to 1.
                                if (TextUtils.isEmpty(index)) {
                                    index = "1";
                                }
                                // The counts are appended to an empty string so setText gets text
                                // rather than an int.
                                tv_zhengque.setText(data.right_count + "");
                                tv_cuoti.setText(data.wrong_count + "");
                                tv_cuotilv.setText(data.wrong_ratio + "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }
}
