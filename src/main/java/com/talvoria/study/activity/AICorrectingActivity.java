/*
 * Shows a waiting screen for one AI correction task and keeps it in step with the server. initData
 * reads the task id and an optional starting status from the intent, paints that status at once,
 * then asks the server for the real one; pull-to-refresh and returning from a mini program jump
 * repeat the same query. handleStatusData either opens AICorrectDetailActivity and closes this
 * screen when aipg is 2, or fills in the answer and maps aipg and subscribe_success to a screen
 * status through applyStatus. The status field then decides what the notify button does:
 * subscribe, unsubscribe, or nothing while failed.
 */
package com.talvoria.study.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MockSubscibeBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.WxMiniProgramUtils;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.apng.APNGResourceLoader;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * AI批改中：我的作答等待针对不同状态展示不同UI并支持通知相关操作。
 */
public class AICorrectingActivity extends BaseActivity {
    /**
     * Screen statuses kept in status; server codes are mapped onto them by mapStatus.
     */
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_CORRECTING = 1;
    public static final int STATUS_NOTIFIED = 2;
    /**
     * Intent keys; the id extra is sent to the server as the id request parameter.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_INITIAL_STATUS = "initial_status";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ivRobot)
    ImageView ivRobot;
    @BindView(R.id.ivFailStatus)
    ImageView ivFailStatus;
    @BindView(R.id.ivFailAnswer)
    ImageView ivFailAnswer;
    @BindView(R.id.tvStatusTitle)
    TextView tvStatusTitle;
    @BindView(R.id.tvStatusDesc)
    TextView tvStatusDesc;
    @BindView(R.id.tvStatusSubDesc)
    TextView tvStatusSubDesc;
    @BindView(R.id.tvNotify)
    TextView tvNotify;
    @BindView(R.id.llBottomAction)
    LinearLayout llBottomAction;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAnswerAgain)
    TextView tvAnswerAgain;

    private String taskId;
    private BaseQuickAdapter<String, BaseViewHolder> imgAdapter;
    /**
     * Starts as correcting, so the notify button subscribes if tapped before any status has
     * arrived.
     */
    private int status = STATUS_CORRECTING;
    /**
     * Server-supplied status text, read by applyStatus, so it must be stored before applyStatus
     * runs.
     */
    private String tips;
    /**
     * Robot animation, created once in viewsInit; started in onResume, stopped in onPause or when
     * the status turns failed.
     */
    private APNGDrawable apngDrawable;
    private String answer;
    private String addTime;
    private ArrayList<String> photos;
    private int ztType;
    /**
     * Set after a mini program jump is launched; the next onResume clears it and reloads the
     * status.
     */
    private boolean jumpToMiniProgram;

    /**
     * 启动页面
     */
    public static void start(Context context, String id) {
        // Without the initial-status extra, initData reads 0, which matches no status, so the
        // screen waits for the server reply.
        Intent intent = new Intent(context, AICorrectingActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    /**
     * 启动页面并指定初始状态
     */
    public static void start(Context context, String id, int status) {
        // status should be one of the three STATUS constants; any other value is ignored by
        // initData.
        Intent intent = new Intent(context, AICorrectingActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_INITIAL_STATUS, status);
        context.startActivity(intent);
    }

    @Override
    protected void viewsInit() {
        tvTitle.setText("我的作答");
        apngDrawable = new APNGDrawable(new APNGResourceLoader(this, R.raw.icon_my_answer_robot));
        apngDrawable.setLoopLimit(0);
        ivRobot.setImageDrawable(apngDrawable);

        // 初始化RecyclerView
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Starts with an empty list; renderAnswer replaces it through setNewInstance.
        imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, String url) {
                ImageView iv = holder.getView(R.id.iv);
                // The same placeholder image is shown while loading and on error.
                GlideUtils.glideLoader(AICorrectingActivity.this, url, R.mipmap.iv_zhanwei_square, R.mipmap.iv_zhanwei_square, iv);
            }
        };
        recyclerView.setAdapter(imgAdapter);
    }

    @Override
    protected void initData() {
        taskId = getIntent().getStringExtra(EXTRA_ID);
        // 0 is the default when the extra is absent; only the three known codes are applied before
        // the server answers.
        int initialStatus = getIntent().getIntExtra(EXTRA_INITIAL_STATUS, 0);
        if (initialStatus == STATUS_FAILED || initialStatus == STATUS_CORRECTING || initialStatus == STATUS_NOTIFIED) {
            applyStatus(initialStatus);
        }
        // Called unconditionally, so any status taken from the intent is overwritten by the server
        // reply.
        getStatusData();
    }

    @Override
    protected void setListener() {
        // 下拉刷新
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reuses the status query, whose callbacks end the refresh on both success and
                // error.
                getStatusData();
            }
        });

        // 设置点击事件监听器
        imgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Every shown photo becomes a LocalMedia with only its path set, so the previewer
                // can page through all of them, starting at the tapped position.
                List<String> data = imgAdapter.getData();
                if (data == null || data.isEmpty()) {
                    return;
                }
                ArrayList<LocalMedia> mediaList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(data.get(i));
                    mediaList.add(media);
                }
                PicturePreUtils.toPre(AICorrectingActivity.this, position, mediaList);
            }
        });

        tvNotify.setOnClickListener(view -> {
            // Taps do nothing while failed; applyStatus also hides the button in that state.
            if (status == STATUS_FAILED) {
                return;
            }
            // Correcting means not subscribed, so a tap subscribes; the only other status reaching
            // here, notified, unsubscribes.
            if (status == STATUS_CORRECTING) {
                QTPointUtil.getInstance().discussAiWaitSubscribe(taskId);
                subscribeNotify(); // 订阅批改通知
            } else {
                QTPointUtil.getInstance().discussAiWaitUnsubscribe(taskId);
                cancelNotify(); // 取消订阅
            }
        });

        tvAnswerAgain.setOnClickListener(view -> {
            QTPointUtil.getInstance().discussAiWaitRedo(taskId);
            answerAgain(); // 再次作答
        });
    }


    /**
     * Puts the task id under id and lets ParamsUtils build the final request map.
     */
    private HashMap<String, String> getStatusParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", taskId);
        return ParamsUtils.getRequestParams(this, map);
    }

    private void getStatusData() {
        PostRequest request = OkGo.post(Url.CHECK_STATUS_AI_MY_ANSWER).tag(this).params(getStatusParams());
        // The DialogCallback is given the activity's loadingDialog.
        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                // The refresh is ended on both paths: here on success and in onError below.
                smartRefreshLayout.finishRefresh();
                handleStatusData(content);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The parent's error handling runs first; only ending the refresh is added.
                super.onError(call, response, e);
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void handleStatusData(String content) {
        try {
            // The reply is parsed as a BaseBean wrapping AIAnswerStatusBean; any parse or UI
            // exception is caught and printed, leaving the screen as it was.
            Type type = new TypeToken<BaseBean<AIAnswerStatusBean>>() { }.getType();
            BaseBean<AIAnswerStatusBean> baseBean = GsonFactory.getSingletonGson().fromJson(content, type);
            if (baseBean == null) {
                return;
            }
            // status 1 means success; any other value shows msg and leaves the screen unchanged.
            if (baseBean.status != 1) {
                showToast(baseBean.msg);
                return;
            }
            AIAnswerStatusBean data = baseBean.data;
            if (data == null) {
                return;
            }
            // tips is stored before applyStatus below, so the new status text can use it.
            tips = data.tips;
            // aipg 2 means finished: the detail screen opens with the same id and this one
            // finishes, so going back does not return here.
            if (data.aipg == 2) {
                // 批改完成，跳转到AI批复页面
                Intent intent = new Intent(this, AICorrectDetailActivity.class);
                intent.putExtra("id", taskId);
                startActivity(intent);
                finish();
            } else {
                // 批改中 or 失败
                renderAnswer(data.zt_type, data.answer, data.add_time, data.photos == null ? null : new ArrayList<>(data.photos));
                // Example: aipg 1 with subscribe_success 1 gives STATUS_NOTIFIED; aipg 3 gives
                // STATUS_FAILED whatever the subscription value.
                applyStatus(mapStatus(data.aipg, data.subscribe_success));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the answer fields and shows either the photo grid or the text, never both.
     */
    private void renderAnswer(int ztType, String answer, String addTime, ArrayList<String> photos) {
        this.ztType = ztType;
        this.answer = answer;
        this.addTime = addTime;
        this.photos = photos;
        // 填充作答时间
        tvTime.setText(addTime == null ? "" : "答题时间：" + addTime);
        // 作答内容或图片
        if (ztType == 2) {
            recyclerView.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.GONE);
            // Null and empty photo lists both clear the grid; otherwise the adapter gets its own
            // copy.
            if (photos != null && !photos.isEmpty()) {
                imgAdapter.setNewInstance(new ArrayList<>(photos));
            } else {
                imgAdapter.setNewInstance(new ArrayList<>());
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswer.setText(answer == null ? "" : answer);
        }
    }

    /**
     * Redo only closes this screen after the click handler has reported it.
     */
    private void answerAgain() {
        // 关闭当前页面
        finish();
    }

    /**
     * Gson fills these public fields by their JSON names; absent numbers stay 0, so a reply
     * without aipg maps to STATUS_CORRECTING.
     */
    private static class AIAnswerStatusBean {
        public int zt_type;
        public String answer;
        public ArrayList<String> photos;
        public String add_time;
        public int aipg;
        public String tips;
        public int subscribe_success;
    }

    /**
     * Sets status before redrawing, so the click handlers see the new state at once; each branch
     * sets the same views, so states can switch in any order without leftovers.
     */
    private void applyStatus(int statusCode) {
        status = statusCode;
        if (statusCode == STATUS_FAILED) {
            // AI批改失败
            if (apngDrawable != null && apngDrawable.isRunning()) {
                apngDrawable.stop();
            }
            ivRobot.setVisibility(View.GONE);
            ivFailStatus.setVisibility(View.VISIBLE);
            ivFailAnswer.setVisibility(View.VISIBLE);
            tvStatusTitle.setText("AI批改失败");
            tvStatusTitle.setTextColor(getResources().getColor(R.color.tv0));
            // Server tips replace the default failure text when present.
            tvStatusDesc.setText(isEmpty(tips) ? "请按照作答规范进行提交答案！" : tips);
            tvStatusDesc.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            tvStatusDesc.setTextSize(15f);
            // Failure text is larger, red and bold; the other branches reset size, colour and
            // typeface, so a later switch restores them.
            tvStatusDesc.setTypeface(null, Typeface.BOLD);
            tvStatusSubDesc.setVisibility(View.VISIBLE);
            tvStatusSubDesc.setText("批改次数已退回您账户。");
            tvNotify.setVisibility(View.GONE);
            // The bottom action row shows only on failure, in place of the notify button.
            llBottomAction.setVisibility(View.VISIBLE);
        } else if (statusCode == STATUS_NOTIFIED) {
            // AI批改中:已订阅
            ivRobot.setVisibility(View.VISIBLE);
            ivFailStatus.setVisibility(View.GONE);
            ivFailAnswer.setVisibility(View.GONE);
            tvStatusTitle.setText("AI批改中");
            tvStatusTitle.setTextColor(getResources().getColor(R.color.tv0));
            tvStatusDesc.setText(!isEmpty(tips) ? tips : "预计批改需要5-10分钟，请耐心等待。");
            tvStatusDesc.setTextColor(getResources().getColor(R.color.tv3));
            tvStatusDesc.setTextSize(13f);
            tvStatusDesc.setTypeface(null, Typeface.NORMAL);

            tvStatusSubDesc.setVisibility(View.GONE);
            tvNotify.setVisibility(View.VISIBLE);
            llBottomAction.setVisibility(View.GONE);
            // Notified state styles the button as the cancel action.
            tvNotify.setBackground(getDrawable(R.drawable.shape_bg_btn_notify_cancel));
            tvNotify.setTextColor(getResources().getColor(R.color.mainColor));
            tvNotify.setText("取消批改通知");
        } else {
            // AI批改中：未订阅
            ivRobot.setVisibility(View.VISIBLE);
            ivFailStatus.setVisibility(View.GONE);
            ivFailAnswer.setVisibility(View.GONE);
            tvStatusTitle.setText("AI批改中");
            tvStatusTitle.setTextColor(getResources().getColor(R.color.tv0));
            tvStatusDesc.setText(!isEmpty(tips) ? tips : "预计批改需要5-10分钟，请耐心等待。");
            tvStatusDesc.setTextColor(getResources().getColor(R.color.tv3));
            tvStatusDesc.setTextSize(13f);
            tvStatusDesc.setTypeface(null, Typeface.NORMAL);
            tvStatusSubDesc.setVisibility(View.GONE);
            tvNotify.setVisibility(View.VISIBLE);
            llBottomAction.setVisibility(View.GONE);
            // Unsubscribed state styles the button as the subscribe action.
            tvNotify.setBackground(getDrawable(R.drawable.shape_bg_btn_notify_green));
            tvNotify.setTextColor(getResources().getColor(R.color.tv25));
            tvNotify.setText("批改完成通知我");
        }
    }

    private boolean isEmpty(String str) {
        // Null counts as empty, as does a zero-length string.
        return str == null || str.length() == 0;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The animation runs only while the screen is resumed and not failed.
        if (status != STATUS_FAILED && apngDrawable != null && !apngDrawable.isRunning()) {
            apngDrawable.start();
        }
        // The flag is cleared before reloading, so each jump triggers one reload.
        if (jumpToMiniProgram) {
            jumpToMiniProgram = false;
            getStatusData();
        }
        // Paired with discussAiWaitPgStop in onPause.
        QTPointUtil.discussAiWaitPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (apngDrawable != null && apngDrawable.isRunning()) {
            apngDrawable.stop();
        }
        QTPointUtil.discussAiWaitPgStop();
    }

    @Override
    protected int setContent() {
        return R.layout.activity_ai_correcting;
    }

    private void subscribeNotify() {
        // Shows the loading dialog, then posts only the base params from ParamsUtils to the
        // subscribe URL.
        loadingDialog.show();
        String url = Url.SUBSCRIBE_AI;
        HashMap<String, String> bodyParams = ParamsUtils.getBaseParams(this);
        PostRequest request = OkGo.post(url).tag(this).params(bodyParams);
        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                try {
                    BaseMode baseBean = GsonFactory.getSingletonGson().fromJson(content, BaseMode.class);
                    // On status 1 the same body is parsed a second time as
                    // BaseBean<MockSubscibeBean> to read the subscription data.
                    if (baseBean.status == 1) {
                        Type type = new TypeToken<BaseBean<MockSubscibeBean>>() {
                        }.getType();
                        BaseBean<MockSubscibeBean> subscibeBean = GsonFactory.getSingletonGson().fromJson(content, type);
                        if (baseBean == null) {
                            return;
                        }
                        MockSubscibeBean mockSubscibeBean = subscibeBean.data;
                        if (mockSubscibeBean == null) {
                            return;
                        }
                        // subscribe_success 1 switches to the notified state; otherwise
                        // follow_gzh_info, when present, drives a mini program jump.
                        if (mockSubscibeBean.subscribe_success == 1) {
                            // 订阅提醒成功
                            showToast("订阅成功!");
                            applyStatus(STATUS_NOTIFIED);
                        } else {
                            if (mockSubscibeBean.follow_gzh_info != null) {
                                // 去关注公众号
                                // 获取AppID
                                String appId = mockSubscibeBean.follow_gzh_info.wx_id;
                                // 获取pagePath
                                String pagePath = mockSubscibeBean.follow_gzh_info.wx_path;
                                // 获取envVersion
                                String envVersion = mockSubscibeBean.follow_gzh_info.aistudy;
                                // The jump needs both appId and pagePath; a null or empty
                                // envVersion is sent as an empty string.
                                if (appId != null && pagePath != null) {
                                    // 使用已存在的WxMiniProgramUtils类来跳转
                                    if (envVersion != null && !TextUtils.isEmpty(envVersion)) {
                                        // 带参数的跳转
                                        WxMiniProgramUtils wxUtils = new WxMiniProgramUtils(AICorrectingActivity.this);
                                        wxUtils.jumpToMiniProgram(appId, pagePath, envVersion);
                                    } else {
                                        // 不带参数的跳转
                                        WxMiniProgramUtils wxUtils = new WxMiniProgramUtils(AICorrectingActivity.this);
                                        wxUtils.jumpToMiniProgram(appId, pagePath, "");
                                    }
                                    // Marks the jump so that onResume reloads the status when the
                                    // user comes back.
                                    jumpToMiniProgram = true;
                                }
                            }
                        }

                    } else {
                        showToast(baseBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void cancelNotify() {
        // Posts the base params to the unsubscribe URL; on status 1 the screen returns to the
        // unsubscribed correcting state, otherwise msg is shown.
        String url = Url.UNSUBSCRIBE_AI;
        HashMap<String, String> bodyParams = ParamsUtils.getBaseParams(this);
        PostRequest request = OkGo.post(url).tag(this).params(bodyParams);
        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                try {
                    BaseMode baseBean = GsonFactory.getSingletonGson().fromJson(content, BaseMode.class);
                    if (baseBean == null) {
                        return;
                    }
                    if (baseBean.status == 1) {
                        applyStatus(STATUS_CORRECTING);
                        showToast("取消订阅成功");
                    } else {
                        showToast(baseBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * aipg 3 is failed and aipg 1 with subscribeSuccess 1 is notified; everything else, including
     * 0, is correcting. aipg 2 never reaches here, because handleStatusData handles it first.
     */
    private int mapStatus(int aipg, int subscribeSuccess) {
        if (aipg == 3) {
            return STATUS_FAILED;
        }
        if (aipg == 1 && subscribeSuccess == 1) {
            return STATUS_NOTIFIED;
        }
        // 其余情况：批改中，未订阅
        return STATUS_CORRECTING;
    }
}
