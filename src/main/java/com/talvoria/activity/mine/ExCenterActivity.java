/*
 * Exchange-center screen that redeems a code typed by the user. Submitting a non-empty code sends
 * a signed request with the user id to Url.dh_submit. On status 1 it shows ExchangeSuccessDialog
 * filled from the parsed response, and on status -1 it shows the server's message. A second button
 * opens the list of past exchanges, and both buttons ignore taps that FastClickUtil reports as too
 * quick.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.exchange.ExchangelistRecordActivity;
import com.talvoria.dialog.ExchangeSuccessDialog;
import com.talvoria.mode.DhDesResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.MyXEditText;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ExCenterActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvExCourse)
    TextView tvExCourse;
    @BindView(R.id.tvExRecord)
    TextView tvExRecord;
    @BindView(R.id.ed)
    MyXEditText ed;
    @BindView(R.id.cdSubmit)
    CardView cdSubmit;

    private static final String TAG = "ExCenterActivity";

    @Override
    protected void initData() {
        tvTitle.setText("兑换中心");
        // Hides the divider under the title bar on this screen.
        viewDivide.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        tvExRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops repeated taps so that the record screen isn't opened twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(ExCenterActivity.this, ExchangelistRecordActivity.class));
            }
        });
        cdSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // An empty code never reaches the server, only a toast.
                if (TextUtils.isEmpty(ed.getTextEx())) {
                    showToast("你输入的内容为空");
                } else {
                    submit();
                }
            }
        });

    }

    private void submit() {
        // The dialog is shown before the request and handed to DialogCallback together with the
        // request.
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("code", ed.getTextEx());
        // Signs user_id and code before adding "sign", so the signature doesn't cover itself.
        final String sign = SignUtil.sign(map, this);
        map.put("sign", sign);
        OkGo
                .<String>post(Url.dh_submit)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            int status = obj.getInt("status");
                            String msg = obj.getString("msg");
                            if (status == 1) {
                                // The whole response body is parsed a second time into
                                // DhDesResponse and handed to the dialog after it is shown.
                                DhDesResponse dataBeanX = GsonFactory.getSingletonGson().fromJson(s, DhDesResponse.class);
                                ExchangeSuccessDialog msgDialogExchange = new ExchangeSuccessDialog(ExCenterActivity.this);
                                msgDialogExchange.show();
                                msgDialogExchange.setData(dataBeanX);
                            } else if (status == -1) {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected int setContent() {
        return R.layout.activity_exchange_center;
    }


}
