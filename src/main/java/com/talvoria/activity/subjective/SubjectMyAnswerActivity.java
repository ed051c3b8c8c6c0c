/*
 * Shows a user's submitted answer to a subjective question and the state of its paid teacher
 * correction. It also lets the user order and pay for a correction, or open and download the
 * returned review file. getData fetches the record by the intent's id, fills the screen and stores
 * the record in data; every click handler reads data, which stays null until a load succeeds.
 * Ordering runs through SubjectPayDialog into toPay, which passes the server's order to AlipayUtil
 * or the WeChat SDK, and String events on EventBus reach wxPayFail, which reloads on success. The
 * activity registers on EventBus in initData and unregisters in onDestroy.
 */
package com.talvoria.activity.subjective;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.dialog.TwoButtonDialog;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.mode.SubjectMyAnswerBean;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.talvoria.widget.DrawLayout;
import com.talvoria.widget.PemissionFileDesPopUp;
import com.talvoria.widget.SubjectPayDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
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

/**
 * 查看批阅
 */

public class SubjectMyAnswerActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.tvDownLoad)
    TextView tvDownLoad;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llToCorrect)
    DrawLayout llToCorrect;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llteacherConment)
    LinearLayout llteacherConment;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.ivFileType)
    ImageView ivFileType;
    @BindView(R.id.tvFileName)
    TextView tvFileName;
    @BindView(R.id.cdFile)
    CardView cdFile;
    @BindView(R.id.cdText)
    CardView cdText;
    @BindView(R.id.tvFraction)
    TextView tvFraction;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    /**
     * Answer record id read from the intent; sent as id in every getData request.
     */
    private String id;
    /**
     * Most recently loaded record; null until the first successful load. While it is null, click
     * handlers return early and load failures show the ERROR state.
     */
    private SubjectMyAnswerBean.DataBean data;
    private static final String TAG = "SubjectMyAnswerActivity";
    /**
     * Grid adapter of photo URLs for photo answers; also the source list for the full-screen
     * preview.
     */
    private BaseQuickAdapter<String, BaseViewHolder> listAdapter;
    @BindView(R.id.tvContext)
    TextView tvContext;
    /**
     * Kept in a field so its own callback can dismiss it; subjectPayDialog below is kept for the
     * same reason.
     */
    private TwoButtonDialog twoButtonDialog;
    private SubjectPayDialog subjectPayDialog;
    /**
     * Read from the from_old_way extra. When false, getData and toPay add ver=2 to their requests;
     * the flag is also forwarded to SubjectAnswerActivity.
     */
    private boolean fromOldWay = false;

    @Override
    protected void initData() {
        // Both extras are read before getData runs, because the request depends on fromOldWay and
        // id.
        fromOldWay = getIntent().getBooleanExtra("from_old_way", false);
        // Registers for the String events handled by wxPayFail; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("查看批阅");
        viewDivide.setVisibility(View.GONE);
        id = getIntent().getStringExtra("id");
        getData();


        // Three-column grid of answer photos.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {
                ImageView view = baseViewHolder.getView(R.id.iv);

                GlideUtils.glideLoader(SubjectMyAnswerActivity.this, s, R.mipmap.iv_zhanwei_square, R.mipmap.iv_zhanwei_square, view);
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Builds a LocalMedia list from every URL in the adapter and opens the previewer
                // at the tapped index, so the user can move through all photos; with three photos,
                // tapping position 1 opens on the second.
                if (listAdapter.getData().size() > 0) {
                    ArrayList<LocalMedia> list = new ArrayList<>();
                    for (int j = 0; j < listAdapter.getData().size(); j++) {
                        LocalMedia s = new LocalMedia();
                        s.setPath(listAdapter.getData().get(j));
                        list.add(s);
                    }
                    PicturePreUtils.toPre(SubjectMyAnswerActivity.this, i, list);
                }
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View view, int status) {
                // Switches the layout to LOADING, then refetches.
                ldl.setStatus(LoadDataLayout.LOADING);
                getData();
            }
        });
    }

    @Override
    protected void setListener() {
        // The title-bar back posts the same SubjectActivity event as the hardware back key in
        // onKeyDown, then closes.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post("SubjectActivity");
                finish();
            }
        });
        tvDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that FastClickUtil flags as repeats, then requires a loaded record
                // with a non-null file URL before downloading.
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                if (data == null) {
                    return;
                }
                if (data.getFile_url() == null) {
                    return;
                }
                String file_name = data.getFile_name();
                downloadWord(data.getFile_url(), file_name);
            }
        });
        // Order-correction button. With no answer id the user is told to answer first; with order
        // 1 the tap does nothing; otherwise the pay dialog opens.
        llToCorrect.setClickListener(new DrawLayout.ClickListener() {
            @Override
            public void onClick() {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // The tap is counted as a statistics event before any branch, so taps that end in
                // the answer-first prompt are counted too.
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(SubjectMyAnswerActivity.this, "mingshipigai");
                if (TextUtils.isEmpty(data.getId())) {
                    twoButtonDialog = new TwoButtonDialog(SubjectMyAnswerActivity.this, "您要先答题，才能名师批改", "我知道了", "去答题", new TwoButtonDialog.OprateListener() {
                        @Override
                        public void iKnow(boolean isKnow) {
                            twoButtonDialog.dismiss();
                            if (isKnow) {
                                // Runs only when the dialog reports true. The answer screen takes
                                // the question id as an int, so stk_id is parsed here; fromOldWay
                                // is forwarded so that screen uses the same request version.
                                startActivity(new Intent(SubjectMyAnswerActivity.this, SubjectAnswerActivity.class).putExtra("from_old_way", fromOldWay).putExtra("id", Integer.parseInt(data.getStk_id())));
                            }
                        }
                    });
                    twoButtonDialog.show();
                } else {
                    // Order 1 is the case getData treats as already ordered, so no second payment
                    // starts.
                    if (data.getOrder() == 1) {
                        return;
                    }
                    subjectPayDialog = new SubjectPayDialog(SubjectMyAnswerActivity.this, data, new SubjectPayDialog.PayCallBackListener() {
                        @Override
                        public void pay(int payType) {
                            subjectPayDialog.dismiss();
                            // Pay type 1 maps to ali; every other value maps to wx.
                            toPay(payType == 1 ? "ali" : "wx");
                        }
                    });
                    subjectPayDialog.show();
                }

            }
        });
        cdFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                if (data == null) {
                    return;
                }
                if (TextUtils.isEmpty(
                        data.getFile_url())) {
                    return;
                }
                // Opens the review file in WebViewActivity through the preview URL that SignUtil
                // builds, with the file name as the page title.
                startActivity(new Intent(SubjectMyAnswerActivity.this, WebViewActivity.class)
                        .putExtra("url", SignUtil.getPreviewOnLine(data.getFile_url()))
                        .putExtra("title", Util.isEmptyString(data.getFile_name()))
                );
            }
        });
    }

    /**
     * Creates a correction order for the question (stk_id, not the answer id) and starts the
     * matching client payment. The loading dialog is dismissed in both callbacks; a response whose
     * status is not 1 ends with no message.
     */
    private void toPay(String payType) {
        loadingDialog.show();
        Map map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", data.getStk_id());
        map.put("pay_type", payType);
        if (!fromOldWay) {
            map.put("ver", "2");
        }
        // The sign is computed from the map as filled so far and is added last; a parameter put
        // after this line would be sent but not covered by the signature.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.MY_PAY_TK).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                // payType is the value captured from the pay dialog, so the response is parsed as
                // the order type that was requested.
                if (payType.equals("ali")) {
                    OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);
                    if (orderResponse.status == 1) {
                        // The order string goes to AlipayUtil together with handler, which turns
                        // result messages into wxPaySuccess or wxPayFail events.
                        payByzfb(handler, orderResponse.data.pay);
                    }
                } else if (payType.equals("wx")) {
                    OrderWxResponse orderWxResponse = GsonFactory.getSingletonGson().fromJson(s, OrderWxResponse.class);
                    if (orderWxResponse.status == 1) {
                        setWxPay(orderWxResponse.data.pay);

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
     * 支付处理
     */
    private void payByzfb(Handler handler, String aliPayParam) {
        new AlipayUtil(this, aliPayParam, handler);
    }

    /**
     * From Android 11 (API R) on, the download needs all-files access. If that is already granted
     * the download starts; otherwise a popup explains why and, on agree, opens the system settings
     * page for this package with request code 100. That path only opens settings and does not
     * start the download. On older versions XXPermissions requests WRITE_EXTERNAL_STORAGE, and the
     * download runs only when every requested permission is granted.
     */
    private void downloadWord(String url, String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // 已有所有文件访问权限
                toLoad(url, fileName);
            } else {
                new PemissionFileDesPopUp(SubjectMyAnswerActivity.this, "所有文件访问权限说明：用于文件下载、手机文档访问", new PemissionFileDesPopUp.PermissionAgree() {
                    @Override
                    public void agree() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        // The package URI points the settings screen at this app's own entry.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 100);
                    }
                }).showPopupWindow(0, 0);

            }
        } else {

            XXPermissions.with(this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                toLoad(url, fileName);
                            } else {
                                showToast("权限被拒绝，请在手机设置中授予sd文件卡读写权限");


                            }
                        }
                    });
        }

    }

    /**
     * Given to AlipayUtil in payByzfb. A message whose what is 9000 posts wxPaySuccess and any
     * other value posts wxPayFail; both are handled by the wxPayFail subscriber below.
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

    /**
     * Receives every String posted on the default EventBus, including this activity's own
     * SubjectActivity event, so any String dismisses the loading dialog. Only wxPayFail shows the
     * failure toast, and only wxPaySuccess reloads the record so the new order state shows.
     */
    @Subscribe
    public void wxPayFail(String type) {
        loadingDialog.dismiss();
        if ("wxPayFail".equals(type)) {
            showToast("订单支付失败");
        } else if ("wxPaySuccess".equals(type)) {
            getData();
        }
    }

    /**
     * Downloads url through OkGo's FileCallback under fileName, behind a non-cancelable loading
     * dialog with a download message. On success the saved file's absolute path is passed to
     * Util.scanFile; on error a failure toast shows.
     */
    private void toLoad(String url, String fileName) {
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("下载中");
        loadingDialog.show();
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback(fileName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // The toast uses only file.getName(); the folder prefix is fixed text.
                        showToast("文档保存到sdcard/Download/" + file.getName());
                        loadingDialog.dismiss();
                        Util.scanFile(SubjectMyAnswerActivity.this, file.getAbsolutePath());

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
     * Loads the answer record for id and lays out the screen. Status is read through BaseMode
     * first, and only status 1 parses the full SubjectMyAnswerBean and replaces data. The
     * DialogCallback is given loadingDialog along with the request.
     */
    private void getData() {
        loadingDialog.show();
        Map map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", id);
        if (!fromOldWay) {
            map.put("ver", "2");
        }
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.MY_ANSWER).tag(this).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                    SubjectMyAnswerBean subjectMyAnswerBean = GsonFactory.getSingletonGson().fromJson(s, SubjectMyAnswerBean.class);
                   data = subjectMyAnswerBean.getData();
                    if (data != null) {
                        tvTime.setText("答题时间：" + Util.isEmptyString(data.getAdd_time()));
                        // Answer type 2 shows the photo grid; any other type shows the text
                        // answer.
                        if (data.getZt_type() == 2) {
                            listAdapter.replaceData(data.getPhotos());
                            recyclerView.setVisibility(View.VISIBLE);
                            tvContext.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            tvContext.setVisibility(View.VISIBLE);
                            tvContext.setText(Util.isEmptyString(data.getAnswer()));
                        }
                        // Order 1 hides the order button and lets the correction status decide the
                        // rest; otherwise every review view is hidden and only the order button
                        // shows.
                        if (data.getOrder() == 1) {
                            llToCorrect.setVisibility(View.GONE);
                            // Correction status 1 shows the teacher section with the score. Review
                            // type "1" shows the text review card; any other type shows the file
                            // card.
                            if (data.getCorrect_status() == 1) {
                                //已完成
                                if (data.getReview_type().equals("1")) {
                                    tvStatus.setVisibility(View.GONE);
                                    cdText.setVisibility(View.VISIBLE);
                                    cdFile.setVisibility(View.GONE);
                                    tvText.setText(Util.isEmptyString(data.getReview_content()));
                                } else {
                                    tvStatus.setVisibility(View.GONE);
                                    cdText.setVisibility(View.GONE);
                                    cdFile.setVisibility(View.VISIBLE);
                                    tvFileName.setText(data.getFile_name());
                                    if (!TextUtils.isEmpty(data.getFile_url())) {
                                        // Picks the PDF icon when the URL contains .pdf anywhere,
                                        // for example .../r.pdf?x=1, and the Word icon otherwise;
                                        // with an empty URL the icon is left unchanged.
                                        ivFileType.setImageResource(data.getFile_url().contains(".pdf") ? R.mipmap.ic_pdf_icon : R.mipmap.ic_word_label);
                                    }

                                }
                                // The score gets the 分 suffix, so 85 becomes 85分.
                                tvFraction.setText(data.getFraction() + "分");
                                llteacherConment.setVisibility(View.VISIBLE);

                            } else {
                                //未完成
                                llteacherConment.setVisibility(View.GONE);
                                // Pending correction: only the status text shows.
                                tvStatus.setVisibility(View.VISIBLE);
                                cdText.setVisibility(View.GONE);
                                cdFile.setVisibility(View.GONE);

                            }
                        } else {
                            llteacherConment.setVisibility(View.GONE);
                            tvStatus.setVisibility(View.GONE);
                            cdText.setVisibility(View.GONE);
                            cdFile.setVisibility(View.GONE);

                            llToCorrect.setVisibility(View.VISIBLE);

                        }
                    }

                } else {
                    // A failed refresh keeps earlier content on screen (SUCCESS). The ERROR
                    // status is used only when nothing has loaded yet.
                    if (data == null) {
                        ldl.setStatus(LoadDataLayout.ERROR);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Same rule as a non-1 status: ERROR only when nothing has loaded yet.
                if (data == null) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }

            }

        });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_subject_myanswer;
    }


    /**
     * Launches WeChat payment from the server's signed order fields; a null pay object does
     * nothing. The app is registered with App.wxAppID before sendReq, and packageValue is the
     * fixed Sign=WXPay literal rather than a server field.
     */
    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {
        if (wxpay_order != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            api.registerApp(App.wxAppID);
            PayReq req = new PayReq();
            req.appId = wxpay_order.appid;
            req.partnerId = wxpay_order.partnerid;
            req.prepayId = wxpay_order.prepayid;
            req.nonceStr = wxpay_order.noncestr;
            req.timeStamp = wxpay_order.timestamp;
            req.packageValue = "Sign=WXPay";
            req.sign = wxpay_order.sign;
            api.sendReq(req);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery and drops pending handler messages, so no payment result is
        // handled after the activity is gone.
        EventBus.getDefault().unregister(this);
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is posted before the default back handling runs.
            EventBus.getDefault().post("SubjectActivity");
        }
        return super.onKeyDown(keyCode, event);
    }

}
