/*
 * Collects a feedback message and a contact, submits them, and shows how many replies to the
 * user's feedback exist. setListener wires the submit button and the message entry at the top
 * right. For a user with no id, setListener also makes a one-off reply-count request, and onResume
 * repeats that request for a signed-in user each time the screen returns. The from_point extra
 * read in initData adds type=point to both the count and the submit requests. After a successful
 * submit the screen closes on a delayed post, which onDestroy clears.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_rightimg)
    RelativeLayout llRightimg;

    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.et_type)
    EditText etContact;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.cd)
    CardView cd;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * contact and content are captured from the fields on each submit tap and read later by
     * feedBack.
     */
    private String contact;

    private String content;
    /**
     * Set once from the launching intent, and false when the extra is absent.
     */
    private boolean fromPoint = false;


    /**
     * Static, so one handler is shared by every instance of this screen.
     */
    private static Handler handler = new Handler();

    @Override
    protected int setContent() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        tvTitle.setText("意见反馈");
        fromPoint = getIntent().getBooleanExtra("from_point", false);//点评反馈参数
    }

    @Override
    protected void setListener() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact = etContact.getText().toString().trim();
                content = etContent.getText().toString().trim();
                // Checks run in the order content, contact, then contact length, and the first
                // failure shows its toast and stops. A contact shorter than five characters, such
                // as 1234, is rejected, while 12345 passes.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入您的意见");
                    return;
                }

                if (TextUtils.isEmpty(contact)) {
                    showToast("请输入您的联系方式（QQ或邮箱）");
                    return;
                }
                if (contact.length() < 5) {
                    showToast("请输入您正确的联系方式");
                    return;
                }
                // Only the dialog text is set here; feedBack hands the dialog to its callback and
                // dismisses it on success.
                loadingDialog.setMessage("提交中");
                feedBack();
            }
        });

        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no user id the message entry leads to login instead of the message list.
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false,false);
                    return;
                } else {
                    startActivity(new Intent(FeedBackActivity.this, MineMessageActivity.class));
                }
            }
        });

        // A user with no id gets the count request once here, and signed-in users get it from
        // onResume instead. The two conditions are opposite, so for a given id only one of these
        // paths sends it.
        if (TextUtils.isEmpty(getUserId_2())) {
            feedbackReply();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(getUserId_2())) {
            feedbackReply();
        }
    }

    // 我的反馈
    private void feedbackReply() {
        Map<String, String> map = new HashMap<>();
        // type is put before sign so it is already in the map handed to SignUtil.sign.
        if (fromPoint) {
            map.put("type","point");
        }
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.feedback_reply)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only status 1 updates the card: a non-zero data.count shows it with
                            // that number, and zero hides it. Other statuses, or a JSONException,
                            // leave the card as it was.
                            if (object.getInt("status") == 1) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                int count = jsonObject.getInt("count");
                                if (count != 0) {
                                    cd.setVisibility(View.VISIBLE);
                                    tvCount.setText(String.valueOf(count));
                                } else {
                                    cd.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void feedBack() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("contact", contact);
        map.put("content", content);
        if (fromPoint) {
            map.put("type","point");
        }
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.FEED_BACK)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode modeResponse = GsonFactory.getSingletonGson().fromJson(json, BaseMode.class);
                        // Only on status 1 is the message toasted and the screen closed 800 ms
                        // later. Other statuses only close the loading dialog.
                        if (modeResponse.status == 1) {
                            String message = Util.isEmptyString(modeResponse.msg);
                            showToast(message);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 800);

                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending post on the shared handler, so the delayed finish does not run
        // after this activity has been destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
