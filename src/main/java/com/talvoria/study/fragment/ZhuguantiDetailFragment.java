/*
 * Shows one subjective question page inside a pager. It fetches the question detail, renders the
 * stem and reference answer in two WebViews, collects a photo or text answer and submits it, then
 * offers paid teacher correction and AI correction on the submitted answer. getDetail is the hub:
 * its response fills zhuGuanAllBean, which the submit, VIP, record, answer-again and AI handlers
 * read before acting. Whether subjective_tk_do_log is null decides between the answering layout
 * and the answered layout. A successful submit, AI request, membership purchase or payment ends by
 * calling getDetail again, and payment results arrive as String events on EventBus. Draft photos
 * live as upload task rows in TaskDaoManager, and pager swiping is locked while a draft exists,
 * because the draft is discarded when the page leaves view.
 */
package com.talvoria.study.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.activity.mockexam.popup.DescOfAnswerOncePopup;
import com.talvoria.activity.subjective.SubjecNewtActivity;
import com.talvoria.adapter.PictureAddUpLoadAdapter;
import com.talvoria.dialog.NeedSvipDialog;
import com.talvoria.dialog.TwoButtonDialog;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.mode.SubjectFontSize;
import com.talvoria.mode.SubjectSubmit;
import com.talvoria.study.activity.AICorrectDetailActivity;
import com.talvoria.study.activity.AICorrectingActivity;
import com.talvoria.study.activity.AnswerRecordDetailActivity;
import com.talvoria.study.activity.BaseZhuGuanTiFragment;
import com.talvoria.study.activity.ZhuGuanTiActivity;
import com.talvoria.study.activity.ZhuguanMyAnswerActivity;
import com.talvoria.study.dialog.AIBeanConsumeDialog;
import com.talvoria.study.dialog.AIConsumeDialog;
import com.talvoria.study.dialog.AIStarFeedbackDialog;
import com.talvoria.study.mode.AIBeansInfo;
import com.talvoria.study.mode.AIFreeTimesBean;
import com.talvoria.study.mode.ZhuGuanAllBean;
import com.talvoria.study.widget.SlidingUpLayout;
import com.talvoria.study.widget.SubjectPayDialog;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.pictureutils.PictureChoiceCallBack;
import com.talvoria.utils.pictureutils.PictureOpenCameraUtils;
import com.talvoria.utils.pictureutils.PictureOpenGalleryUtils;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.talvoria.utils.uploadutils.db.daomanager.TaskDaoManager;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;
import com.talvoria.utils.uploadutils.upload.UploadUtil;
import com.talvoria.utils.uploadutils.upload.upload.UploadManager;
import com.talvoria.utils.uploadutils.upload.upload.UploadTask;
import com.talvoria.widget.ChoicePhotoDialog;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhuguantiDetailFragment extends BaseZhuGuanTiFragment {

    /**
     * String posted on EventBus to make every registered page of this type reload its detail;
     * wxPayFail compares incoming strings against it.
     */
    public static final String REFRESH_SUBJECTIVE = "zhuguanti_refresh";
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * Kept in a field so the camera, gallery and cancel callbacks created in addPhoto can dismiss
     * the same dialog instance they belong to.
     */
    private ChoicePhotoDialog choicPhotoDialog;
    //stem题干
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.recyclerViewMyAns)
    RecyclerView recyclerViewMyAns;
    /**
     * Question id taken from the fragment arguments; it is sent as "id" to the detail, submit, pay
     * and free-times requests.
     */
    private String id;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rbAddPhoto)
    RadioButton rbAddPhoto;
    @BindView(R.id.rbAddText)
    RadioButton rbAddText;
    @BindView(R.id.ed)
    MyXEditText ed;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    //答案
    @BindView(R.id.wevViewDaan)
    WebView wevViewDaan;

    @BindView(R.id.tvAnsTime)
    TextView tvAnsTime;
    @BindView(R.id.flNoVipRemind)
    FrameLayout flNoVipRemind;
    @BindView(R.id.cl_need_vip_bg)
    ConstraintLayout clNeedVipBg;
    @BindView(R.id.tvRemind)
    TextView tvRemind;
    @BindView(R.id.ivOpenVip)
    ImageView ivOpenVip;
    @BindView(R.id.sliding_layout)
    SlidingUpLayout slidingUpLayout;
    @BindView(R.id.tv_answer_again)
    TextView tvAnswerAgain;
    @BindView(R.id.ll_div_answer)
    LinearLayout llDivAnswer;
    private static final String TAG = "ZhuguantiDetailFragment";

    /**
     * Read-only grid for the photos of an answer already stored on the server, filled from
     * subjective_tk_do_log.photos in getDetail.
     */
    private BaseQuickAdapter<LocalMedia, BaseViewHolder> listMyDaanAdapter;
    /**
     * Editable grid for draft photos, capped at 9; its list mirrors the upload task rows, and each
     * entry's upload URL is sent on submit.
     */
    private PictureAddUpLoadAdapter picAdapter;
    /**
     * Second id from the arguments, sent only as "stc_id" in the detail request.
     */
    private String stc_id;
    /**
     * Collapsed height of the sliding answer panel, converted from 50dp once when the class is
     * initialised, so it follows the density at that moment.
     */
    public static final int DEFAULT_SLIDE_MENU_HEIGHT = ConvertUtils.dp2px(50);
    @BindView(R.id.ll)
    LinearLayout ll;
    private String wid;
    /**
     * Comma-joined upload URLs built in the submit click and read by submit(2) as the "photos"
     * parameter; it is set just before that call.
     */
    private String urls;
    /**
     * Read from the host activity's intent in init; it switches the detail and submit endpoints,
     * drops "ver" from payment requests, and hides the answer-again and AI buttons.
     */
    private boolean fromOldWay = false;
    /**
     * Opened for the member center from the VIP dialog; a RESULT_OK return reloads the detail so
     * the new vip value decides whether the answer can be shown.
     */
    private final ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        getDetail();
                    }
                }
            });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhuguanti_detail;
    }

    /**
     * Stores both ids in the argument bundle so they survive fragment recreation; init reads them
     * back under the same keys.
     */
    public static final ZhuguantiDetailFragment getInstance(String stc_id, String id) {

        ZhuguantiDetailFragment fragment = new ZhuguantiDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("stc_id", stc_id);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void init() {
        // getArguments is only non-null for instances built through getInstance, so init assumes
        // that path.
        stc_id = getArguments().getString("stc_id");
        id = getArguments().getString("id");
        fromOldWay = getActivity().getIntent().getBooleanExtra("from_old_way", false);
        // The stem WebView is revealed 50ms after a page finishes, then the saved font level is
        // pushed into the page through its switchFontSize script.
        Util.initWebView(mContext, webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                    }
                }, 50);
                // The stored level defaults to 1 and is shifted by one before use, so a user who
                // never changed it sends '2' to the page.
                int index = SharePrefenceUtils.with(mContext).readInt("font_news_textsize", 1) + 1;
                String str = "javascript:switchFontSize('" + index + "')";
                webView.evaluateJavascript(str, null);
            }
        });
        // The answer WebView gets the same font handling but no delayed reveal, because its
        // visibility is driven by the VIP logic in getDetail and the open button.
        Util.initWebView(mContext, wevViewDaan);
        wevViewDaan.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                int index = SharePrefenceUtils.with(mContext).readInt("font_news_textsize", 1) + 1;
                String str = "javascript:switchFontSize('" + index + "')";
                wevViewDaan.evaluateJavascript(str, null);
            }
        });
        initView();


    }

    /**
     * Wires the record button, both photo grids and the text watcher; it runs from init, before
     * any detail has loaded.
     */
    private void initView() {

        // The record list needs the loaded detail's own id as "skt_id", so taps before the first
        // load are ignored.
        tvAnswerRecord.setOnClickListener(v -> {
            if (zhuGuanAllBean == null) {
                return;
            }
            QTPointUtil.getInstance().discussPgLog(zhuGuanAllBean.data.id);
            startActivity(new Intent(mContext, AnswerRecordDetailActivity.class)
                    .putExtra("from_old_way", fromOldWay)
                    .putExtra("id", id).putExtra("skt_id", zhuGuanAllBean.data.id));
        });

        // Tells the sliding panel whether a navigation bar takes space, so its travel range can
        // account for it.
        slidingUpLayout.setHasNavigationBar(BarUtils.isNavBarVisible(mActivity));


        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Tapping the add cell goes straight to addPhoto once the user has hidden the explanation
        // popup; otherwise the popup is shown and its confirm button opens the picker.
        picAdapter = new PictureAddUpLoadAdapter(mContext, 9, new PictureAddUpLoadAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Taps closer than 50ms apart are dropped so a double tap does not open two
                // pickers or popups.
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                if (DescOfAnswerOncePopup.isHideNextTime(mContext)) {
                    addPhoto();
                } else {
                    DescOfAnswerOncePopup popup = new DescOfAnswerOncePopup(mContext);
                    popup.setConfirmListener(() -> ZhuguantiDetailFragment.this.addPhoto());
                    popup.showAtLocation(view.getRootView(), Gravity.NO_GRAVITY, 0, 0);
                }
            }

            // Removing a draft photo may empty the draft, so pager swiping is re-evaluated.
            public void deleteClickListener() {
                setCanScrollable();
            }
        });
        picAdapter.setOnItemClickListener(new PictureAddUpLoadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview entries are rebuilt from each draft item's getUrl, and position indexes
                // straight into that list, so it matches the tapped cell.
                if (picAdapter.list.size() > 0) {
                    ArrayList<LocalMedia> medias = new ArrayList<>();
                    for (int i = 0; i < picAdapter.list.size(); i++) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(picAdapter.list.get(i).getUrl());
                        medias.add(media);
                    }
                    PicturePreUtils.toPre(ZhuguantiDetailFragment.this, position, medias);
                }
            }
        });
        recyclerView.setAdapter(picAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(5), true));
        //服务器返回的数据的图片
        recyclerViewMyAns.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Server photos are loaded from each LocalMedia's real path, with the same square
        // placeholder shown while loading and on error.
        listMyDaanAdapter = new BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_img, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, LocalMedia localMedia) {
                ImageView iv = baseViewHolder.getView(R.id.iv);
                GlideUtils.glideLoader(mContext, localMedia.getRealPath(), R.mipmap.iv_zhanwei_square, R.mipmap.iv_zhanwei_square, iv);
            }
        };
        recyclerViewMyAns.setAdapter(listMyDaanAdapter);
        listMyDaanAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Preview paths come from getRealPath, the same value getDetail stores in both
                // path fields, so the preview opens the image shown in the grid.
                ArrayList<LocalMedia> medias = new ArrayList<>();
                for (int i = 0; i < listMyDaanAdapter.getData().size(); i++) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(listMyDaanAdapter.getData().get(i).getRealPath());
                    medias.add(media);
                }
                PicturePreUtils.toPre(ZhuguantiDetailFragment.this, position, medias);
            }
        });
        // Each keystroke re-checks whether a draft exists, so typing the first character locks
        // swiping and clearing the text unlocks it.
        ed.setOnXTextChangeListener(new MyXEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据输入内容设置能否滑动
                setCanScrollable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Seeds logId from the host intent; later it is overwritten by submit, toAICorrect and
        // requestAipg, and getDetail and getAIpgParams send whatever it holds.
        logId = getActivity().getIntent().getStringExtra("log_id");

    }

    /**
     * Swiping is allowed when an answer is already stored, or when the draft has no photos and
     * empty text. Any draft content locks it, since leaving the page runs resetViews and drops the
     * draft. Nothing changes before the first load or when the host activity is unset.
     */
    private void setCanScrollable() {
        if (zhuGuanAllBean == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (mZhuGuanActivity == null) {
            return;
        }
        if (zhuGuanAllBean.data.subjective_tk_do_log != null) {
            mZhuGuanActivity.setViewPagerScrollable(true);
        } else {
            // For example, one picked photo with an empty editor locks swiping, because only the
            // fully empty draft unlocks it.
            if (picAdapter.list.size() == 0 && TextUtils.isEmpty(ed.getTextEx())) {
                mZhuGuanActivity.setViewPagerScrollable(true);
            } else {
                mZhuGuanActivity.setViewPagerScrollable(false);
            }
        }
    }

    @Override
    protected void addListeners() {
        // The error state's reload button simply repeats the detail request with the current
        // parameters.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int tag) {
                getDetail();
            }
        });
        slidingUpLayout.setMinHeight(DEFAULT_SLIDE_MENU_HEIGHT);
        slidingUpLayout.setMoveListener(new SlidingUpLayout.MoveListener() {
            @Override
            public void srollY(int y, int dy) {
                int[] location = new int[2];
                webView.getLocationInWindow(location);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.setMargins(0, ConvertUtils.dp2px(15), 0, ScreenUtils.getAppScreenHeight() - y);
                webView.setLayoutParams(layoutParams);
            }
        });
        // Only visibility changes here; the hidden mode's draft photos or text stay in place,
        // while submit reads only the checked mode.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbAddPhoto) {
                    recyclerView.setVisibility(View.VISIBLE);
                    ed.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    ed.setVisibility(View.VISIBLE);
                }
            }
        });

        //再次作答
        tvAnswerAgain.setOnClickListener(v -> {
            // A second tap within 1000ms is ignored so the layout reset cannot run twice on a
            // quick double tap.
            if (FastClickUtil.isFastClickTime(1000)) {
                return;
            }
            if (zhuGuanAllBean == null) {
                return;
            }
            QTPointUtil.getInstance().discussPgSubmitAgain(zhuGuanAllBean.data.id);
            execAnswerAgain();
        });

        //ai批改
        tvAiCorrect.setOnClickListener(v -> {
            // toAICorrect does its own null checks, so no guard is needed here.
            toAICorrect();
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same 1000ms guard keeps a double tap from sending two submissions or opening
                // two pay dialogs.
                if (FastClickUtil.isFastClickTime(1000)) {
                    return;
                }
                if (zhuGuanAllBean == null) {
                    return;
                }

                // With no stored answer the button submits. Photo mode needs at least one draft
                // photo and every photo's upload URL filled; text mode needs at least 100
                // characters, as counted by String.length. submit(2) sends photos and submit(1)
                // sends text.
                if (zhuGuanAllBean.data.subjective_tk_do_log == null) {
                    QTPointUtil.getInstance().discussPgSubmit(zhuGuanAllBean.data.id);
                    if (rg.getCheckedRadioButtonId() == R.id.rbAddPhoto) {
                        ArrayList<String> photoList = new ArrayList<>();
                        for (int i = 0; i < picAdapter.list.size(); i++) {
                            photoList.add(picAdapter.list.get(i).getUploadUrl());
                        }
                        urls = Util.listToString(photoList, ",");
                        if (TextUtils.isEmpty(urls)) {
                            showToast("请上传图片");
                            return;
                        }

                        for (int i = 0; i < picAdapter.list.size(); i++) {
                            if (TextUtils.isEmpty(picAdapter.list.get(i).getUploadUrl())) {
                                showToast("图片上传错误，点击重试");
                                return;
                            }
                        }
                        submit(2);
                    } else {
                        if (TextUtils.isEmpty(ed.getTextEx())) {
                            showToast("请输入内容");
                            return;
                        }
                        // length counts UTF-16 units of the editor text, so 99 characters is
                        // rejected and 100 passes.
                        if (ed.getTextEx().length() < 100) {
                            showToast("输入内容不足100字");
                            return;
                        }
                        submit(1);
                    }

                } else if (zhuGuanAllBean.data.subjective_tk_do_log != null && zhuGuanAllBean.data.order == 0) {
                    // An answer exists but no teacher correction is ordered yet, so the button
                    // opens the pay dialog. Type 1 maps to "ali" and any other value to "wx".
                    QTPointUtil.getInstance().discussPgApply(zhuGuanAllBean.data.id);
                    subjectPayDialog = new SubjectPayDialog(mActivity, zhuGuanAllBean.data, new SubjectPayDialog.PayCallBackListener() {
                        @Override
                        public void pay(int type) {
                            QTPointUtil.getInstance().discussPgPayConfirm(zhuGuanAllBean.data.id, type == 1 ? "ali" : "wx");
                            subjectPayDialog.dismiss();
                            toPay(type == 1 ? "ali" : "wx");
                        }
                    });
                    subjectPayDialog.show();
                    PointRecordUtil.zhuguanPiGai();
                } else if (zhuGuanAllBean.data.order == 1) {
                    // Correction already ordered: states 3 and 1 only show a toast, and state 2
                    // opens the stored answer's review screen using the log id. Other states do
                    // nothing.
                    if (zhuGuanAllBean.data.correct_state == 3) {
                        showToast("老师将在24小时内批阅，请耐心等待~");
                    } else if (zhuGuanAllBean.data.correct_state == 1) {
                        showToast("老师批改中~");
                    } else if (zhuGuanAllBean.data.correct_state == 2) {
                        startActivity(new Intent(mContext, ZhuguanMyAnswerActivity.class)
                                .putExtra("from_old_way", fromOldWay)
                                .putExtra("id", zhuGuanAllBean.data.subjective_tk_do_log.id));
                    }
                }
            }
        });
        ivOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vip 1 or 3 lets the hidden answer WebView be revealed in place. Any other value
                // shows the dialog, and only its second button opens the member center through the
                // launcher that reloads on return.
                if (zhuGuanAllBean == null) {
                    return;
                }
                QTPointUtil.getInstance().discussPgVip(zhuGuanAllBean.data.id);
                if (zhuGuanAllBean.data.vip == 1 || zhuGuanAllBean.data.vip == 3) {
                    flNoVipRemind.setVisibility(View.GONE);
                    wevViewDaan.setVisibility(View.VISIBLE);
                } else {
                    twoButtonDialog = new TwoButtonDialog(mContext, "VIP用户才能查看答案", "我知道了", "去开通", new TwoButtonDialog.OprateListener() {
                        @Override
                        public void iKnow(boolean showVipCard) {
                            twoButtonDialog.dismiss();
                            if (showVipCard) {
                                intentActivityResultLauncher.launch(new Intent(mContext, MemberCenterActivity.class));
                            }
                        }
                    });
                    twoButtonDialog.show();
                }
            }
        });
        clNeedVipBg.setOnClickListener(v -> {
            // 拦截点击事件
        });
        tvSolveSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking call needs the loaded id, but the free-times request is sent even
                // before any detail has loaded, since it only needs the question id.
                if (zhuGuanAllBean != null) {
                    QTPointUtil.getInstance().discussPgTodo(zhuGuanAllBean.data.id);
                }
                toSolveQuestion();
            }
        });
    }

    /**
     * Last visibility reported to setUserVisibleHint; onViewCreated reads it because the hint can
     * arrive before the view exists.
     */
    private boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Leaving view with a created view clears the draft and cancels uploads. Becoming visible
        // pushes the loaded data back to the host activity, which has to be a ZhuGuanTiActivity on
        // this path, since neighbouring pages overwrite it.
        if (!isVisibleToUser && viewCreated) {
            resetViews();
        } else if (mContext != null && isVisibleToUser) {
            //可见的时候，重新设置数据源
            if (viewCreated && zhuGuanAllBean != null) {
                ((ZhuGuanTiActivity) mContext).setZhuGuanData(zhuGuanAllBean.data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This start call pairs with the stop call in onPause, so the two always bracket the time
        // the page is resumed.
        QTPointUtil.discussPgStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        QTPointUtil.discussPgStop();
    }

    /**
     * Offers the member center when free attempts have run out; the second choice does nothing in
     * this class.
     */
    private void showNeedVipDialog() {
        NeedSvipDialog dialog = new NeedSvipDialog(mContext);
        dialog.setOnActionListener(new NeedSvipDialog.OnActionListener() {
            @Override
            public void onOpenSvip() {
                ActivityUtils.startActivity(MemberCenterActivity.class);
                QTPointUtil.getInstance().discussFreeToVip();
            }

            @Override
            public void onDoQuestion() {
            }
        });
        dialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set before the check so resetViews and later hint changes know the bound
        // views can be touched; onDestroyView clears it again.
        viewCreated = true;
        if (isVisibleToUser) {
            resetViews();
        }
    }

    private boolean viewCreated;

    @Override
    protected void lazyInit() {
        // The detail is only fetched on the first lazy init; later ones reuse the loaded bean, and
        // refreshes go through getDetail directly.
        if (zhuGuanAllBean == null) {
            getDetail();
        }
    }

    /**
     * 去支付
     *
     * @param type
     */
    private void toPay(String type) {
        // Builds a signed order request for teacher correction. It needs a stored answer, because
        // the log id comes from subjective_tk_do_log.
        loadingDialog.show();
        Map map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("id", String.valueOf(id));
        map.put("log_id", zhuGuanAllBean.data.subjective_tk_do_log.id);
        map.put("pay_type", type);
        // "ver" is added only on the new flow, unlike submit, which always sends it.
        if (!fromOldWay) {
            map.put("ver", "2");
        }
        // The sign is computed over the map after every other entry is in, so anything added after
        // this line would not be covered by it.
        map.put("sign", SignUtil.sign(map, mContext));
        OkGo.<String>post(Url.MY_PAY_TK)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // Status 1 carries a pay payload parsed by pay type. The "ali" payload is
                        // handed to AlipayUtil with this class's handler, and the "wx" payload
                        // goes to setWxPay.
                        if (baseMode.status == 1) {
                            if (type.equals("ali")) {
                                OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);

                                payByzfb(handler, orderResponse.data.pay);
                            } else if (type.equals("wx")) {
                                OrderWxResponse orderWxResponse = GsonFactory.getSingletonGson().fromJson(s, OrderWxResponse.class);
                                setWxPay(orderWxResponse.data.pay);
                            }

                        } else if (baseMode.status == -1 && "购买成功".equals(baseMode.msg)) {
                            // A -1 status with this exact message means the order needed no
                            // payment. Sending 9000 to the handler makes it post "wxPaySuccess",
                            // so the same refresh path as a finished payment runs.
                            showToast("购买成功");
                            //直接参考微信返回方式
                            handler.sendEmptyMessage(9000);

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

    @BindView(R.id.tv_answer_record)
    TextView tvAnswerRecord;
    public ZhuGuanAllBean zhuGuanAllBean;
    @BindView(R.id.tv_ai_correct)
    TextView tvAiCorrect;
    //<editor-fold desc="AI批改">
    private TwoButtonDialog twoButtonDialog;
    private String logId;
    private SubjectPayDialog subjectPayDialog;
    @BindView(R.id.tv_solve_sure)
    TextView tvSolveSure;
    @BindView(R.id.tv_times_status)
    TextView tvTimesStatus;
    @BindView(R.id.fl_need_vip)
    FrameLayout flNeedVip;
    /**
     * Opened for the AI result screen; whatever result comes back, the star feedback dialog is
     * shown for the logId held when it returns.
     */
    private ActivityResultLauncher<Intent> showStarDialogLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    showStarDialog(logId);
                }
            });

    /**
     * Routes on the stored answer's aipg state: 0 asks to spend beans, 1 and 3 open the
     * in-progress screen, and 2 opens the result screen through the launcher that shows the rating
     * dialog on return. Any other value does nothing. logId is refreshed first so each path uses
     * the current answer.
     */
    private void toAICorrect() {
        if (zhuGuanAllBean == null || zhuGuanAllBean.data == null) {
            return;
        }
        ZhuGuanAllBean.DataBean.SubjectiveTKlOGBean subjectiveTKlOGBean = zhuGuanAllBean.data.subjective_tk_do_log;
        if (subjectiveTKlOGBean == null) {
            return;
        }
        logId = subjectiveTKlOGBean.id;
        Intent intent = new Intent();
        switch (subjectiveTKlOGBean.aipg) {
            case 0:
                showConsumeDialog();
                QTPointUtil.getInstance().discussPgAiApply(zhuGuanAllBean.data.id);
                break;
            case 1:
                intent.setClass(mContext, AICorrectingActivity.class);
                intent.putExtra("id", logId);
                startActivity(intent);
                QTPointUtil.getInstance().discussPgAiResultIng(zhuGuanAllBean.data.id);
                break;
            case 2:
                intent.setClass(mContext, AICorrectDetailActivity.class);
                intent.putExtra("id", logId);
                intent.putExtra("study_id", id);
                showStarDialogLauncher.launch(intent);
                QTPointUtil.getInstance().discussPgAiResult(zhuGuanAllBean.data.id);
                break;
            case 3:
                intent.setClass(mContext, AICorrectingActivity.class);
                intent.putExtra("id", logId);
                startActivity(intent);
                break;
        }
    }


    /**
     * 金豆信息
     *
     * @param bottomDialog true = 底部弹框
     */
    private void getBeansData(boolean bottomDialog) {
        // Fetches the user's bean balance and cost. With bottomDialog true it opens the bottom
        // dialog with those numbers; with false it opens the plain confirm dialog, which does not
        // use them. Errors are only shown as a toast or logged.
        OkGo.<String>post(Url.AI_BEANS)
                .tag(this)
                .params(ParamsUtils.getBaseParams(mContext))
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (baseMode == null) {
                                return;
                            }
                            if (baseMode.status == 1) {
                                // The TypeToken keeps the generic argument, so Gson fills data as
                                // AIBeansInfo rather than a plain map.
                                Type type = new TypeToken<BaseBean<AIBeansInfo>>() {
                                }.getType();
                                AIBeansInfo data = GsonFactory.getSingletonGson().<BaseBean<AIBeansInfo>>fromJson(s, type).data;
                                if (data == null) {
                                    return;
                                }
                                if (bottomDialog) {
                                    showConsumeBottomDialog(data);
                                } else {
                                    showConsumeDialog();
                                }
                            } else {
                                showToast(baseMode.msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 底部任务弹框
     *
     * @param aiBeansInfo
     */
    private void showConsumeBottomDialog(AIBeansInfo aiBeansInfo) {
        // The first callback starts AI correction and passes its own dialog, so requestAipg can
        // close it only after the server accepts. The second pays and then closes.
        AIConsumeDialog dialog = new AIConsumeDialog(mContext, aiBeansInfo.beans, aiBeansInfo.consume, aIConsumeDialog -> {
            QTPointUtil.getInstance().discussCorrectAi();
            requestAipg(aIConsumeDialog);
        }, (type, dialog1) -> {
            toPay(type);
            dialog1.dismiss();
        });
        // The teacher-correction section inside the bottom dialog reuses the pay flow: type 1
        // becomes "ali", anything else "wx", and the dialog closes before toPay starts.
        dialog.setMspgData(zhuGuanAllBean.data, new SubjectPayDialog.PayCallBackListener() {
            @Override
            public void pay(int type) {
                String payType = type == 1 ? "ali" : "wx";
                QTPointUtil.getInstance().discussCorrectTeacher(payType);
                QTPointUtil.getInstance().discussPgPayConfirm(zhuGuanAllBean.data.id, payType);
                dialog.dismiss();
                toPay(payType);
            }
        });
        dialog.setOnRechargeListener(() -> {
            QTPointUtil.getInstance().discussCorrectBean();
        });
        dialog.show();
    }


    /**
     * 消耗弹框
     */
    private void showConsumeDialog() {
        // Confirming starts AI correction with no dialog to close, so requestAipg skips the
        // dismiss step.
        AIBeanConsumeDialog dialog = new AIBeanConsumeDialog(mContext);
        dialog.setOnConfirmListener(new AIBeanConsumeDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestAipg(null);
            }
        });
        dialog.setOnRechargeListener(() -> QTPointUtil.getInstance().discussConsumeRech("1"));
        dialog.show();
    }

    /**
     * 批改星级弹框
     */
    private void showStarDialog(String logId) {
        // The rating dialog is shown only while the fragment still has a context, since the
        // launcher result can arrive after detachment.
        if (mContext == null) {
            return;
        }
        AIStarFeedbackDialog dialog = new AIStarFeedbackDialog(mContext, logId);
        dialog.show();
    }

    /**
     * 支付宝
     *
     * @param handler
     * @param data
     */
    private void payByzfb(Handler handler, String data) {

        // AlipayUtil receives the handler, and any message it sends there is turned into an
        // EventBus result by handleMessage.
        new AlipayUtil(mActivity, data, handler);
    }

    /**
     * Only a message whose what is 9000 counts as success; every other value posts "wxPayFail".
     * Both strings are handled by this class's own subscriber.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what != 9000) {
                EventBus.getDefault().post("wxPayFail");
            } else {
                EventBus.getDefault().post("wxPaySuccess");
            }
        }
    };

    /**
     * 微信
     *
     * @param wxpay_order
     */
    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {
        // Sends a payment request through the WeChat SDK built from the server's order fields. A
        // null order does nothing, so the loading dialog is then only closed by a later pay event.
        if (wxpay_order != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            api.registerApp(App.wxAppID);
            PayReq req = new PayReq();
            req.appId = wxpay_order.appid;
            req.partnerId = wxpay_order.partnerid;
            req.prepayId = wxpay_order.prepayid;
            req.nonceStr = wxpay_order.noncestr;
            req.timeStamp = wxpay_order.timestamp;
            // The package value is the fixed literal the SDK payment request takes, not a field
            // from the order.
            req.packageValue = "Sign=WXPay";
            req.sign = wxpay_order.sign;

            api.sendReq(req);
        }
    }

    //</editor-fold>

    //提交
    private void submit(int type) {
        // Posts the answer, with photos for type 2 and text otherwise, plus the optional "wid"
        // from the host intent and a sign computed last over the map.
        String submitUrl = fromOldWay ? Url.TM_ANSWER : Url.AI_TM_ANSWER;
        loadingDialog.show();
        Map map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("id", String.valueOf(id));
        if (type == 2) {
            map.put("photos", urls);
        } else {
            map.put("answer", ed.getTextEx());
        }
        // This local shadows the field of the same name; the value sent comes from the host intent
        // at submit time.
        String wid = mActivity.getIntent().getStringExtra("wid");
        if (!TextUtils.isEmpty(wid)) {
            map.put("wid", wid);
        }
        map.put("zt_type", String.valueOf(type));
        map.put("ver", "2");
        map.put("sign", SignUtil.sign(map, mContext));
        OkGo.<String>post(submitUrl)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            SubjectSubmit subjectSubmit = GsonFactory.getSingletonGson().fromJson(s, SubjectSubmit.class);
                            if (subjectSubmit.getStatus() == 1) {
                                showToast(Util.isEmptyString(subjectSubmit.getMsg()));
                                // The new log id is stored before the refresh, so getDetail sends
                                // it as log_id and getAIpgParams targets this answer.
                                logId = subjectSubmit.getData().getId();
                                //刷新详情
                                getDetail();
                                //获取豆子
                                getBeansData(true);

                                //清空服务器上传缓存数据库
                                List<TaskEntity> taskEntities = TaskDaoManager.instance().getAll();
                                // Every upload task row is deleted by id once the answer is
                                // accepted, so the next draft starts from an empty table.
                                for (int i = 0; i < taskEntities.size(); i++) {
                                    TaskDaoManager.instance().deleteById(taskEntities.get(i).getTaskId());
                                }
                                // Returns the mode toggle to photo so the next answer starts in
                                // the default mode.
                                rg.check(R.id.rbAddPhoto);
                            } else {
                                showToast(subjectSubmit.getMsg());
                                // On rejection the loading dialog is closed here; the success path
                                // leaves it to the follow-up requests that share it.
                                loadingDialog.dismiss();
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    //选择图片
    private void addPhoto() {
        // Camera and gallery results both go to dealWithPhotoResult. Each picker closes the
        // chooser right after it opens, and cancelling either picker leaves the draft unchanged.
        choicPhotoDialog = new ChoicePhotoDialog(mContext, new ChoicePhotoDialog.CallBackListener() {
            @Override
            public void takePhoto() {
                // 打开相机
                PictureOpenCameraUtils.openCamera(ZhuguantiDetailFragment.this, new PictureChoiceCallBack() {
                    @Override
                    public void result(ArrayList<String> result) {
                        dealWithPhotoResult(result);
                    }

                    @Override
                    public void cancle() {

                    }
                });
                choicPhotoDialog.dismiss();
            }

            @Override
            public void choicePhoto() {
                // The gallery limit is what remains of the 9 slots: with 4 draft photos the user
                // may pick at most 5 more.
                PictureOpenGalleryUtils.openGallery(ZhuguantiDetailFragment.this, new PictureChoiceCallBack() {
                    @Override
                    public void result(ArrayList<String> result) {
                        dealWithPhotoResult(result);
                    }

                    @Override
                    public void cancle() {

                    }
                }, 9 - ZhuguantiDetailFragment.this.picAdapter.list.size());
                choicPhotoDialog.dismiss();
            }

            @Override
            public void cancle() {
                choicPhotoDialog.dismiss();
            }
        });
        choicPhotoDialog.show();
    }

    /**
     * 再次作答 状态
     */
    private void execAnswerAgain() {
        tvAnsTime.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerViewMyAns.setVisibility(View.GONE);
        tvAnswer.setVisibility(View.GONE);
        ed.setVisibility(View.GONE);
        ed.setFocusable(true);
        ed.setFocusableInTouchMode(true);
        tvSubmit.setText("提交");
        tvAnswerAgain.setVisibility(View.GONE);
        tvAiCorrect.setVisibility(View.GONE);
        tvSubmit.setBackground(mContext.getDrawable(R.drawable.drawable_mainblue_20r));
        rg.setVisibility(View.VISIBLE);
        // Nulling the log is what sends the next submit tap into the submit branch instead of the
        // pay and correction branches.
        zhuGuanAllBean.data.subjective_tk_do_log = null;
    }

    /**
     * Picked paths are queued as upload tasks, then the grid is rebuilt from every task row in the
     * table rather than only the new ones.
     */
    private void dealWithPhotoResult(List<String> result) {
        if (result != null && result.size() > 0) {
            //本地上传
            //1- 数据库添加任务
            UploadUtil.addUploadTask(111, 1, result);
            //2-更新
            List<TaskEntity> reportTaskEntities = TaskDaoManager.instance().getAll();
            picAdapter.replaceData(reportTaskEntities);
        }
        // Runs even when nothing was picked, so a cancelled pick still re-evaluates swiping.
        setCanScrollable();
    }

    //题目详情
    private void getDetail() {
        // The old flow and the new flow use different endpoints; both get "ver" 2 and type "0".
        String detaailUrl = fromOldWay ? Url.STUDY_TM_DETAILS : Url.AI_STUDY_TM_DETAILS;
        // "source" is added only when the host intent says the page was opened from a record;
        // "log_id" is added only once a log id is known.
        boolean fromRecod = getActivity().getIntent().getExtras().getBoolean("from_record", false);
        ldl.setStatus(LoadDataLayout.LOADING);
        Map map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("id", Util.isEmptyString(id));
        map.put("stc_id", Util.isEmptyString(stc_id));
        map.put("type", String.valueOf(0));
        map.put("ver", "2");
        if (fromRecod) {
            map.put("source", "1");
        }
        if (!TextUtils.isEmpty(logId)) {
            map.put("log_id", logId);
        }
        // As in the other requests, the sign is added last so it covers every entry above.
        map.put("sign", SignUtil.sign(map, mContext));


        OkGo.<String>post(detaailUrl)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            // Status 1 stores the bean and renders the page. Any other status, or
                            // a parse or render exception, switches the load layout to its error
                            // state, from which reload repeats this request.
                            if (baseMode.status == 1) {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                zhuGuanAllBean = GsonFactory.getSingletonGson().fromJson(s, ZhuGuanAllBean.class);
                                Util.webViewLoadData(zhuGuanAllBean.data.stem, webView);
                                Util.webViewLoadData(zhuGuanAllBean.data.stem_answer, wevViewDaan);
                                // The sliding panel's top limit is set to the stem container's y
                                // position in the window, measured after the content load is
                                // started.
                                int[] location = new int[2];
                                fl.getLocationInWindow(location);
                                slidingUpLayout.setTops(location[1]);
                                // The answer section is always shown on the old flow; on the new
                                // flow only when has_answer is 1.
                                if (fromOldWay) {
                                    llDivAnswer.setVisibility(View.VISIBLE);
                                } else {
                                    if (zhuGuanAllBean.data.has_answer == 1) {
                                        llDivAnswer.setVisibility(View.VISIBLE);
                                    } else {
                                        llDivAnswer.setVisibility(View.GONE);

                                    }
                                }
                                //权限判断，如果没权限就隐藏答案
                                if (zhuGuanAllBean.data.vip != 1 && zhuGuanAllBean.data.vip != 3) {
                                    // In both branches the answer WebView starts hidden behind the
                                    // reminder frame. Members (vip 1 or 3) get a look-answer
                                    // button that reveals it; others see the member text and an
                                    // open-VIP button.
                                    tvRemind.setText("会员专享内容");
                                    flNoVipRemind.setVisibility(View.VISIBLE);
                                    wevViewDaan.setVisibility(View.GONE);
                                    ivOpenVip.setImageResource(R.mipmap.ic_open_vip);
                                } else {
                                    tvRemind.setVisibility(View.GONE);
                                    ivOpenVip.setImageResource(R.mipmap.ic_look_ans);
                                    flNoVipRemind.setVisibility(View.VISIBLE);
                                    wevViewDaan.setVisibility(View.GONE);
                                }
                                // The record button appears only when more than one answer log
                                // exists; for example, a count of 1 hides it.
                                if (zhuGuanAllBean.data.tk_log_count >1){
                                    tvAnswerRecord.setVisibility(View.VISIBLE);
                                }else {
                                    tvAnswerRecord.setVisibility(View.GONE);
                                }
                                if (zhuGuanAllBean.data.subjective_tk_do_log == null) {
                                    tvAnsTime.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    recyclerViewMyAns.setVisibility(View.GONE);
                                    tvAnswer.setVisibility(View.GONE);
                                    ed.setVisibility(View.GONE);
                                    ed.setFocusable(true);
                                    ed.setFocusableInTouchMode(true);
                                    tvSubmit.setText("提交");
                                    tvAnswerAgain.setVisibility(View.GONE);
                                    tvAiCorrect.setVisibility(View.GONE);
                                    tvSubmit.setBackground(mContext.getDrawable(R.drawable.drawable_mainblue_20r));
                                    rg.setVisibility(View.VISIBLE);
                                } else {
                                    // A stored answer replaces any draft: photos and text are
                                    // cleared and swiping is re-evaluated, which unlocks it
                                    // because a log now exists.
                                    picAdapter.replaceData(new ArrayList<>());
                                    ed.setText("");
                                    setCanScrollable();
                                    tvAnsTime.setVisibility(View.VISIBLE);
                                    tvAnsTime.setText(String.format("答题时间：%s", zhuGuanAllBean.data.subjective_tk_do_log.add_time));
                                    tvSubmit.setBackground(mContext.getDrawable(R.drawable.drawable_red_gran_20r));
                                    // Answer-again and AI correction are offered only on the new
                                    // flow; the old flow keeps them hidden.
                                    if (!fromOldWay) {
                                        tvAnswerAgain.setVisibility(View.VISIBLE);
                                        tvAiCorrect.setVisibility(View.VISIBLE);
                                    }
                                    rg.setVisibility(View.GONE);
                                    // zt_type 2 shows the stored photos, each put in both path
                                    // fields because the grid loads the real path and the preview
                                    // reads it too. Any other zt_type shows the stored text.
                                    if (zhuGuanAllBean.data.subjective_tk_do_log.zt_type == 2) {
                                        recyclerView.setVisibility(View.GONE);
                                        recyclerViewMyAns.setVisibility(View.VISIBLE);
                                        tvAnswer.setVisibility(View.GONE);
                                        ed.setVisibility(View.GONE);
                                        List<LocalMedia> list = new ArrayList<>();
                                        List<String> photos = zhuGuanAllBean.data.subjective_tk_do_log.photos;
                                        for (int i = 0; i < photos.size(); i++) {
                                            LocalMedia media = new LocalMedia();
                                            media.setRealPath(photos.get(i));
                                            media.setPath(photos.get(i));
                                            list.add(media);
                                        }
                                        listMyDaanAdapter.setNewInstance(list);
                                    } else {
                                        tvAnswer.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                        recyclerViewMyAns.setVisibility(View.GONE);
                                        ed.setVisibility(View.GONE);
                                        tvAnswer.setText(Util.isEmptyString(zhuGuanAllBean.data.subjective_tk_do_log.answer));
                                    }

                                    // Button labels follow the same aipg states that toAICorrect
                                    // routes on; 2 and 3 share the result label.
                                    int aipg = zhuGuanAllBean.data.subjective_tk_do_log.aipg;
                                    switch (aipg) {
                                        case 0:
                                            tvAiCorrect.setText("AI批改");
                                            break;
                                        case 1:
                                            tvAiCorrect.setText("AI批改中");
                                            break;
                                        case 2:
                                        case 3:
                                            tvAiCorrect.setText("查看AI批改");
                                            break;
                                    }

                                    // The submit button's label follows correct_state, matching
                                    // the branches in its click handler; only state 0 switches
                                    // back to the blue background.
                                    if (zhuGuanAllBean.data.correct_state == 0) {
                                        tvSubmit.setText("名师批改");
                                        tvSubmit.setBackground(mContext.getDrawable(R.drawable.drawable_mainblue_20r));
                                    } else if (zhuGuanAllBean.data.correct_state == 1) {
                                        tvSubmit.setText("批阅中");

                                    } else if (zhuGuanAllBean.data.correct_state == 2) {
                                        tvSubmit.setText("查看批阅");
                                    } else if (zhuGuanAllBean.data.correct_state == 3) {
                                        tvSubmit.setText("等待批阅");
                                    }
                                }
                                // The free-attempt bar shows only for non-members with free-times
                                // data, as remaining/total, for example 3/5.
                                if (zhuGuanAllBean.data.total_free_times != null
                                        && zhuGuanAllBean.data.total_free_times.vip_state != 1
                                        && zhuGuanAllBean.data.total_free_times.vip_state != 3) {
                                    flNeedVip.setVisibility(View.VISIBLE);
                                    int free_times = zhuGuanAllBean.data.total_free_times.free_times;
                                    int free_total_times = zhuGuanAllBean.data.total_free_times.free_total_times;
                                    tvTimesStatus.setText(String.format("您的剩余做题数：%s/%s", free_times, free_total_times));
                                } else {
                                    flNeedVip.setVisibility(View.GONE);
                                }
                                // The host may be a different activity, so the cast failure is
                                // caught and only the hand-off of data is skipped.
                                try {
                                    ((ZhuGuanTiActivity) mContext).setZhuGuanData(zhuGuanAllBean.data);
                                } catch (ClassCastException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (Exception e) {
                            ldl.setStatus(LoadDataLayout.ERROR);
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
     * 创建解决问题参数
     *
     * @return
     */
    private HashMap<String, String> getSolveParams() {
        // Free-times parameters are the question id and type "0", wrapped by ParamsUtils into the
        // final request map.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", "0");
        HashMap<String, String> requestParams = ParamsUtils.getRequestParams(mContext, params);
        return requestParams;
    }

    /**
     * 创建AI批改参数
     *
     * @return
     */
    private HashMap<String, String> getAIpgParams() {
        // The AI request targets an answer by logId, so it must be set; toAICorrect sets it before
        // any path that leads here.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", logId);
        HashMap<String, String> requestParams = ParamsUtils.getRequestParams(mContext, params);
        return requestParams;
    }

    /**
     * 解决问题
     */
    private void toSolveQuestion() {
        // Spends one free attempt. is_lack 1 means none remain and opens the member dialog;
        // otherwise the bar is hidden and the host shows its share image, whichever of the two
        // known host types it is.
        String url = Url.CONSUME_FREE_TIMES;
        HashMap<String, String> params = getSolveParams();
        OkGo.<String>post(url).tag(this).params(params).execute(new DialogCallback(mContext, loadingDialog) {

            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                try {
                    BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (baseMode == null) {
                        return;
                    }
                    if (baseMode.status == 1) {
                        Type type = new TypeToken<BaseBean<AIFreeTimesBean>>() {
                        }.getType();
                        AIFreeTimesBean data = GsonFactory.getSingletonGson().<BaseBean<AIFreeTimesBean>>fromJson(s, type).data;
                        if (data.is_lack == 1) {
                            showNeedVipDialog();
                        } else {
                            flNeedVip.setVisibility(View.GONE);
                            if (getActivity() instanceof SubjecNewtActivity) {
                                ((SubjecNewtActivity) getActivity()).showShareImage();
                            } else if (getActivity() instanceof ZhuGuanTiActivity) {
                                ((ZhuGuanTiActivity) getActivity()).showShareImage();
                            }
                        }
                    } else {
                        String msg = baseMode.msg;
                        showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求AI批改
     */
    private void requestAipg(AIConsumeDialog aiDialog) {
        // On success the optional bottom dialog is closed, the detail reloads, and the in-progress
        // screen opens for the answer's log. Failures show the server message.
        loadingDialog.show();
        String url = Url.AIPG;
        HashMap<String, String> params = getAIpgParams();
        OkGo.<String>post(url).tag(this).params(params).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                try {
                    BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (baseMode == null) {
                        return;
                    }
                    if (baseMode.status == 1) {
                        if (aiDialog != null) {
                            aiDialog.dismiss();
                        }
                        //刷新详情
                        getDetail();
                        //跳转AI批改中
                        logId = zhuGuanAllBean.data.subjective_tk_do_log.id;
                        // logId comes from the bean held before the reload above finishes, since
                        // getDetail's response arrives later.
                        Intent intent = new Intent();
                        intent.setClass(mContext, AICorrectingActivity.class);
                        intent.putExtra("id", logId);
                        startActivity(intent);
                    } else {
                        String msg = baseMode.msg;
                        showToast(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    /**
     * Clears the draft, cancels every queued upload and removes its task row.
     */
    private void resetViews() {
        // Draft cleanup needs the host activity; before it is set nothing is cleared.
        if (mZhuGuanActivity == null) {
            return;
        }
        mZhuGuanActivity.setViewPagerScrollable(true);
        picAdapter.replaceData(new ArrayList<>());
        ed.setText("");
        // Each task row is looked up in UploadManager by its id and that upload is cancelled; row
        // deletion happens in submit after a successful answer.
        List<TaskEntity> taskEntities = TaskDaoManager.instance().getAll();
        for (int i = 0; i < taskEntities.size(); i++) {
            UploadTask uploadTask = UploadManager.getInstance().getTask(taskEntities.get(i).getTaskId());
            UploadManager.getInstance().cancelTask(uploadTask);
        }
    }

    /**
     * Runs on the posting thread for every String posted on EventBus. The loading dialog closes
     * first for any string, then a failure shows a toast, and a success or REFRESH_SUBJECTIVE
     * reloads the detail. Other strings only close the dialog.
     */
    @Subscribe
    public void wxPayFail(String s) {
        loadingDialog.dismiss();
        if ("wxPayFail".equals(s)) {
            showToast("订单支付失败");
        } else if ("wxPaySuccess".equals(s)) {
            getDetail();

        } else if (s.equals(REFRESH_SUBJECTIVE)) {
            getDetail();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending payment messages so none reach the handler after the view is gone;
        // viewCreated is reset so later hint changes skip view work.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        viewCreated = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(SubjectFontSize subjectFontSize) {
        // Runs on the main thread after a font size change and pushes the new level into both
        // WebViews. The level uses App.CONTEXT, and the null checks cover views that are no longer
        // bound.
        int index = SharePrefenceUtils.with(App.CONTEXT).readInt("font_news_textsize", 1) + 1;
        if (webView != null) {
            String str = "javascript:switchFontSize('" + index + "')";
            webView.evaluateJavascript(str, null);
        }
        if (wevViewDaan != null) {
            String str = "javascript:switchFontSize('" + index + "')";
            wevViewDaan.evaluateJavascript(str, null);
        }
    }
}
