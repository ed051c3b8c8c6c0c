/*
 * Shows one subjective question in a screen that fetches its details from the server, renders the
 * stem and score, and embeds ZhuguantiDetailFragment for the same id. The loaded detail is kept in
 * mData, and every action reads it: the VIP-gated answer view, answering or viewing one's own
 * answer, collecting, font size, sharing a downloaded document, and paying for correction. The
 * fromOldWay flag, read from the intent in initData, picks between two sets of endpoints and adds
 * ver=2 to payment requests, so it must be set before the first request. Payment and refresh
 * results come back as String events on the default EventBus, and each outcome ends in another
 * getDetail call.
 */
package com.talvoria.activity.subjective;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.dialog.TwoButtonDialog;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CollectResponse;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.mode.SubjectDetailBean;
import com.talvoria.mode.SubjectFontSize;
import com.talvoria.mode.SubjectPdfBean;
import com.talvoria.study.fragment.ZhuguantiDetailFragment;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.ShareUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.DrawLayout;
import com.talvoria.widget.FileShareDialog;
import com.talvoria.widget.FontSliderBarDialog;
import com.talvoria.widget.SubjectPayDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjecNewtActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightThree)
    RelativeLayout rlRightThree;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tvContext)
    TextView tvContext;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.llToCorrect)
    DrawLayout llToCorrect;
    @BindView(R.id.tvToAnswer)
    TextView tvToAnswer;
    @BindView(R.id.rl)
    FrameLayout rl;

    /**
     * TAG and REFRESH hold the same text, so a String event equal to either one triggers the
     * reload in refresh(String).
     */
    private static final String TAG = "SubjectActivity";
    public static final String REFRESH = "SubjectActivity";
    private String title;
    /**
     * Question id taken from the intent extra "id", defaulting to 0 when it is missing. It is sent
     * with every request here and passed to the embedded fragment.
     */
    private int id;
    private FileShareDialog fileShareDialog;
    /**
     * Null until the first detail reply with status 1 and non-null data. Every click handler that
     * needs it returns early while it is null, and the share button shows a toast asking the user
     * to pull to refresh.
     */
    private SubjectDetailBean.DataBean mData;
    private SubjectPayDialog subjectPayDialog;
    private TwoButtonDialog twoButtonDialog;
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Override
    protected int setContent() {
        return R.layout.activity_new_subject;
    }

    @Override
    protected void initData() {
        // This placeholder title is replaced a few lines later by the "title" extra.
        tvTitle.setText("主观题库");
        viewDivide.setVisibility(View.GONE);
        // Read before getDetail() below, because getDetail() uses it to choose its URL. It also
        // decides whether the collect button is shown.
        fromOldWay = getIntent().getBooleanExtra("from_old_way", false);
        if (fromOldWay) {
            llRightimg.setVisibility(View.GONE);
        }else {
            llRightimg.setVisibility(View.VISIBLE);
        }
        rlRightTwo.setVisibility(View.VISIBLE);
        ivCollect.setImageDrawable(getDrawable(R.mipmap.ic_font_size));
        smartRefreshLayout.setEnableLoadMore(false);
        // id must be set before getDetail() and before the fragment is built, since both read it.
        id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        getDetail();
        // Applies the stored font level, defaulting to 1, to the stem text before any slider
        // change arrives.
        SharePrefenceUtils.setFontText(SharePrefenceUtils.with(this).readInt("fontSize", 1), tvContext);
        FragmentManager fm = getSupportFragmentManager();
        @SuppressLint("CommitTransaction") FragmentTransaction fragTransaction = fm.beginTransaction();
        // The fragment receives an empty first argument and the id as a string, for example id 42
        // becomes "42".
        fragTransaction.add(R.id.rl, ZhuguantiDetailFragment.getInstance("", String.valueOf(id)));
        fragTransaction.commit();
    }

    /**
     * Runs on the main thread. Both this method and wxPayFail receive every String posted to the
     * default bus, and each acts only on the values it checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String refresh) {
        if (REFRESH.equals(refresh)) {
            // The reload is posted 20 ms later on ivBack's message queue instead of running inside
            // the event callback.
            ivBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                    getDetail();
                }
            }, 20);

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(SubjectFontSize fontSize) {
        // Applies a font level posted by the slider in rlRightTwo, so a new setting takes effect
        // without reopening the screen.
        SharePrefenceUtils.setFontText(fontSize.fontType, tvContext);
    }

    @Override
    public boolean isRegiestEventBus() {
        // Returning true makes the base class register this activity on the EventBus, which the
        // @Subscribe methods here need.
        return true;
    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // getDetail() sets SUCCESS or ERROR when it finishes, so LOADING lasts only until
                // the reply or error arrives.
                ldl.setStatus(LoadDataLayout.LOADING);
                getDetail();
            }
        });
        // Registered in setListener, which runs during setup. The launcher is used only by the VIP
        // prompt, and a RESULT_OK return reloads the details to pick up any change in the user's
        // VIP status.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    getDetail();
                }
            }
        });
        // Called on every layout pass, so the correction panel's maximum height always follows the
        // current height of the fragment container rl.
        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llToCorrect.setMaxHeight(rl.getHeight());
            }
        });

        tvAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (mData == null) {
                    return;
                }
                // Only vip values 1 and 3 open AnswerActivity. Any other value shows a two-button
                // prompt whose second button opens MemberCenterActivity through the launcher.
                if (!(mData.getVip() == 1 || mData.getVip() == 3)) {
                    twoButtonDialog = new TwoButtonDialog(SubjecNewtActivity.this, "VIP用户才能查看答案", "我知道了", "去开通", new TwoButtonDialog.OprateListener() {
                        @Override
                        public void iKnow(boolean flag) {
                            twoButtonDialog.dismiss();
                            if (flag) {
                                intentActivityResultLauncher.launch(new Intent(SubjecNewtActivity.this, MemberCenterActivity.class));
                            }
                        }
                    });
                    twoButtonDialog.show();
                } else {
                    startActivity(new Intent(SubjecNewtActivity.this, AnswerActivity.class).putExtra("answer", mData.getStem_answer()));
                }
            }
        });
        llToCorrect.setClickListener(new DrawLayout.ClickListener() {
            @Override
            public void onClick() {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (mData == null) {
                    return;
                }
                // Records the "mingshipigai" count event on each accepted click, before it checks
                // whether the user has answered.
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(SubjecNewtActivity.this, "mingshipigai");
                // Correction needs an existing answer. An empty tm_answer_id offers to open
                // SubjectAnswerActivity, and an existing answer with order not equal to 1 opens
                // the pay dialog. When order is 1 the panel is hidden by getDetail, and a click
                // does nothing.
                if (TextUtils.isEmpty(mData.getTm_answer_id())) {
                    twoButtonDialog = new TwoButtonDialog(SubjecNewtActivity.this, "您要先答题，才能名师批改", "我知道了", "去答题", new TwoButtonDialog.OprateListener() {
                        @Override
                        public void iKnow(boolean flag) {
                            twoButtonDialog.dismiss();
                            if (flag) {
                                startActivity(new Intent(SubjecNewtActivity.this, SubjectAnswerActivity.class).putExtra("from_old_way", fromOldWay).putExtra("id", mData.getId()));
                            }
                        }
                    });
                    twoButtonDialog.show();
                } else if (mData.getOrder() != 1) {
                    subjectPayDialog = new SubjectPayDialog(SubjecNewtActivity.this, mData, new SubjectPayDialog.PayCallBackListener() {
                        @Override
                        public void pay(int payType) {
                            subjectPayDialog.dismiss();
                            // The pay dialog's type 1 maps to "ali", and every other value maps to
                            // "wx".
                            toPay(payType == 1 ? "ali" : "wx");

                        }
                    });
                    subjectPayDialog.show();
                }
            }
        });
        tvToAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (mData == null) {
                    return;
                }
                // With no answer id the user goes to answer the question. Otherwise
                // SubjectMyAnswerActivity opens with the answer id instead of the question id.
                if (TextUtils.isEmpty(mData.getTm_answer_id())) {
                    startActivity(new Intent(SubjecNewtActivity.this, SubjectAnswerActivity.class)
                            .putExtra("from_old_way", fromOldWay)
                            .putExtra("id", mData.getId()));
                } else {
                    startActivity(new Intent(SubjecNewtActivity.this, SubjectMyAnswerActivity.class)
                            .putExtra("from_old_way", fromOldWay)
                            .putExtra("id", mData.getTm_answer_id()));
                }
            }
        });

        // A pull-to-refresh reloads the details. getDetail ends the refresh animation on both
        // success and error.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDetail();
            }
        });
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (mData != null) {
                    // The current is_collect is passed only to choose the failure message. The
                    // server reply decides the new icon.
                    toCollect(mData.getIs_collect());
                }

            }
        });
        rlRightThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                if (mData == null) {
                    showToast("请下拉刷新数据");
                    return;
                }
                fileShareDialog = new FileShareDialog(SubjecNewtActivity.this, new FileShareDialog.CallBackListener() {
                    @Override
                    public void shareQQ() {
                        downloadWord(0);
                        fileShareDialog.dismiss();
                    }

                    @Override
                    public void shareWX() {
                        downloadWord(1);
                        fileShareDialog.dismiss();
                    }

                    @Override
                    public void cancle() {
                        fileShareDialog.dismiss();
                    }
                });
                fileShareDialog.show();

            }
        });
        rlRightTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts at the stored level plus one, so a stored 2 opens it at 3. The
                // progress it reports is stored as-is and posted as a SubjectFontSize event, which
                // refresh(SubjectFontSize) applies.
                FontSliderBarDialog fontSliderBarDialog =
                        new FontSliderBarDialog(SubjecNewtActivity.this, new FontSliderBarDialog.SliderBarChangeListener() {
                            @Override
                            public void sliderBarChange(int progress) {
                                SharePrefenceUtils.with(App.CONTEXT).writeInt("fontSize", progress);
                                EventBus.getDefault().post(new SubjectFontSize(progress));
                            }
                        }

                                , SharePrefenceUtils.with(App.CONTEXT).readInt("fontSize", 1) + 1);
                fontSliderBarDialog.show();
            }
        });
    }

    /**
     * Public way to show the share button. getDetail also shows or hides it from the VIP state
     * after each load.
     */
    public void showShareImage() {
        rlRightThree.setVisibility(View.VISIBLE);
    }

    /**
     * type 0 later shares to a QQ friend and any other value to a WeChat friend, as decided in
     * toLoad's download callback.
     */
    private void downloadWord(int type) {
        toLoad(type);
    }

    /**
     * True when the caller passed "from_old_way". It selects the older endpoints, hides the
     * collect button, and is forwarded to the answer screens.
     */
    private boolean fromOldWay = false;

    /**
     * Runs in two stages. A signed POST returns JSON whose data field is a file URL, then a GET
     * saves that file into the share directory and hands it to the chosen share target. Each
     * failure path dismisses the loading dialog and shows "下载失败".
     */
    private void toLoad(int type) {
        String url = Url.TK_PDF;
        deleteShareFile();
        // These settings change the shared loadingDialog, so they are still in effect the next
        // time another request shows it.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("下载中");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", String.valueOf(id));

        if (!fromOldWay) {
            url = Url.AI_TK_PDF;
        }
        // The sign is added after every other parameter, so the map passed to SignUtil.sign
        // already holds user_id, id and the chosen URL's inputs.
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(url).tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (mode.status == 1) {
                    SubjectPdfBean json = GsonFactory.getSingletonGson().fromJson(s, SubjectPdfBean.class);
                    String filename;
                    // The file is named after the question title, or after the current millisecond
                    // time when the title is empty. Either name gets the type string
                    // Util.getFileType derives from the URL, and FileUtils.replacelllegalChar
                    // cleans the result.
                    if (StringUtils.isEmpty(mData.getTitle())) {
                        filename = System.currentTimeMillis() + "." + Util.getFileType(json.data);
                    } else {
                        filename = mData.getTitle() + "." + Util.getFileType(json.data);
                    }
                    OkGo.<File>get(json.data).tag(this).execute(new FileCallback(Util.getShareFileDir(SubjecNewtActivity.this), FileUtils.replacelllegalChar(filename)) {
                        @Override
                        public void onSuccess(File response, Call call, Response response1) {
                            loadingDialog.dismiss();
                            // The saved path is scanned before sharing starts.
                            Util.scanFile(SubjecNewtActivity.this, response.getAbsolutePath());
                            if (type == 0) {
                                ShareUtils.shareQQFriend(SubjecNewtActivity.this, response);
                            } else {
                                ShareUtils.shareWechatFriend(SubjecNewtActivity.this, response);
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            loadingDialog.dismiss();
                            showToast("下载失败");
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    showToast("下载失败");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
                showToast("下载失败");
            }
        });
    }


    /**
     * 收藏 取消收藏
     *
     * @param is_collect
     */
    private void toCollect(int is_collect) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", String.valueOf(id));
        params.put("sign", SignUtil.sign(params, this));
        // No collect state is sent. The reply's data.is_collect gives the new state, 0 shows the
        // uncollected icon and anything else the collected one.
        OkGo.<String>post(Url.ADD_SUBJECTIVE_TK_COLLECTION).tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CollectResponse collectResponse = GsonFactory.getSingletonGson().fromJson(s, CollectResponse.class);
                if (collectResponse.status == 1) {
                    if (collectResponse.data.is_collect == 0) {
                        ivRightimg.setImageResource(R.drawable.ic_uncollect);
                        showToast("取消收藏成功");
                    } else {
                        ivRightimg.setImageResource(R.drawable.ic_collect);
                        showToast("收藏成功");
                    }
                } else {
                    if (is_collect == 0) {
                        showToast("收藏失败");
                    } else {
                        showToast("取消收藏失败");
                    }
                }
            }
        });
    }

    /**
     * payType is "ali" or "wx". For the new endpoints ver=2 is added before signing so the sign
     * covers it. The reply is parsed into a different response class for each type.
     */
    private void toPay(String payType) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", String.valueOf(id));
        params.put("pay_type", payType);
        if (!fromOldWay) {
            params.put("ver", "2");
        }
        params.put("sign", SignUtil.sign(params, this));
        // This is a plain StringCallback, not DialogCallback, so the loading dialog stays open
        // after a successful order. It is closed later by wxPayFail, or here on a non-1 status or
        // a network error.
        OkGo.<String>post(Url.MY_PAY_TK).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (payType.equals("ali")) {
                    OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);
                    if (orderResponse.status == 1) {
                        // The pay string goes to AlipayUtil together with the activity's handler.
                        // The handler turns the result into a "wxPaySuccess" or "wxPayFail" event.
                        payByzfb(handler, orderResponse.data.pay);
                    } else {
                        loadingDialog.dismiss();
                        showToast(GsonFactory.getSingletonGson().fromJson(s, BaseMode.class).msg);
                    }
                } else if (payType.equals("wx")) {
                    OrderWxResponse orderWxResponse = GsonFactory.getSingletonGson().fromJson(s, OrderWxResponse.class);
                    if (orderWxResponse.status == 1) {
                        setWxPay(orderWxResponse.data.pay);
                    } else {
                        loadingDialog.dismiss();
                        showToast(GsonFactory.getSingletonGson().fromJson(s, BaseMode.class).msg);
                    }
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
     * Loads the question and refreshes every view that depends on it. It is called at start, on
     * reload, on pull-to-refresh, after the VIP screen returns OK, on the REFRESH event and after
     * a "wxPaySuccess" event.
     */
    private void getDetail() {
        String url = Url.STUDY_TM_DETAILS;
        if (!fromOldWay) {
            url = Url.AI_STUDY_TM_DETAILS;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", String.valueOf(id));
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(url).tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                try {
                    BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (mode.status == 1) {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                        // The reply is parsed twice: first as BaseMode to read status, then as
                        // SubjectDetailBean for the payload. A status 1 reply with null data sets
                        // SUCCESS but leaves the old mData and views unchanged.
                        SubjectDetailBean json = GsonFactory.getSingletonGson().fromJson(s, SubjectDetailBean.class);
                        if (json.getData() != null) {
                            mData = json.getData();
                            setContextText();
                            // The button label follows the same test as its click handler: an
                            // empty tm_answer_id means "去答题" and opens the answer screen.
                            tvToAnswer.setText(TextUtils.isEmpty(mData.getTm_answer_id()) ? "去答题" : "我的答案");
                            // is_collect 1:收藏  0:未收藏
                            if (json.getData().getOrder() == 1) {
                                llToCorrect.setVisibility(View.GONE);
                            } else {
                                llToCorrect.setVisibility(View.VISIBLE);
                            }
                            if (json.getData().getIs_collect() == 0) {
                                ivRightimg.setImageResource(R.drawable.ic_uncollect);
                            } else {
                                ivRightimg.setImageResource(R.drawable.ic_collect);
                            }
                            // Sharing is shown when total_free_times is absent or its vip_state is
                            // 1 or 3, and hidden for any other vip_state.
                            if (mData.total_free_times == null || mData.total_free_times.vip_state == 1 || mData.total_free_times.vip_state == 3) {
                                rlRightThree.setVisibility(View.VISIBLE);
                            } else {
                                rlRightThree.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // ERROR is set only when nothing has loaded yet. Otherwise SUCCESS
                        // keeps the earlier question visible.
                        if (mData == null) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                // The same rule as a non-1 status applies: the error page appears only before
                // anything has loaded.
                if (mData == null) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }
            }
        });
    }

    /**
     * Builds the stem followed by the score in a second colour. For example stem "X" and score
     * "10" render as "X   (10分)".
     */
    private void setContextText() {
        if (tvContext == null || mData == null) {
            return;
        }
        SpanUtils.with(tvContext)
                .append(Util.isEmptyString(mData.getStem())).setForegroundColor(getColor(R.color.tv1))
                .append("   (" + Util.isEmptyString(mData.getScore()) + "分)").setForegroundColor(getResources().getColor(R.color.tv5))
                .create();
    }

    private void payByzfb(final Handler handler, final String info) {
        AlipayUtil utils = new AlipayUtil(SubjecNewtActivity.this, info, handler);
    }

    /**
     * 微信支付
     *
     * @param wxpay_order
     */
    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {
        // A null order does nothing here. Otherwise the request is built from the server's order
        // fields, with packageValue fixed to "Sign=WXPay", and sent through an API object
        // registered with App.wxAppID.
        if (wxpay_order != null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            msgApi.registerApp(App.wxAppID);
            PayReq request = new PayReq();
            request.appId = wxpay_order.appid;
            request.partnerId = wxpay_order.partnerid;
            request.prepayId = wxpay_order.prepayid;
            request.nonceStr = wxpay_order.noncestr;
            request.timeStamp = wxpay_order.timestamp;
            request.packageValue = "Sign=WXPay";
            request.sign = wxpay_order.sign;
            msgApi.sendReq(request);
        }
    }

    /**
     * With no threadMode given, this runs on the thread that posted the event. "wxPaySuccess"
     * reloads the details so that order and panel visibility update, and "wxPayFail" shows a
     * failure toast.
     */
    @Subscribe
    public void wxPayFail(String receiveMsg) {
        loadingDialog.dismiss();
        if ("wxPayFail".equals(receiveMsg)) {
            showToast("订单支付失败");
        } else if ("wxPaySuccess".equals(receiveMsg)) {
            getDetail();
        }
    }

    /**
     * 支付宝支付
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9000:
                    EventBus.getDefault().post("wxPaySuccess");
                    break;
                default:
                    EventBus.getDefault().post("wxPayFail");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages so that no payment result is posted to the bus after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
