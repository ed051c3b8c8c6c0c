/*
 * Shows the user's progress in the sequential exercise bank and launches either the exercise
 * screen or its report. Each load posts user_id, type 6 and a sign to the answer-card endpoint,
 * parses the reply into datikaBean, fills the counters, and caches the offset and exercise_log_id
 * that the start and reset buttons later read. The reset button asks for confirmation in a dialog
 * and posts to the eliminate endpoint. On success it reloads with isRefresh true, so that reload
 * also jumps into the exercise. Buttons that need an account send the user to login when
 * getUserId_2 is empty.
 */
package com.talvoria.activity.question.sequentialexercise;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.DatikaBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.TextRemindTitleDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SequentialExerciseJumpActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_subject_title)
    TextView tvSubjectTitle;
    @BindView(R.id.tv_weizuo)
    TextView tvWeizuo;
    @BindView(R.id.tv_yizuoti)
    TextView tvYizuoti;
    @BindView(R.id.tv_zhengqueti)
    TextView tvZhengqueti;
    @BindView(R.id.tv_zhengquelv)
    TextView tvZhengquelv;
    @BindView(R.id.tvLianxiReset)
    TextView tvLianxiReset;
    @BindView(R.id.tvLianxi)
    TextView tvLianxi;
    @BindView(R.id.view_divide)
    View viewDivide;
    /**
     * Holds the last successful answer-card reply. It stays null until the first load succeeds,
     * which the start button checks before toLianxi dereferences it.
     */
    private DatikaBean datikaBean;
    /**
     * Kept in a field because the dialog's own button listeners dismiss it; each reset click
     * builds a new dialog and replaces this one.
     */
    private TextRemindTitleDialog textRemindDialog;
    /**
     * Start position handed to the exercise screen as the index extra, taken from the server
     * offset after each successful load.
     */
    private String index;
    /**
     * Identifies the record that the reset request clears and the report screen opens; only a
     * successful load sets it.
     */
    private String exercise_log_id;

    @Override
    protected int setContent() {
        return R.layout.activity_lian_xi_jump;
    }


    /**
     * Sets the titles and requests data only when no user id is present; onResume below makes the
     * request in the signed-in case.
     */
    @Override
    protected void initData() {
        tvTitle.setText("顺序练习");
        tvSubjectTitle.setText("顺序练习题库");
        if (TextUtils.isEmpty(getUserId_2()))
            getDatikaInfo(false);
    }

    @Override
    protected void setListener() {
        tvLianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: debounce, then loaded data, then login. So a tap before
                // any data has loaded asks for a refresh even when the user is signed out.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (datikaBean == null) {
                    showToast("请刷新数据");
                    return;
                }
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                toLianxi();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                    // Pull-to-refresh reloads with isRefresh false, so the loading dialog also
                    // shows and no jump follows; onSuccess and onError both end the refresh
                    // animation.
                    getDatikaInfo(false);

            }
        });
        tvLianxiReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                // Reset asks for confirmation first. Unlike the start button, it does not check
                // datikaBean, so it sends whatever exercise_log_id the last load left.
                textRemindDialog = new TextRemindTitleDialog.Builder(SequentialExerciseJumpActivity.this)
                        .setTitleText("确认清除刷题记录\n重新开始练习")
                        .setCancleText("取消")
                        .setConfiredText("确定")
                        .setCancleListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textRemindDialog.dismiss();
                            }
                        })
                        .setConfiredListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm tap is debounced too, and the dialog closes before
                                // the clear request starts; passing true makes the follow-up
                                // reload open the exercise.
                                if (FastClickUtil.isFastClick()) {
                                    return;
                                }
                                textRemindDialog.dismiss();
                                cleanDaTika(true);
                            }
                        }).build();
                textRemindDialog.show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time this screen resumes while the user is signed in, so the counters are
        // fetched again after the exercise or report screen closes.
        if (!TextUtils.isEmpty(getUserId_2()))
            getDatikaInfo(false);
    }

    /**
     * isRefresh true skips showing the loading dialog and, after a successful reply, calls
     * toLianxi; false only refreshes the counters and cached ids.
     */
    private void getDatikaInfo(boolean isRefresh) {
        if (!isRefresh)
            loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // This type value of 6 is the same one toLianxi passes to the exercise screen.
        map.put("type", String.valueOf(6));
        // The sign is computed from the map while it holds only user_id and type, before the sign
        // key itself is added.
        map.put("sign", SignUtil.sign(map, SequentialExerciseJumpActivity.this));
        // Tagging the request with the activity lets OkGo cancel requests by this tag.
        OkGo.post(Url.ANSWER_CARD).tag(this)
                .params(map)
                .execute(new DialogCallback(SequentialExerciseJumpActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The refresh animation and loading dialog end before parsing, so they
                        // close even when status is not 1 or the JSON is malformed.
                        smartRefreshLayout.finishRefresh();
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 1 updates anything; any other status leaves the previous
                            // bean, counters and cached ids in place. A missing status key throws
                            // JSONException, which is only printed.
                            if (jsonObject.getInt("status") == 1) {
                                datikaBean = GsonFactory.getSingletonGson().fromJson(s, DatikaBean.class);
                                tvWeizuo.setText(datikaBean.getData().getNot_done());
                                tvYizuoti.setText(String.valueOf(datikaBean.getData().getPresent_count()));
                                tvZhengqueti.setText(String.valueOf(datikaBean.getData().getRight_count()));
                                // Splits the ratio so the number is drawn at 40dp and a separate
                                // percent sign at 20dp, for example 66.7% becomes 66.7 large
                                // followed by a small %. An empty ratio leaves the previous text.
                                if (!TextUtils.isEmpty(datikaBean.getData().getRight_ratio())) {
                                     SpanUtils.with(tvZhengquelv)
                                            .append(datikaBean.getData().getRight_ratio().replace("%",""))
                                            .setFontSize(40,true)
                                            .append("%")
                                            .setFontSize(20, true)
                                            .create();
                                 }
                                // The offset and log id are cached here for toLianxi and
                                // cleanDaTika.
                                index = String.valueOf(datikaBean.getData().getOffset());
                                exercise_log_id = datikaBean.getData().getExercise_log_id();
                                if (isRefresh) { //重置跳转界面
                                    toLianxi();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Clears the record named by exercise_log_id on the server, then reloads through getDatikaInfo
     * with the same isRefresh flag; the loading dialog is shown here regardless of that flag.
     */
    private void cleanDaTika(boolean isRefresh) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("exercise_log_id", exercise_log_id);
        map.put("sign", SignUtil.sign(map, SequentialExerciseJumpActivity.this));
        OkGo.post(Url.EXERCISE_ELIMINATE).tag(this)
                .params(map)
                .execute(new DialogCallback(SequentialExerciseJumpActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                // index is set to 1 first, but the reload overwrites it with the
                                // server offset whenever that reply has status 1.
                                index=String.valueOf(1);
                                getDatikaInfo(isRefresh);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    private void toLianxi() {
        // A record that is already submitted (is_submit 1) opens the report with its
        // exercise_log_id instead of the exercise screen.
        if (datikaBean.getData().getIs_submit()==1){
            startActivity(new Intent(SequentialExerciseJumpActivity.this, SequentialExerciseReportActivity.class).putExtra("exercise_log_id",exercise_log_id));
            return;
        }
        // Otherwise the exercise screen receives the type and the cached index as Strings, plus
        // the total count from the bean and the title.
        Intent intent = new Intent(SequentialExerciseJumpActivity.this, SequentialExerciseActivity.class).putExtra("type", "6");
        intent.putExtra("index", index);
        intent.putExtra("mTotleCount", datikaBean.getData().getTotal_count());
        intent.putExtra("titleName", "顺序练习");
        startActivity(intent);
    }

}
