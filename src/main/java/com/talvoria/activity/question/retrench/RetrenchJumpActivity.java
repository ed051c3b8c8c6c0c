/*
 * Runs the smart paper-building screen. It loads the user's profile and a practice summary from
 * the server, lets the user choose a question mode and count in a settings dialog, and then opens
 * CarefullyChosenQuestionActivity for practice. Every request is an OkGo POST tagged with the
 * activity and signed over its parameters, and the response is acted on only when its status field
 * is 1. The summary kept in dataBean fills the counters, sets modeType and questionNum, and
 * decides which path the practice button takes. The setting pair is reset to those values on each
 * summary load and moves away from them only when the settings dialog is confirmed, which changes
 * what is requested and launched.
 */
package com.talvoria.activity.question.retrench;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.SimpleResponse;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.ConfiredDialog;
import com.talvoria.widget.RetrenchSettingDialog;
import com.talvoria.widget.TextRemindTitleDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrenchJumpActivity extends BaseActivity {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Summary from EXERCISE_SIMPLE, null until the first successful load. The settings button, the
     * practice button and clearRecordData ask for a refresh while it is null.
     * clearRecordDataAndRestart and startToPracition dereference it without a check, so their
     * callers must have checked it.
     */
    private SimpleResponse.DataBean dataBean;
    private int wrong_count;
    private String exercise_log_id;
    private String wrong_ratio;
    private int right_count;
    private String index;

    @BindView(R.id.ll_rightimg)
    LinearLayout ll_rightimg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView iv_rightimg;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.tvCorrentNum)
    TextView tvCorrentNum;
    @BindView(R.id.tvcorrendro)
    TextView tvcorrendro;
    @BindView(R.id.tv_lianxi)
    TextView tvLianxi;
    @BindView(R.id.tvTitleNum)
    TextView tvTitleNum;
    @BindView(R.id.img_user)
    RoundedImageView imgUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    /**
     * Mode and question count taken from the server summary in getSimpleInfoShowLoad; 1 and 10
     * apply until that succeeds.
     */
    private int modeType = 1;
    private int questionNum = 10;
    private RetrenchSettingDialog settingDialog;
    /**
     * Choices confirmed in the settings dialog. Each getSimpleInfoShowLoad success copies modeType
     * and questionNum into them, so the two pairs differ only if the user changed settings after
     * the last load.
     */
    private int settingModeType = 1;
    private int settingQuestionNum = 10;
    /**
     * Kept in a field so clearRecordDataAndRestart can close it once the server confirms the
     * clear.
     */
    private ConfiredDialog clearDialog;
    private TextRemindTitleDialog clearRecordDialog;

    /**
     * Stored in a field because the dialog's own button listeners are created before it is built
     * and dismiss it through this reference.
     */
    private TextRemindTitleDialog clearRecordDoialog;
    private static final String TAG = "RetrenchJumpActivity";
    @Override
    protected void initData() {
        iv_rightimg.setImageDrawable(getDrawable(R.mipmap.iv_retrench_setting));
        ll_rightimg.setVisibility(View.VISIBLE);
        ivCollect.setImageResource(R.mipmap.ic_clear);
        rlRightTwo.setVisibility(View.VISIBLE);
        tvTitle.setText("智能组卷");
        // Only pull-to-refresh is used; the page shows a single summary, not a list.
        smartRefreshLayout.setEnableLoadMore(false);
        getuserInfo();
        // Loads the summary here only when getUserId_2 is empty; when an id exists the load is
        // left to onResume, which runs it only in that case.
        if (!TextUtils.isEmpty(getUserId_2())) {
        }else{
            getSimpleInfoShowLoad(false);
        }
    }

    @Override
    protected int setContent() {
        return R.layout.activity_retrech_jump;
    }

    @Override
    protected void setListener() {
        ll_rightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops repeated taps so two dialogs are not stacked.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (dataBean==null){
                    showToast("请刷新数据");
                    return;
                }
                // The dialog opens on the pending setting pair, not the server values, so
                // reopening it shows the last confirmed choice.
                settingDialog = new RetrenchSettingDialog.Builder(RetrenchJumpActivity.this).setTitleNum(settingQuestionNum).setModeType(settingModeType).setClearRecordListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setConfiredListener(new RetrenchSettingDialog.ConfiredListener() {
                    @Override
                    public void onConfiredListener(int currentModeType, int currentNum, boolean isClearId) {
                        // Confirming only stores the choice; nothing is sent until practice
                        // starts, and the next getSimpleInfoShowLoad success overwrites it.
                        settingModeType = currentModeType;
                        settingQuestionNum = currentNum;
                        settingDialog.dismiss();
                    }
                }).setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settingDialog.dismiss();
                    }
                }).build(RetrenchJumpActivity.this);
                settingDialog.show();
            }
        });
        rlRightTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the confirm dialog for erasing all practice records.
                showRemindClearDialog();
            }
        });
        tvLianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come within the short interval of the previous one, so one
                // press cannot send two requests.
                if (FastClickUtil.isFastClickTime(200)) return;
                if (dataBean==null){
                    showToast("请刷新数据");
                    return;
                }
                // This branch must come first. A previous log with last_total_count 500 has to be
                // cleared before practice can go on, and confirming starts clearRecordDataAndRestart, which
                // builds a fresh paper.
                if (dataBean.last_total_count == 500 && !TextUtils.isEmpty(dataBean.last_exercise_log_id)) {
                    clearDialog = new ConfiredDialog.Builder(RetrenchJumpActivity.this).setConfiredText("清除").setShowContext(false).setTitleText("题库已更新，请先清除做题记录").setConfiredListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (FastClickUtil.isFastClickTime(200)) return;
                            clearRecordDataAndRestart();
                        }
                    }).build();
                    clearDialog.show();
                } else if (TextUtils.isEmpty(dataBean.last_exercise_log_id)) {
                    initTitleRequest();
                } else if (settingModeType != modeType || settingQuestionNum != questionNum) {
                    clearRecordDialog = new TextRemindTitleDialog.Builder(RetrenchJumpActivity.this)
                            .setTitleText("您已重置做题设置")
                            .setContextText("是否清除上次练习重新做题")
                            .setShowCloseImage(true)
                            .setCancleText("不清除")
                            .setConfiredText("清除")
                            .setCancleListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (FastClickUtil.isFastClickTime(200)) return;
                                    clearRecordDialog.dismiss();
                                    // Keeps the old log and opens it with its own count and mode
                                    // from dataBean, ignoring the new settings.
                                    startToPracition(true);
                                }
                            })
                            .setConfiredListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (FastClickUtil.isFastClickTime(200)) return;
                                    // Discarding chains through clearRecordDataAndRestart into a
                                    // new paper built with the new settings.
                                    clearRecordDataAndRestart();
                                    clearRecordDialog.dismiss();
                                }
                            })
                            .setCloseListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clearRecordDialog.dismiss();
                                }
                            }).build();
                    clearRecordDialog.show();
                } else {
                    // Settings unchanged, so practice resumes on the earlier log at its saved
                    // offset.
                    if (!TextUtils.isEmpty(dataBean.last_exercise_log_id)) {
                        startToPracition(false);
                    }

                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads both profile and summary; each request finishes the refresh
                // animation on success and on error.
                getuserInfo();
                getSimpleInfoShowLoad(false);
            }
        });
    }

    private void showRemindClearDialog() {
        clearRecordDoialog = new TextRemindTitleDialog.Builder(this)
                .setShowContext(false)
                .setTitleText("将清空全部刷题记录")
                .setConfiredText("确定")
                .setCancleText("取消")
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearRecordDoialog.dismiss();
                    }
                })
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the request starts; clearRecordData shows its
                        // own loading dialog.
                        clearRecordDoialog.dismiss();
                        clearRecordData();
                    }
                }).build();
        clearRecordDoialog.show();
    }

    /**
     * Clears the earlier log and then builds a new paper. The loading dialog stays up across
     * getSimpleInfo and initTitleRequest and is dismissed when the last of them returns.
     */
    private void clearRecordDataAndRestart() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", getUserId_2());
        params.put("exercise_log_id", dataBean.last_exercise_log_id);
        // The signature is computed from the map as it stands, so it has to be the last entry; a
        // parameter put after it would not be covered.
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.EXERCISE_ELIMINATE)
                .tag(this);
        request.params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("status") == 1) {
                        // clearDialog is also null or hidden when this is reached from the
                        // settings-changed prompt, so it is closed only if it is showing.
                        if (clearDialog!=null&&clearDialog.isShowing()) {
                            clearDialog.dismiss();
                        }
                        // getSimpleInfo is used instead of getSimpleInfoShowLoad because it leaves
                        // the setting pair alone; the other call would reset it to the server
                        // values and the new paper would ignore the user's choice.
                        getSimpleInfo();
                    } else {
                        // A status other than 1 leaves the record as it is and only removes the
                        // loading dialog.
                        loadingDialog.dismiss();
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

    /***
     * 清除记录
     */
    private void clearRecordData() {
        // This path starts from the toolbar icon, which does not check dataBean, so the guard is
        // needed here.
        if (dataBean==null){
            showToast("请刷新数据");
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", getUserId_2());
        params.put("exercise_log_id", dataBean.last_exercise_log_id);
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.EXERCISE_ELIMINATE)
                .tag(this);
        request.params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("status") == 1) {
                        // Reloads the summary only; counters and settings are refreshed from the
                        // server and practice is not started.
                        getSimpleInfoShowLoad(false);
                    } else {
                        loadingDialog.dismiss();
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
     * 获取用户信息
     */
    private void getuserInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", getUserId_2());
        // Signed with only the user id.
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.MINE_HOME)
                .tag(this);
        request.params(params).execute(new StringCallback() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The refresh animation stops before parsing, so it ends even when the body is not
                // valid JSON.
                smartRefreshLayout.finishRefresh();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("status") == 1) {
                        Gson gson = GsonFactory.getSingletonGson();
                        UserResponse response1 = gson.fromJson(s, UserResponse.class);
                        UserResponse.UserBean bean = response1.data;
                        // The default header image is shown while loading and when the avatar
                        // cannot be loaded.
                        Glide.with(RetrenchJumpActivity.this).load(bean.avatar)
                                .apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header))
                                .into(imgUser);


                        // A nickname equal to "未设置" is shown as the login or register prompt
                        // instead.
                        tvUserName.setText("未设置".equals(bean.nickname) ? "登录/注册" : bean.nickname);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 智能组卷接口
     */
    private void getSimpleInfo() {
        // Shown here and left visible on success, because initTitleRequest follows and dismisses
        // it when it returns.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", getUserId_2());
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.EXERCISE_SIMPLE)
                .tag(this);
        request.params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                smartRefreshLayout.finishRefresh();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("status") == 1) {
                        Gson gson = GsonFactory.getSingletonGson();
                        SimpleResponse response1 = gson.fromJson(s, SimpleResponse.class);
                        // The returned summary replaces dataBean, so later branches use the state
                        // after the clear.
                        dataBean = response1.data;
                        right_count = dataBean.right_count;
                        wrong_count = dataBean.wrong_count;
                        exercise_log_id = dataBean.exercise_log_id;
                        wrong_ratio = dataBean.wrong_ratio;
                        index = String.valueOf(dataBean.offset);
                        // Falls back to "1" when the offset text is empty.
                        if (TextUtils.isEmpty(index)) {
                            index = "1";
                        }

                        tvTitleNum.setText(dataBean.total_count + "");
                        tvCorrentNum.setText(dataBean.right_count + "");
                        // Unlike getSimpleInfoShowLoad, this does not update tvcorrendro,
                        // modeType, questionNum or the setting pair before requesting the new
                        // paper.
                        initTitleRequest();


                    } else {
                        loadingDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure ends the chain, so the loading dialog is removed here.
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                smartRefreshLayout.finishRefresh();
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Loads the summary and resets both setting pairs from it. When isclearRecordRefresh is true
     * the settings dialog is closed as well.
     */
    private void getSimpleInfoShowLoad(boolean isclearRecordRefresh) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", getUserId_2());
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.EXERCISE_SIMPLE)
                .tag(this);
        request.params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                smartRefreshLayout.finishRefresh();
                // Dismissed at once, because nothing is chained after this request.
                loadingDialog.dismiss();
                if (isclearRecordRefresh && settingDialog != null) {
                    settingDialog.dismiss();
                }
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("status") == 1) {
                        Gson gson = GsonFactory.getSingletonGson();
                        SimpleResponse response1 = gson.fromJson(s, SimpleResponse.class);
                        dataBean = response1.data;
                        right_count = dataBean.right_count;
                        wrong_count = dataBean.wrong_count;
                        exercise_log_id = dataBean.exercise_log_id;
                        wrong_ratio = dataBean.wrong_ratio;
                        index = String.valueOf(dataBean.offset);
                        if (TextUtils.isEmpty(index)) {
                            index = "1";
                        }

                        tvTitleNum.setText(dataBean.total_count + "");
                        tvCorrentNum.setText(dataBean.right_count + "");
                        tvcorrendro.setText(dataBean.right_ratio + "");
                        // Without an earlier log the mode is is_pattern parsed as a number, or 1
                        // when empty; with one it is is_last_pattern. Example: empty log id and
                        // empty is_pattern gives 1.
                        modeType = TextUtils.isEmpty(dataBean.last_exercise_log_id) ? (TextUtils.isEmpty(dataBean.is_pattern) ? 1 : Integer.valueOf(dataBean.is_pattern)) : dataBean.is_last_pattern;
                        settingModeType = modeType;
                        // Without an earlier log the count is total_count unless empty or "0",
                        // which give 10. With one it is last_total_count, except that 500 keeps
                        // the current questionNum. Example: last_total_count 20 gives 20; 500 with
                        // questionNum 10 keeps 10.
                        questionNum = TextUtils.isEmpty(dataBean.last_exercise_log_id) ? (!TextUtils.isEmpty(dataBean.total_count) && !dataBean.total_count.equals("0") ? Integer.valueOf(dataBean.total_count) : 10) :
                                (dataBean.last_total_count == 500 ? questionNum : dataBean.last_total_count);

                        // Any pending change from the settings dialog is discarded here, on each
                        // refresh and each resume.
                        settingQuestionNum = questionNum;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                smartRefreshLayout.finishRefresh();
                // Besides the toast, stopping the refresh and the loading dialog returns the
                // screen to an idle state.
                showToast("加载失败！！");
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Asks the server for a new paper and opens practice when the status is 1. Callers may already
     * have the loading dialog up; showing it again keeps it visible.
     */
    public void initTitleRequest() {
        loadingDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("user_id", getUserId_2());
            // A new paper always starts at offset 1.
            map.put("offset", String.valueOf(1));
            map.put("type", 2 + "");
            // Both ternary branches send settingQuestionNum: when the values differ it is chosen,
            // and when they are equal they are the same. Example: questionNum 10 and
            // settingQuestionNum 30 sends 30.
            map.put("total_pattern_count", String.valueOf((questionNum != settingQuestionNum) ? settingQuestionNum : questionNum));
            // The mode works the same way and sends settingModeType in either case.
            map.put("is_pattern", String.valueOf((modeType != settingModeType) ? settingModeType : modeType));
            map.put("sign", SignUtil.sign(map, this));

            OkGo.<String>post(Url.EXERCISE_NEW)
                    .tag(this)
                    .params(map)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                if (obj.getInt("status") == 1) {
                                    // Practice is opened before the loading dialog is dismissed,
                                    // so the screen does not flash back to idle in between.
                                    startToPracition(false);
                                    loadingDialog.dismiss();
                                } else {
                                    loadingDialog.dismiss();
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
     * Opens the practice screen. When isCancelClearRefresh is true it reuses the earlier log's
     * count and mode; otherwise it passes the pending settings. It needs a non-null dataBean.
     */
    private void startToPracition(boolean isCancelClearRefresh) {
        Intent intent = new Intent(this, CarefullyChosenQuestionActivity.class);
        intent.putExtra("exercise_id", "");
        // A saved offset of 0 means nothing was answered yet, so practice starts at question 1.
        intent.putExtra("offset", dataBean.last_offset == 0 ? 1 : dataBean.last_offset);
        if (isCancelClearRefresh) {
            intent.putExtra("total_count", dataBean.last_total_count);
            intent.putExtra("mode", dataBean.is_last_pattern);
        } else {
            // Both branches pass the setting pair: when the pairs match, questionNum and modeType
            // equal it. Example: 10 and 10 passes 10; 10 and 30 passes 30.
            if(questionNum == settingQuestionNum && modeType == settingModeType){
                intent.putExtra("total_count", questionNum);
                intent.putExtra("mode", modeType);
            }else{
                intent.putExtra("total_count", settingQuestionNum);
                intent.putExtra("mode", settingModeType);
            }
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume when a user id exists, so counters update after returning from
        // practice; this also resets any unconfirmed settings.
        if (!TextUtils.isEmpty(getUserId_2())) {
            getSimpleInfoShowLoad(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the settings dialog so its window does not outlive the activity.
        if (settingDialog!=null) {
            settingDialog.dismiss();
        }
    }
}
