/*
 * Collects a star rating and a text comment, checks that both are filled in, and posts them
 * together with the id from the launching intent. initData() reads the extras and finds the views,
 * setListener() wires the submit button, and submit() sends the request. The screen closes only
 * when the server reports status 1. If the intent has no zy_yue_id extra, the field stays null and
 * that null is what goes into the parameter map.
 */
package com.talvoria.activity.course.daylianxi;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.Url;
import com.talvoria.widget.BeautyRatingBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Rates one correction, identified by the "zy_yue_id" extra, with a score and a comment.
 * RESULT_OK tells TaskCorrectionDetailActivity that the branch is now evaluated.
 */
public class CorrectAppraiseActivity extends BaseActivity {
    private BeautyRatingBar rbScore;
    private EditText etContent;
    /**
     * Read once from the intent in initData() and sent unchanged with every submit.
     */
    private String zyYueId;

    @Override
    protected int setContent() {
        return R.layout.activity_correct_appraise;
    }

    @Override
    protected void initData() {
        zyYueId = getIntent().getStringExtra("zy_yue_id");
        ((TextView) findViewById(R.id.tv_title)).setText("批改评价");
        ((TextView) findViewById(R.id.tv_question_title)).setText(getIntent().getStringExtra("question_title"));
        // The click handler dereferences rbScore and etContent, so both must be assigned before a
        // click can arrive.
        rbScore = findViewById(R.id.rb_score);
        etContent = findViewById(R.id.et_content);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            // A rating of exactly 0 counts as no score chosen; the rating is checked before the
            // text, so when both are missing only the score prompt is shown.
            if (rbScore.getRating() == 0) {
                showToast("请选择评分");
            } else if (TextUtils.isEmpty(content)) {
                showToast("请输入您的评价");
            } else {
                // The float rating is truncated toward zero, so a rating of 3.5 is sent as 3.
                submit((int) rbScore.getRating(), content);
            }
        });
    }

    private void submit(int score, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("zy_yue_id", zyYueId);
        params.put("evaluate_score", String.valueOf(score));
        params.put("evaluate_content", content);
        OkGo.post(Url.EVALUATE_SUBMIT).tag(this).params(ParamsUtils.getRequestParams(this, params))
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The response is parsed as BaseMode, and its msg is shown whatever the
                        // status.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        showToast(baseMode.msg);
                        // Any status other than 1 keeps the screen open, so the user can submit
                        // again.
                        if (baseMode.status == 1) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
