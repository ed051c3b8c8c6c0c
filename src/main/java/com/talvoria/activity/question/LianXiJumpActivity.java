/*
 * Shows a summary screen for one practice exercise and lets the user continue it or clear it and
 * start over. Intent extras seed the fields in initData. getDatikaInfo posts a signed request,
 * fills the undone, done, correct and rate views, and refreshes index and exercise_log_id from the
 * reply. The continue button calls toLianxi, which opens a result screen or the practice screen
 * depending on the loaded submit flag. Reset shows a confirm dialog, then cleanDaTika clears the
 * record and reloads with navigation enabled. The activity is registered on the default EventBus
 * from initData to onDestroy, and a posted FINISH_ACTIVITY string closes it.
 */
package com.talvoria.activity.question;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.DatikaBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.TextRemindTitleDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LianXiJumpActivity extends BaseActivity {

    private static final String TAG = "LianXiJumpActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout ll_rightimg;


    private String exercise_id;
    /**
     * Position passed on to the practice screen; replaced by the server's offset after each
     * successful load and set to "1" right after a reset.
     */
    private String index;
    /**
     * Expected as "done/total", for example "3/20"; toLianxi takes the part after the slash as the
     * total, giving 20.
     */
    private String rate;
    private int not_done;
    private int right_count;
    private String name;
    private int wrong_count;
    private String wrong_ratio;
    private String titleName;
    /**
     * Null until the first load with status 1 succeeds; the continue button refuses to proceed
     * while it is null.
     */
    private DatikaBean datikaBean;
    private TextRemindTitleDialog textRemindDialog;
    /**
     * Starts from the intent extra and is overwritten by the server value on every successful
     * load, so later load, reset and navigation calls use the latest log id.
     */
    private String exercise_log_id;
    private String right_ratio;
    /**
     * The string another screen posts on the event bus to close this one; it equals TAG.
     */
    public static final String FINISH_ACTIVITY = "LianXiJumpActivity";
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Every String posted on the default bus arrives here on the main thread; only an exact match
     * with FINISH_ACTIVITY finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(String targetName) {
        if (!TextUtils.isEmpty(targetName) && targetName.equals(FINISH_ACTIVITY)) {
            finish();
        }
    }
    @Override
    protected int setContent() {
        return R.layout.activity_lian_xi_jump;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Only pull-to-refresh is used, to reload the summary; paging is off.
        smartRefreshLayout.setEnableLoadMore(false);
        titleName = getIntent().getStringExtra("titleName");
        if (!TextUtils.isEmpty(titleName)) {
            tvTitle.setText(titleName);
        } else {
            // Fallback title when the caller passes no titleName.
            tvTitle.setText("专项提升");
        }
        viewDivide.setVisibility(View.GONE);

        exercise_id = getIntent().getStringExtra("exercise_id");
        name = getIntent().getStringExtra("name");
        rate = getIntent().getStringExtra("rate");
        index = getIntent().getStringExtra("index");
        // Missing int extras default to 0.
        not_done = getIntent().getIntExtra("not_done", 0);
        right_count = getIntent().getIntExtra("right_count", 0);
        wrong_count = getIntent().getIntExtra("wrong_count", 0);
        wrong_ratio = getIntent().getStringExtra("wrong_ratio");
        exercise_log_id = getIntent().getStringExtra("exercise_log_id");
        right_ratio = getIntent().getStringExtra("right_ratio");

        tvLianxi.setText("继续练习");


        tvSubjectTitle.setText(name);
        // initData loads only when getUserId_2() is empty, while onResume loads only when it is
        // non-empty. Which one triggers the load depends on that value.
        if (TextUtils.isEmpty(getUserId_2())) {
            getDatikaInfo(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(getUserId_2())) {
            getDatikaInfo(false);
        }
    }

    @Override
    protected void setListener() {
        tvLianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that FastClickUtil treats as too quick, so one gesture cannot start
                // the next screen twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // No successful load yet, so there is no submit flag to choose a target screen;
                // the user is asked to refresh.
                if (datikaBean == null) {
                    showToast("请刷新数据");
                } else {
                    toLianxi();

                }

            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reload without navigating afterwards.
                getDatikaInfo(false);
            }
        });
        tvLianxiReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Kept in a field so both button listeners can dismiss the same dialog instance.
                textRemindDialog = new TextRemindTitleDialog.Builder(LianXiJumpActivity.this)
                        .setTitleText("清除做题记录，重新练习")
                        .setCancleText("取消")
                        .setConfiredText("确定")
                        .setCancleListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                textRemindDialog.dismiss();
                            }
                        })
                        .setConfiredListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A second quick-tap guard, so a double tap on confirm cannot send
                                // two clear requests.
                                if (FastClickUtil.isFastClick()) {
                                    return;
                                }
                                textRemindDialog.dismiss();
                                // Passing true makes the reload after clearing go straight into
                                // practice through toLianxi.
                                cleanDaTika(true);

                            }
                        }).build();
                textRemindDialog.show();
            }
        });

    }

    private void toLianxi() {
        // A submit flag of 1 opens the result screen with the stored counts and ratios; any other
        // value opens the practice screen to continue.
        if (datikaBean.getData().getIs_submit() == 1) {
            startActivity(new Intent(LianXiJumpActivity.this, LastTiActivity.class)
                    .putExtra("type", "1")
                    .putExtra("exercise_id", exercise_id)
                    .putExtra("zqnum", right_count)
                    .putExtra("cwnum", wrong_count)
                    .putExtra("cwlv", wrong_ratio)
                    .putExtra("zql", right_ratio)
                    .putExtra("total", Integer.parseInt(rate.split("/")[1]))
                    .putExtra("exercise_log_id", exercise_log_id)

            );
        } else {

            // Uses index and exercise_log_id as last refreshed by getDatikaInfo, so continuing
            // resumes at the server-reported offset.
            Intent intent = new Intent(LianXiJumpActivity.this, ZuoLianXiActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("exercise_id", exercise_id);
            intent.putExtra("name", name);
            intent.putExtra("rate", rate);
            intent.putExtra("index", index);
            intent.putExtra("not_done", not_done);
            intent.putExtra("wrong_count", wrong_count);
            intent.putExtra("wrong_ratio", wrong_ratio);
            intent.putExtra("titleName", titleName);
            intent.putExtra("exercise_log_id", exercise_log_id);

            startActivity(intent);

        }
    }

    private void getDatikaInfo(boolean isDa) {
        // Called with true only after a reset, and then no loading dialog is shown for this
        // reload.
        if (!isDa) {
            loadingDialog.show();
        }
        // The sign is computed over user_id, exercise_log_id and id, then added to the same map,
        // so it does not cover itself.
        Map<String, String> map = new HashMap();
        map.put("user_id", getUserId_2());
        map.put("exercise_log_id", exercise_log_id);
        map.put("id", exercise_id);
        String sign = SignUtil.sign(map, LianXiJumpActivity.this);
        map.put("sign", sign);
        // Tagging with the activity groups the request under this instance in OkGo.
        OkGo.<String>post(Url.ANSWER_CARD)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(LianXiJumpActivity.this, loadingDialog) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The refresh indicator stops on both success and error, so a pull gesture
                        // never stays spinning.
                        smartRefreshLayout.finishRefresh();
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Any status other than 1 leaves datikaBean and the views as they
                            // were, which may still be null from an earlier state.
                            if (jsonObject.getInt("status") == 1) {
                                datikaBean = GsonFactory.getSingletonGson().fromJson(s, DatikaBean.class);
                                tvWeizuo.setText(datikaBean.getData().getNot_done()); //未做
                                tvYizuoti.setText(String.valueOf(datikaBean.getData().getPresent_count())); //已做数
                                tvZhengqueti.setText(String.valueOf(datikaBean.getData().getRight_count())); //正确数量

                                // A ratio of "75%" is shown as "75" at 40dp followed by "%" at
                                // 20dp. An empty ratio leaves the previous text in place.
                                if (!TextUtils.isEmpty(datikaBean.getData().getRight_ratio())) {
                                    SpanUtils.with(tvZhengquelv)
                                            .append(datikaBean.getData().getRight_ratio().replace("%", "")).setFontSize(40, true)
                                            .append("%").setFontSize(20, true)
                                            .create();
                                }

                                // Stored now so that toLianxi, whether called below or from the
                                // button later, sends the server's current offset and log id.
                                index = String.valueOf(datikaBean.getData().getOffset());
                                exercise_log_id = datikaBean.getData().getExercise_log_id();
                                // Navigation happens only on the reload that follows a confirmed
                                // reset.
                                if (isDa) {
                                    toLianxi();
                                }

                            }


                        } catch (JSONException e) {
                            // A malformed body is only logged; the loading dialog and refresh
                            // indicator were already closed above.
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Also stops the pull-to-refresh indicator on failure.
                        smartRefreshLayout.finishRefresh();


                    }
                });
    }

    private void cleanDaTika(boolean isDa) {
        // Shown for every clear request; only user_id and exercise_log_id are signed and sent.
        loadingDialog.show();
        Map<String, String> map = new HashMap();
        map.put("user_id", getUserId_2());
        map.put("exercise_log_id", exercise_log_id);
        String sign = SignUtil.sign(map, LianXiJumpActivity.this);
        map.put("sign", sign);
        OkGo.<String>post(Url.EXERCISE_ELIMINATE)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(LianXiJumpActivity.this, loadingDialog) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                // Resets the position before the reload; a successful reload then
                                // replaces it with the server's offset.
                                index = String.valueOf(1);
                                // Reloads the summary, and with isDa true it then opens the
                                // practice or result screen.
                                getDatikaInfo(isDa);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so a destroyed activity no longer receives the
        // finish event.
        EventBus.getDefault().unregister(this);
    }
}
