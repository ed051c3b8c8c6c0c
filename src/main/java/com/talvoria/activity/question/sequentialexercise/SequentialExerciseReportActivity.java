/*
 * Shows the correction report for one exercise log and lets the user wipe that log and start over.
 * initData reads exercise_log_id from the launching intent and calls getDaTika, which fills the
 * progress ring and text views from EXERCISE_LIST. Tapping the reset card opens a confirm dialog;
 * confirming calls cleanDaTika (EXERCISE_ELIMINATE), and only on status 1 does it chain into
 * getDatikaInfo (ANSWER_CARD). That last call stores the new log id, opens
 * SequentialExerciseActivity and finishes this screen. All three requests share the inherited
 * loadingDialog and are signed over the same user id.
 */
package com.talvoria.activity.question.sequentialexercise;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.DatikaBean;
import com.talvoria.mode.ExerciseResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.TextRemindTitleDialog;
import com.talvoria.widget.circleprogress.CircularProgressIndicator;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SequentialExerciseReportActivity extends BaseActivity {


    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @BindView(R.id.progress)
    CircularProgressIndicator progress;
    @BindView(R.id.tvRightPer)
    TextView tvRightPer;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvRightRadio)
    TextView tvRightRadio;
    @BindView(R.id.tvUseTime)
    TextView tvUseTime;
    @BindView(R.id.tvRemind)
    TextView tvRemind;
    @BindView(R.id.cdReset)
    CardView cdReset;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private TextRemindTitleDialog textRemindDialog;

    /**
     * Set once from the intent in initData, then sent by getDaTika and cleanDaTika; getDatikaInfo
     * overwrites it from the answer-card response just before this activity finishes.
     */
    private String exercise_log_id;

    @Override
    protected int setContent() {
        return R.layout.activity_sequential_exercise_report;
    }

    @Override
    protected void initData() {

        tvTitle.setText("批改报告");
        // No default is given, so a launch without this extra leaves the field null.
        exercise_log_id = getIntent().getStringExtra("exercise_log_id");
        ldl.setStatus(LoadDataLayout.LOADING);
        getDaTika();

    }


    @Override
    protected void setListener() {


        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {

                // A reload shows the same LOADING status as the first load before refetching, so
                // both paths look the same.
                ldl.setStatus(LoadDataLayout.LOADING);
                getDaTika();

            }
        });

        // Reset runs in two steps, dialog then request. The dialog is built anew on each tap and
        // kept in a field so both button listeners can dismiss it.
        cdReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Returns before any dialog is built when FastClickUtil.isFastClick() reports
                // true, so a double tap does not stack two dialogs.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                textRemindDialog = new TextRemindTitleDialog.Builder(SequentialExerciseReportActivity.this)
                        .setTitleText("确认清除刷题记录\n重新开始练习")
                        .setCancleText("取消")
                        .setConfiredText("确定")
                        .setCancleListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                textRemindDialog.dismiss();

                            }
                        }).setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The same guard on the confirm button keeps one dialog from sending the
                        // clear request twice.
                        if (FastClickUtil.isFastClick()) {
                            return;
                        }

                        // Dismisses before the request, so the loading dialog shown by cleanDaTika
                        // is the only overlay left.
                        textRemindDialog.dismiss();
                        cleanDaTika(true);


                    }
                }).build();
                textRemindDialog.show();

            }
        });

    }

    /**
     * Called from initData and from the reload listener. Each success sets the layout to SUCCESS
     * and rewrites every field, so repeated calls replace the shown values rather than add to
     * them.
     */
    public void getDaTika() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // String.valueOf turns a null id into the text "null" instead of a null value.
        map.put("exercise_log_id", String.valueOf(exercise_log_id));
        // The signature is computed after the other two entries are added and before "sign"
        // itself, so it covers exactly user_id and exercise_log_id.
        map.put("sign", SignUtil.sign(map, this));
        // tag(this) files the request under this activity, so OkGo can find it by that tag.
        OkGo.<String>post(Url.EXERCISE_LIST)//
                .tag(this)//
                .params(map)
                .execute(new DialogCallback(SequentialExerciseReportActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {

                        loadingDialog.dismiss();
                        try {

                            JSONObject object = new JSONObject(json);
                            int status = object.getInt("status");
                            if (status == 1) {

                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                // The body is parsed twice: JSONObject only reads status, and Gson
                                // then maps the same text onto ExerciseResponse.
                                ExerciseResponse mResponse = (ExerciseResponse) GsonFactory.getSingletonGson().fromJson(json, ExerciseResponse.class);
                                ExerciseResponse.Databean data = mResponse.data;

                                // This inner catch covers a ratio that Float.parseFloat rejects
                                // (for example "abc%"), and anything else thrown while filling the
                                // views. In that case the layout stays SUCCESS and the views keep
                                // whatever they held before.
                                try {

                                    // A ratio of "45%" becomes 45.0f, and an empty or null ratio
                                    // becomes 0.0f, before it is passed to the progress ring.
                                    float percent = percentToDecimal(data.right_ratio_new);
                                    progress.setCurrentProgress(percent);
                                    tvRightPer.setText(Util.isEmptyString(data.right_ratio_new));
                                    tvRightRadio.setText(Util.isEmptyString(data.right_ratio_new));
                                    tvRight.setText(Util.isEmptyString(data.rate_new));
                                    tvUseTime.setText(Util.isEmptyString(data.duration_already));
                                    tvRemind.setText(Util.isEmptyString(data.encourage));

                                } catch (Exception e) {

                                    e.printStackTrace();
                                }


                            } else {

                                // A non-1 status switches to ERROR, from which the reload listener
                                // refetches.
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }


                        } catch (JSONException e) {

                            e.printStackTrace();
                        }


                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);

                    }
                });
    }

    /**
     * 刷题清楚答案
     */
    private void cleanDaTika(boolean isRefresh) {

        loadingDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getUserId_2());
        params.put("exercise_log_id", exercise_log_id);
        params.put("sign", SignUtil.sign(params, SequentialExerciseReportActivity.this));

        OkGo.<String>post(Url.EXERCISE_ELIMINATE)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(SequentialExerciseReportActivity.this, loadingDialog) {

                    @Override
                    public void onSuccess(String json, Call call, Response response) {

                        loadingDialog.dismiss();
                        try {

                            JSONObject object = new JSONObject(json);
                            int status = object.getInt("status");
                            if (status == 1) {

                                // The loading dialog was dismissed just above, and getDatikaInfo
                                // does not show it again; it only dismisses it on the result.
                                getDatikaInfo();

                            }

                        } catch (JSONException e) {

                            e.printStackTrace();

                        }

                    }
                });


    }

    /**
     * Type "6" is sent here and again as the "type" extra, so both requests name the same practice
     * type. The response supplies the fresh log id, the resume offset and the total count.
     */
    private void getDatikaInfo() {


        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("type", String.valueOf(6));
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.ANSWER_CARD)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(SequentialExerciseReportActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {

                        loadingDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(json);
                            int status = object.getInt("status");
                            if (status == 1) {

                                DatikaBean mDatikaBean = (DatikaBean) GsonFactory.getSingletonGson().fromJson(json, DatikaBean.class);

                                exercise_log_id = mDatikaBean.getData().getExercise_log_id();


                                Intent intent = new Intent(SequentialExerciseReportActivity.this, SequentialExerciseActivity.class);
                                intent.putExtra("type", "6");
                                // An offset of 0 is sent as index "1", and any other offset as
                                // itself, so an offset of 7 gives "7".
                                intent.putExtra("index", String.valueOf(mDatikaBean.getData().getOffset() != 0 ? mDatikaBean.getData().getOffset() : 1));
                                intent.putExtra("mTotleCount", mDatikaBean.getData().getTotal_count());
                                intent.putExtra("titleName", "顺序练习");
                                startActivity(intent);
                                // Finishing removes this report from the back stack, so leaving
                                // the exercise screen does not return to the report that was just
                                // cleared.
                                finish();


                            }

                        } catch (JSONException e) {

                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }


    /**
     * Strips every "%" and parses what remains. "12.5%" gives 12.5f and "" or null gives 0.0f.
     * Other text makes Float.parseFloat throw NumberFormatException back to the caller.
     */
    public static float percentToDecimal(String percentStr) {

        if (TextUtils.isEmpty(percentStr)) {
            return 0.00F;
        }

        String replace = percentStr.replace("%", "");

        return Float.parseFloat(replace);
    }

}
