/*
 * Shows the start screen for one mock exam category. It fetches that category's summary from the
 * server, fills the labels from it, and opens MoKaoActivity when the user starts. initData reads
 * cat_id from the intent and calls getMkInfo, which stores the parsed MoKaoResponse in data. The
 * start button, the clear icon and clearRecordData all read that field, so the button and the icon
 * check it for null first. When the summary carries an exercise_log_id, clearing posts to the
 * eliminate endpoint and then reloads the summary, optionally going on to launch the exam.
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
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MoKaoResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.ClearMoKaoDialog;
import com.talvoria.widget.TextRemindTitleDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MoKaoJumpActivity extends BaseActivity {

    private static final String TAG = "MoKaoJumpActivity";

    /**
     * Only pull-to-refresh is used here. getMkInfo ends the refresh indicator on success and on
     * error alike.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_tixing)
    TextView tv_tixing;

    @BindView(R.id.tv_hgbz)
    TextView tv_hgbz;

    @BindView(R.id.tvhgbzTitle)
    TextView tvhgbzTitle;

    @BindView(R.id.tv_ks)
    TextView tv_ks;

    @BindView(R.id.tv_kstl)
    TextView tvKstl;

    @BindView(R.id.tv_kssj)
    TextView tvKssj;

    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;

    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;

    /**
     * Both dialogs are kept in fields so the listeners built with them can dismiss the same
     * instance that was shown.
     */
    private TextRemindTitleDialog textRemindDialog;
    private ClearMoKaoDialog clearMoKaoDialog;

    private String rate;
    /**
     * Defaults to 0 when the intent has no cat_id extra. It is sent as text in every summary
     * request and forwarded to MoKaoActivity.
     */
    private int cat_id;
    private String index;
    /**
     * Last successful summary. It is null until the first getMkInfo success and is replaced by
     * each later one.
     */
    private MoKaoResponse data;


    @Override
    protected int setContent() {
        return R.layout.activity_mo_kao_jump;
    }

    @Override
    protected void initData() {
        smartRefreshLayout.setEnableLoadMore(false);
        tvTitle.setText("全民模考");
        llRightimg.setVisibility(View.VISIBLE);
        ivRightimg.setImageResource(R.mipmap.ic_clear);
        cat_id = getIntent().getIntExtra("cat_id",0);
        rate = getIntent().getStringExtra("rate");
        index = getIntent().getStringExtra("index");
        String exercise_log_id = getIntent().getStringExtra("exercise_log_id");

        tv_ks.setText("开始考试");
        // false means only the labels are filled, and launching waits for the user.
        getMkInfo(false);
    }
    /**
     * Posts user_id and cat_id and, on status 1, parses the whole body into data and the labels.
     * With toJump true it then opens MoKaoActivity from the fresh total_count and offset and
     * finishes, so a launch after clearing uses the reloaded summary. Any other status leaves data
     * and the labels as they were.
     */
    private void getMkInfo(boolean toJump){
        Map<String,String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("cat_id",""+cat_id);
        // The sign is computed from the map as it stands here, so every request entry must be put
        // before this line.
        map.put("sign", SignUtil.sign(map, MoKaoJumpActivity.this));
        OkGo.<String>post(Url.EXERCISE_SIMULATION_INFO).tag(this).params(map)
                .execute(new DialogCallback(MoKaoJumpActivity.this,loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Runs before the status check, so the refresh indicator stops even when
                        // the server reports a failure.
                        smartRefreshLayout.finishRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if(jsonObject.getInt("status")==1){
                                MoKaoResponse response1 = GsonFactory.getSingletonGson().fromJson(s, MoKaoResponse.class);
                                data = response1;
                                tv_tixing.setText(Util.isEmptyString(response1.data.title));
                                tvKstl.setText(Util.isEmptyString(response1.data.total_count)+"道");
                                tvKssj.setText(Util.isEmptyString(response1.data.time));

                                tvhgbzTitle.setText(Util.isEmptyString(response1.data.score_2));

                                // score_1 is shown as a large number plus a small unit. Any 分 in
                                // the value is stripped, the rest is set at 40 dp, and one 分 is
                                // appended at 20 dp. For example, 60分 becomes a large 60 followed
                                // by a small 分.
                                SpanUtils.with(tv_hgbz)
                                        .append(Util.isEmptyString(response1.data.score_1).replace("分",""))
                                        .setFontSize(40,true)
                                        .append("分")
                                        .setFontSize(20,true)
                                        .create();
                                if(toJump){
                                    // Same extras as toPratice: cat_id as text, total_count under
                                    // totle and offset under index.
                                    startActivity(new Intent(MoKaoJumpActivity.this,MoKaoActivity.class).putExtra("cat_id",""+cat_id)
                                            .putExtra("totle",MoKaoJumpActivity.this.data.data.total_count).putExtra("index",MoKaoJumpActivity.this.data.data.offset));
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The parent callback gets the error first, and this screen then only
                        // stops the refresh indicator.
                        super.onError(call, response, e);
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }
    @Override
    protected void setListener() {


        tv_ks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quick repeat taps are dropped before anything else is checked.
                if(FastClickUtil.isFastClick())
                    return;
                if(data==null){
                    showToast("请刷新数据");
                    return;
                }
                // With a log id, a dialog offers two routes. Its cancel button clears the record
                // and launches after the reload, and its confirm button launches at once with the
                // current offset.
                if(!TextUtils.isEmpty(data.data.exercise_log_id)){
                    clearMoKaoDialog = new ClearMoKaoDialog.Builder(MoKaoJumpActivity.this).setCancleListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(FastClickUtil.isFastClickTime(80))
                                return;
                            clearMoKaoDialog.dismiss();
                            // true makes the reload after clearing go straight on to
                            // MoKaoActivity.
                            clearRecordData(true);
                        }
                    }).setConfiredListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(FastClickUtil.isFastClickTime(80))
                                return;
                            clearMoKaoDialog.dismiss();
                            toPratice();
                        }
                    }).build();
                    clearMoKaoDialog.show();
                }else {
                    toPratice();
                }

            }
        });
        // The clear icon asks for confirmation and clears the record while staying on this screen.
        ivRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(FastClickUtil.isFastClickTime(200))
                    return;
                //提醒
                textRemindDialog = new TextRemindTitleDialog.Builder(MoKaoJumpActivity.this)
                        .setTitleText("清除刷题记录")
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
                                if(FastClickUtil.isFastClick())
                                    return;
                                textRemindDialog.dismiss();
                                // With no summary or no log id, confirming only closes the dialog
                                // and nothing is sent.
                                if(data!=null && !TextUtils.isEmpty(data.data.exercise_log_id)){
                                    // false means the summary is reloaded after clearing and the
                                    // user stays here.
                                    clearRecordData(false);
                                }
                            }
                        })
                        .build();
                textRemindDialog.show();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMkInfo(false);
            }
        });
    }

    /**
     * 清除刷题记录
     */
    private void clearRecordData(boolean toJump) {
        // This request uses a plain StringCallback, so loadingDialog is shown and hidden here by
        // hand. data must be non-null because its exercise_log_id is sent. On status 1 it chains
        // into getMkInfo(toJump); otherwise it hides the dialog and shows the server's msg as a
        // toast.
        loadingDialog.show();
        Map<String,String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("exercise_log_id", data.data.exercise_log_id);
        map.put("sign", SignUtil.sign(map, MoKaoJumpActivity.this));
        OkGo.<String>post(Url.EXERCISE_ELIMINATE).tag(this).params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // With toJump the dialog stays up across the chained getMkInfo, whose
                        // callback was given the same loadingDialog.
                        if(!toJump)
                            loadingDialog.dismiss();
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if(baseMode.status==1){
                                getMkInfo(toJump);
                            }else {
                                loadingDialog.dismiss();
                                showToast(baseMode.msg);
                            }

                        } catch (Exception e) {
                            // A body that fails to parse is only logged. With toJump true the
                            // loading dialog stays shown in that case.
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
     * Opens MoKaoActivity from the current summary and finishes, so going back does not return
     * here. data must already be loaded.
     */
    private void toPratice(){
        startActivity(new Intent(MoKaoJumpActivity.this,MoKaoActivity.class).putExtra("cat_id",""+cat_id)
                .putExtra("totle",MoKaoJumpActivity.this.data.data.total_count).putExtra("index",MoKaoJumpActivity.this.data.data.offset));
        finish();
    }
}
