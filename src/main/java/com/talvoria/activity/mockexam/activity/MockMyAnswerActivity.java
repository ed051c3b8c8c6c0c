/*
 * Shows the learner's submitted answer for one mock exam and lets them pay for teacher grading.
 * The exam entry from the launching Intent supplies the id that getDatas posts to Url.MOCK_MY; the
 * reply is kept in mockMyAnswerBean and drives the photo grid, the grading card, the review text
 * or file, and the per-question tabs backed by aiListBeans and questionData. Payment runs toPay,
 * then pays, then either AlipayUtil (reporting through handler) or the WeChat SDK (reporting
 * through the wxPaySuccess subscriber); both end in payStatusListener, which refreshes the page.
 * setListener uses listAdapter, which initData creates, so initData must run first.
 */
package com.talvoria.activity.mockexam.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mockexam.adadpter.MockQuestionAdapter;
import com.talvoria.activity.mockexam.dialiog.CheckForQuestionMaterialDialog;
import com.talvoria.activity.mockexam.dialiog.MockAnswerSucessDialog;
import com.talvoria.activity.mockexam.dialiog.MockReadOverPayDialog;
import com.talvoria.activity.mockexam.popup.DescOfAnswerPopup;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MockIllustrateBean;
import com.talvoria.mode.MockListBean;
import com.talvoria.mode.MockMyAnswerBean;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.talvoria.widget.PemissionFileDesPopUp;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one submitted mock exam; extends BaseActivity, which provides loadingDialog,
 * showToast and getUserId_2.
 */
public class MockMyAnswerActivity extends BaseActivity {

    private static final String TAG = "MockMyAnswerActivity";
    @BindView(R.id.cdPiyue)
    CardView cdPiyue;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.tvSubmitTime)
    TextView tvSubmitTime;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tv_handle_remind)
    TextView tvHandleRemind;
    @BindView(R.id.cdv_handle)
    CardView cdvHandle;
    @BindView(R.id.tv_look_for_material)
    TextView tvLookForMaterial;
    @BindView(R.id.tvZuoyeTitle)
    TextView tvZuoyeTitle;
    @BindView(R.id.tab_question)
    SlidingTabLayout tabLayout;
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;
    @BindView(R.id.cdPiyueRemind)
    CardView cdPiyueRemind;
    @BindView(R.id.tvPiyue)
    TextView tvPiyue;
    @BindView(R.id.tvFileName)
    TextView tvFileName;
    @BindView(R.id.ivDownLoadFile)
    ImageView ivDownLoadFile;
    @BindView(R.id.llFile)
    LinearLayout llFile;
    @BindView(R.id.tvPiyueReimnd)
    TextView tvPiyueReimnd;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.cdv_question)
    CardView cdvQuestion;
    /**
     * Exam entry read from the "data" extra; its id is sent as me_id in every request and it is
     * passed on to the dialogs and the review page.
     */
    private MockListBean.DataBean.DataBean1 data;
    /**
     * Read from the "isShowDialog" extra, default 0; any nonzero value opens the success dialog on
     * arrival, with that value as its mode.
     */
    private int isShowDialog;
    private BaseQuickAdapter<MockMyAnswerBean.DataBean.AnswerPhotosBean, BaseViewHolder> listAdapter;
    /**
     * Latest successful MOCK_MY reply; it stays null until the first one arrives, which is why the
     * file click handlers return early on null.
     */
    private MockMyAnswerBean mockMyAnswerBean;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private MockQuestionAdapter questionAdapter;
    /**
     * Rebuilt whenever a tab's material changes, so it always holds the material of the selected
     * or first tab.
     */
    CheckForQuestionMaterialDialog materialDialog;
    DescOfAnswerPopup descOfAnswerPopup;

    /**
     * Returning true registers this screen with EventBus, so the wxPaySuccess subscriber receives
     * posts.
     */
    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    /**
     * Set by pays once an order is created; both payment paths report success only through it, so
     * a result arriving before it is set does nothing.
     */
    public PayStatusListener payStatusListener;
    private void setPayStatus(PayStatusListener payStatusListener) {
        this.payStatusListener = payStatusListener;
    }

    /**
     * Receives every String event posted on EventBus, on the main thread; only the exact text
     * "wxPaySuccess" counts as a paid order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(String bookPaySuccess) {
        if ("wxPaySuccess".equals(bookPaySuccess)){
            if (payStatusListener!=null){
                payStatusListener.paySucess();
            }
        }
    }
    /**
     * Passed to AlipayUtil through payByzfb; message code 9000 is the only one that fires
     * payStatusListener, and any other code is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9000:
                    if(payStatusListener != null){
                        payStatusListener.paySucess();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected int setContent() {
        return R.layout.activity_mock_my_answer;
    }
    /**
     * Replaced wholesale with the server's ai_list; tab positions index into it in the same order
     * as the tab titles.
     */
    List<MockMyAnswerBean.AiListBean> aiListBeans = new ArrayList<>();
    /**
     * This is the same list instance the question adapter holds, so it is cleared and refilled,
     * never reassigned; a new list would leave the adapter showing stale rows.
     */
    List<MockMyAnswerBean.ChildListBean> questionData = new ArrayList<>();
    @Override
    protected void viewsInit() {
        // Right title button, labelled "answer instructions", opens descOfAnswerPopup from
        // setListener.
        tvRight.setText("作答说明");
        tvRight.setVisibility(View.VISIBLE);
        questionAdapter = new MockQuestionAdapter(questionData);
        rvQuestion.setAdapter(questionAdapter);
        rvQuestion.setLayoutManager(new LinearLayoutManager(this));
        // On tab change, copies that tab's child_list into questionData and rebuilds
        // materialDialog with that tab's material, so the material button matches the visible
        // questions.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                questionData.clear();
                questionData.addAll(aiListBeans.get(position).child_list);
                questionAdapter.notifyDataSetChanged();
                //设置部分材料
                materialDialog = new CheckForQuestionMaterialDialog(MockMyAnswerActivity.this);
                materialDialog.setMaterialText(aiListBeans.get(position).material);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The lambda reads materialDialog at click time, so it shows whichever dialog the latest
        // tab switch or load created.
        tvLookForMaterial.setOnClickListener(v -> {
            materialDialog.show();
        });

        //作答说明
        descOfAnswerPopup = new DescOfAnswerPopup(this);

    }

    @Override
    protected void initData() {
        tvTitle.setText("我的作答");
        Bundle bundle = getIntent().getExtras();
        // getInt falls back to 0 when the extra is absent, which means no dialog is shown on
        // arrival.
        isShowDialog = bundle.getInt("isShowDialog", 0);
        data = (MockListBean.DataBean.DataBean1) bundle.get("data");
        // Pull-to-refresh only; the whole answer arrives in one response, so there is no paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDatas();
            }
        });
        // Answer photos in a three-column grid with 3dp spacing; each cell loads its URL through
        // Glide, with a square placeholder for loading and error.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<MockMyAnswerBean.DataBean.AnswerPhotosBean, BaseViewHolder>(R.layout.item_img_8r, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MockMyAnswerBean.DataBean.AnswerPhotosBean s) {
                GlideUtils.glideLoader(MockMyAnswerActivity.this, s.photo, R.mipmap.iv_zhanwei_square, R.mipmap.iv_zhanwei_square, (ImageView) baseViewHolder.getView(R.id.iv));
            }
        });
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(3), false));
        // The loading dialog shown here is dismissed in getDatas' success and error callbacks.
        loadingDialog.show();
        getDatas();

        // Opens right after the first request starts, without waiting for its reply.
        if (isShowDialog != 0) {
            new MockAnswerSucessDialog(MockMyAnswerActivity.this, data, isShowDialog, null).show();
        }
    }

    @Override
    protected void setListener() {
        // Retry from the error view: switch to the loading state first, then refetch; the
        // callbacks set SUCCESS or ERROR.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getDatas();
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Skips taps that FastClickUtil treats as too rapid, so two previews are not
                // opened at once.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Wraps every photo URL in a LocalMedia so the preview can swipe across the whole
                // set, starting at the tapped position.
                ArrayList<LocalMedia> list = new ArrayList<>();
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(listAdapter.getData().get(i).photo);
                    list.add(localMedia);
                }
                PicturePreUtils.toPre(MockMyAnswerActivity.this, position, list);
            }
        });
        llFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mockMyAnswerBean == null) {
                    return;
                }
                // Opens the review file on MockLookPagerActivity through the preview URL that
                // SignUtil.getPreviewOnLine builds, with type 1, the title "mock grading comments"
                // and the exam entry.
                Intent intent = new Intent(MockMyAnswerActivity.this, MockLookPagerActivity.class)
                        .putExtra("url", SignUtil.getPreviewOnLine(mockMyAnswerBean.data.file_url)).putExtra("type", 1)
                        .putExtra("title", "模考批改意见");
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ivDownLoadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mockMyAnswerBean == null) {
                    return;
                }
                // Downloads the review file; the name goes through Util.isEmptyString before
                // FileCallback uses it as the saved file's name.
                downloadWord(mockMyAnswerBean.data.file_url, Util.isEmptyString(mockMyAnswerBean.data.file_name));
            }
        });

        //作答说明
        tvRight.setOnClickListener(v -> {
            // Shows the instructions popup over the activity's content root at offset 0,0.
            descOfAnswerPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
        });

    }

    /**
     * The signature is computed over me_id and user_id before the "sign" key is added, so it
     * covers only those two fields. Requests are tagged with this activity.
     */
    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("me_id", String.valueOf(data.id));
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.MOCK_MY).params(map).tag(this).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Stops the refresh spinner and closes the loader on every success callback,
                // whatever status the body reports.
                smartRefreshLayout.finishRefresh();
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // status 1 fills the page from the reply; any other status switches to the error
                // view and shows the server's msg as a toast.
                if (baseMode.status == 1) {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                    mockMyAnswerBean = GsonFactory.getSingletonGson().fromJson(s, MockMyAnswerBean.class);
                    tvZuoyeTitle.setText(Util.isEmptyString(mockMyAnswerBean.data.name));
                    tvSubmitTime.setText(String.format("交卷时间：%s", Util.isEmptyString(mockMyAnswerBean.data.add_time)));
                    listAdapter.setNewInstance(mockMyAnswerBean.data.answer_photos);
                    int is_handle = mockMyAnswerBean.data.is_handle;
                    // The handwriting-deduction card needs both is_handle == 2 and correct_status
                    // == 1. For example, is_handle 2 with correct_status 0 keeps it hidden, and 2
                    // with 1 shows it with handle_score filled in.
                    cdvHandle.setVisibility(is_handle == 2 && mockMyAnswerBean.data.correct_status == 1 ? View.VISIBLE : View.GONE);
                    if (is_handle == 2 && mockMyAnswerBean.data.correct_status == 1) {
                        tvHandleRemind.setText(String.format("您本次模考为非手写卷，将额外扣除%s分卷面分", mockMyAnswerBean.data.handle_score));
                    }
                    //通过批改状态


                    if (mockMyAnswerBean.data.correct_status == 0) {
                        cdPiyueRemind.setVisibility(View.VISIBLE);
                        cdPiyue.setVisibility(View.GONE);
                        tvPiyueReimnd.setText(String.format("您的模考试卷，将在%s前完成打分，\n请耐心等待~",mockMyAnswerBean.data.correct_complete_time));
                    } else {     //已批改
                        cdPiyueRemind.setVisibility(View.GONE);
                        cdPiyue.setVisibility(View.VISIBLE);
                        // The score text comes from the is_fraction field.
                        tvScore.setText(Util.isEmptyString(mockMyAnswerBean.data.is_fraction));
                        cdPiyue.setVisibility(View.VISIBLE);

                        // The review card appears only when review_content is non-empty.
                        // review_type "1" shows the text itself; any other value, for example "2",
                        // shows the file row labelled with file_name.
                        if (!TextUtils.isEmpty(mockMyAnswerBean.data.review_content)) {
                            cdPiyue.setVisibility(View.VISIBLE);
                            if (Util.isEmptyString(mockMyAnswerBean.data.review_type).equals("1")) {
                                tvPiyue.setVisibility(View.VISIBLE);
                                llFile.setVisibility(View.GONE);
                                tvPiyue.setText(Util.isEmptyString(mockMyAnswerBean.data.review_content));
                            } else {
                                tvPiyue.setVisibility(View.GONE);
                                llFile.setVisibility(View.VISIBLE);
                                tvFileName.setText(Util.isEmptyString(mockMyAnswerBean.data.file_name));
                            }
                        } else {
                            cdPiyue.setVisibility(View.GONE);
                        }

                        // The question tabs are built only in the graded branch; while grading is
                        // pending the question card keeps its current visibility.
                        aiListBeans = mockMyAnswerBean.data.ai_list;
                        if (!aiListBeans.isEmpty()) {
                            // Tab titles are each entry's tm_key in list order, so tab i maps to
                            // aiListBeans index i in onTabSelect.
                            String[] strings = new String[aiListBeans.size()];
                            for (int i = 0; i < aiListBeans.size(); i++) {
                                strings[i] = aiListBeans.get(i).tm_key;
                            }

                            tabLayout.setTabData(strings);
                            cdvQuestion.setVisibility(View.VISIBLE);
                            questionData.clear();
                            // Loads the first tab's questions and material up front, since setting
                            // tab data does not go through onTabSelect in the code shown here.
                            MockMyAnswerBean.AiListBean material = mockMyAnswerBean.data.ai_list.get(0);
                            questionData.addAll(material.child_list);
                            //设置部分材料
                            materialDialog = new CheckForQuestionMaterialDialog(MockMyAnswerActivity.this);
                            materialDialog.setMaterialText(mockMyAnswerBean.data.ai_list.get(0).material);

                            questionAdapter.notifyDataSetChanged();
                        } else {
                            // An empty ai_list hides the whole question card.
                            cdvQuestion.setVisibility(View.GONE);
                        }

                    }
                } else {
                    ldl.setStatus(LoadDataLayout.ERROR);
                    showToast(Util.isEmptyString(baseMode.msg));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // After the DialogCallback default handling, closes the loader, stops the refresh
                // and shows the error view so the user can reload.
                super.onError(call, response, e);
                loadingDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    /**
     * On Android 11 (API 30) and later, saving needs all-files access; if it is missing, an
     * explanation popup opens the system grant screen for this package with request code 1111
     * instead of downloading.
     */
    private void downloadWord(String url, String filename) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Android 11 以上需要所有文件访问权限
            if (Environment.isExternalStorageManager()) {
                toLoad(url, filename);
            } else {
                new PemissionFileDesPopUp(MockMyAnswerActivity.this, "所有文件访问权限说明：用于文件下载、手机文档访问", new PemissionFileDesPopUp.PermissionAgree() {
                    @Override
                    public void agree() {
                        Intent intent = null;
                        intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1111);
                    }
                }).showPopupWindow(0, 0);
            }
        } else {
            // Below API 30, asks for WRITE_EXTERNAL_STORAGE through XXPermissions; the download
            // starts only when all requested permissions are granted, and a partial grant shows a
            // toast asking to allow storage in settings.
            XXPermissions.with(MockMyAnswerActivity.this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                toLoad(url, filename);
                            } else {
                                showToast("权限被拒绝，请在手机设置中授予sd文件卡读写权限");
                            }
                        }
                    });
        }
    }

    /**
     * The loader is made non-cancelable and labelled "downloading" so the user cannot dismiss it
     * mid-transfer; success or failure both close it.
     */
    private void toLoad(String url, String filename) {
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("下载中");
        loadingDialog.show();
        OkGo.<File>get(url).tag(this).execute(new FileCallback(filename) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                // The toast names sdcard/Download/ plus the file name, and the absolute path is
                // then handed to Util.scanFile.
                showToast("文档保存到sdcard/Download/" + file.getName());
                loadingDialog.dismiss();
                Util.scanFile(MockMyAnswerActivity.this, file.getAbsolutePath());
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
     * First payment step: fetches the grading offer from MOCK_EXAM_DATA for exam s. On status 1 it
     * shows MockMSPGDialog, whose toPay opens MockReadOverPayDialog with the offer's money, and
     * the method chosen there goes to pays.
     */
    private void toPay(MockListBean.DataBean.DataBean1 s) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("me_id", String.valueOf(s.id));
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.MOCK_EXAM_DATA).tag(this).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s1, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s1, BaseMode.class);
                if (baseMode.status == 1) {
                    MockIllustrateBean mockIllustrateBean = GsonFactory.getSingletonGson().fromJson(s1, MockIllustrateBean.class);
                    MockMSPGDialog mspgDialog = new MockMSPGDialog(MockMyAnswerActivity.this, mockIllustrateBean.data, new MockMSPGDialog.ToPayListener() {
                        @Override
                        public void toPay() {
                            new MockReadOverPayDialog(MockMyAnswerActivity.this, s, mockIllustrateBean.data.money, new MockReadOverPayDialog.PayListener() {
                                @Override
                                public void pay(int type) {
                                    pays(type, s);
                                }
                            }).show();
                        }
                    });
                    mspgDialog.show();
                } else {
                    showToast(Util.isEmptyString(baseMode.msg));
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
     * Creates the order on PAY_MOCK. type 0 sends pay_type "ali"; any other value sends "wx". The
     * same type later picks how the reply is parsed and which payment path runs.
     */
    private void pays(int type, MockListBean.DataBean.DataBean1 data) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("pay_type", type == 0 ? "ali" : "wx");
        map.put("me_id", String.valueOf(data.id));
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.PAY_MOCK).params(map).tag(this).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);

                if (baseMode.status == 1) {

                    // The two payment paths use differently shaped replies, OrderResponse for ali
                    // and OrderWxResponse for wx, so the body is parsed a second time according to
                    // type.
                    if (type == 0) {
                        OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);
                        payByzfb(handler, orderResponse.data.pay);
                    } else {
                        OrderWxResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderWxResponse.class);
                        setWxPay(orderResponse.data.pay);
                    }
                    // Registered after payment is launched. On success it posts "MockExamActivity"
                    // on EventBus so the exam list refreshes, shows the success dialog in mode 2
                    // with the message "teacher grading request succeeded", and autoRefresh reruns
                    // getDatas through the refresh listener.
                    setPayStatus(new PayStatusListener() {
                        @Override
                        public void paySucess() {
                            //支付成功  提示 通知主页面刷新
                            EventBus.getDefault().post("MockExamActivity");
                            new MockAnswerSucessDialog(MockMyAnswerActivity.this, data, 2, "名师批改申请成功！").show();
                            smartRefreshLayout.autoRefresh();
                        }
                    });
                } else {
                    showToast(baseMode.msg);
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
     * Callback both payment paths share to report a paid order.
     */
    public interface PayStatusListener {
        void paySucess();
    }

    /**
     * AlipayUtil gets the server's signed order string and the handler; the result comes back as a
     * message to that handler.
     */
    private void payByzfb(Handler handler, String orderinfo) {
        AlipayUtil alipayUtil = new AlipayUtil(MockMyAnswerActivity.this, orderinfo, handler);
    }

    /**
     * Builds a WeChat PayReq from the server's prepay fields, with packageValue fixed to
     * "Sign=WXPay", after registering App.wxAppID; a null order sends nothing. Success is expected
     * back through the wxPaySuccess subscriber.
     */
    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {
        if (wxpay_order != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            api.registerApp(App.wxAppID); // 将该app注册到微信
            PayReq payReq = new PayReq();
            payReq.appId = wxpay_order.appid;
            payReq.partnerId = wxpay_order.partnerid;
            payReq.prepayId = wxpay_order.prepayid;
            payReq.nonceStr = wxpay_order.noncestr;
            payReq.timeStamp = wxpay_order.timestamp;
            payReq.packageValue = "Sign=WXPay";
            payReq.sign = wxpay_order.sign;
            api.sendReq(payReq);
        }
    }

    /**
     * Drops any pending handler messages so a late payment result is not delivered after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
