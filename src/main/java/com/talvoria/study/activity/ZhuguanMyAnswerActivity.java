/*
 * Shows the user's own submitted answer to a subjective question and, once it has been reviewed,
 * the score and the teacher's feedback as either text or a downloadable file. initData reads the
 * "id" and "from_old_way" extras, registers on EventBus and calls getData, whose signed request
 * fills the views from zt_type, order, correct_status and review_type. toPay requests an order and
 * hands it to AlipayUtil with the handler, or to setWxPay. Payment outcomes return as the strings
 * "wxPaySuccess" or "wxPayFail" on EventBus, and on success wxPayFail reloads through getData.
 * Downloads pass through downloadWord, which checks storage access for the running Android
 * version, and then toLoad, which saves the file with OkGo.
 */
package com.talvoria.study.activity;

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
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.utils.pictureutils.PicturePreUtils;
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

public class ZhuguanMyAnswerActivity extends BaseActivity {
    private static final String TAG = "SubjectMyAnswerActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvFraction)
    TextView tvFraction;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.llteacherConment)
    LinearLayout llteacherConment;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvContext)
    TextView tvContext;
    @BindView(R.id.tvDownLoad)
    TextView tvDownLoad;
    @BindView(R.id.ivFileType)
    ImageView ivFileType;
    @BindView(R.id.tvFileName)
    TextView tvFileName;
    @BindView(R.id.cdText)
    CardView cdText;
    @BindView(R.id.cdFile)
    CardView cdFile;
    /**
     * Answer record id taken from the "id" extra and sent as "id" by getData; it is null when the
     * extra is absent.
     */
    private String id;
    /**
     * The last answer parsed from a status-1 response; it stays null until one arrives. The click
     * handlers return early while it is null, and the failure paths in getData use it to choose
     * between the ERROR and SUCCESS page states.
     */
    private SubjectMyAnswerBean.DataBean data;
    private BaseQuickAdapter<String, BaseViewHolder> listAdapter;
    private TwoButtonDialog twoButtonDialog;
    private SubjectPayDialog subjectPayDialog;

    @Override
    protected int setContent() {
        return R.layout.activity_zhuguan_my_answer;
    }


    /**
     * When false, getData and toPay add "ver"="2" before signing, so the version is covered by the
     * signature.
     */
    private boolean fromOldWay = false;

    @Override
    protected void initData() {
        // Read before getData runs, because getData decides from this flag whether to send "ver".
        fromOldWay = getIntent().getBooleanExtra("from_old_way",false);
        // Needed so wxPayFail receives posted strings; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("查看批阅");
        viewDivide.setVisibility(View.GONE);
        id = getIntent().getStringExtra("id");
        // The request completes asynchronously after initData returns, so listAdapter is assigned
        // before the success handler calls replaceData on it.
        getData();
        // Photo answers are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        listAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView imageView = helper.getView(R.id.iv);
                GlideUtils.glideLoader(ZhuguanMyAnswerActivity.this, item, R.mipmap.iv_zhanwei_square, R.mipmap.iv_zhanwei_square, imageView);
            }
        };
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Every URL in the adapter is wrapped as a LocalMedia so the preview can page
                // through all photos, starting at the tapped one; for example, tapping the third
                // of five photos opens the preview at index 2.
                if (listAdapter.getData().size() > 0) {
                    ArrayList<LocalMedia> localMedias = new ArrayList<>();
                    for (int i = 0; i < listAdapter.getData().size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(listAdapter.getData().get(i));
                        localMedias.add(localMedia);
                    }
                    PicturePreUtils.toPre(ZhuguanMyAnswerActivity.this, position, localMedias);
                }
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // This sets the layout's status to LOADING before refetching.
                ldl.setStatus(LoadDataLayout.LOADING);
                getData();
            }
        });

    }


    @Override
    protected void setListener() {
        // llBack is not declared here, so it comes from BaseActivity. It posts "SubjectActivity"
        // before finishing, the same string onKeyDown posts for the hardware back key, so both
        // ways out send the same event.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("SubjectActivity");
                finish();
            }
        });
        tvDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A 200 ms click throttle, then guards for an answer that has not loaded yet or
                // that has no file URL.
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                if (data == null) {
                    return;
                }
                if (data.getFile_url() == null) {
                    return;
                }
                // The server-supplied file name becomes the name FileCallback saves under in
                // toLoad.
                String filename = data.getFile_name();
                downloadWord(data.getFile_url(), filename);

            }
        });

        cdFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 50 ms throttle. The review file opens in WebViewActivity through the preview
                // URL built by SignUtil.getPreviewOnLine, and Util.isEmptyString supplies the
                // title from the file name.
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                if (data == null) {
                    return;
                }
                if (TextUtils.isEmpty(data.getFile_url())) {
                    return;
                }
                startActivity(new Intent(ZhuguanMyAnswerActivity.this, WebViewActivity.class).putExtra("url", SignUtil.getPreviewOnLine(data.getFile_url())).putExtra("title", Util.isEmptyString(data.getFile_name())));
            }
        });
    }

    /**
     * Sends a signed POST with the user, the answer's stk_id and the pay type. "ali" parses an
     * OrderResponse whose data.pay string goes to AlipayUtil, and "wx" parses an OrderWxResponse
     * whose pay bean goes to setWxPay. With any other type, or a status other than 1, only the
     * loading dialog is dismissed.
     */
    private void toPay(String payType) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", data.getStk_id());
        params.put("pay_type", payType);
        if (!fromOldWay){
            params.put("ver","2");
        }
        // The sign is computed last over every other entry, so any parameter added after this line
        // would not be covered by it.
        params.put("sign", SignUtil.sign(params, ZhuguanMyAnswerActivity.this));
        OkGo.<String>post(Url.MY_PAY_TK)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        if (payType.equals("ali")) {
                            OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);
                            if (orderResponse.status == 1) {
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
     * AlipayUtil receives this activity, the order string and the handler; the payment outcome
     * comes back through handler.handleMessage.
     */
    private void payByzfb(Handler handler, String order) {
        new AlipayUtil(this, order, handler);
    }

    /**
     * A null pay bean is ignored. Otherwise the server's fields are copied into a PayReq, with
     * packageValue set to the fixed "Sign=WXPay" that the WeChat SDK expects for app payments, and
     * sent. No result is read here.
     */
    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {
        if (wxpay_order != null) {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            wxApi.registerApp(App.wxAppID);

            PayReq request = new PayReq();
            request.appId = wxpay_order.appid;
            request.partnerId = wxpay_order.partnerid;
            request.prepayId = wxpay_order.prepayid;
            request.nonceStr = wxpay_order.noncestr;
            request.timeStamp = wxpay_order.timestamp;
            request.packageValue = "Sign=WXPay";
            request.sign = wxpay_order.sign;
            wxApi.sendReq(request);
        }
    }

    /**
     * On Android 11 and above the download needs all-files access. If access is already granted
     * the download starts at once. If not, an explanation popup is shown, and agreeing opens this
     * package's system settings page with request code 100. That branch does not start the
     * download, so the user taps again after granting access.
     */
    private void downloadWord(String file_url, String filename) {

        //android11+申请所有文件读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean externalStorageManager = Environment.isExternalStorageManager();
            if (externalStorageManager) {
                toLoad(file_url, filename);
            } else {
                //请求获取文件管理权限
                new PemissionFileDesPopUp(ZhuguanMyAnswerActivity.this, "所有文件访问权限说明：用于文件下载、手机文档访问", new PemissionFileDesPopUp.PermissionAgree() {
                    @Override
                    public void agree() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 100);
                    }
                }).showPopupWindow(0, 0);
            }
        } else {
            // Below Android 11, WRITE_EXTERNAL_STORAGE is requested through XXPermissions with
            // PermissionInterceptor. The download starts only when every requested permission is
            // granted; a partial grant shows a toast instead.
            XXPermissions.with(ZhuguanMyAnswerActivity.this).permission(Permission.WRITE_EXTERNAL_STORAGE).interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        toLoad(file_url, filename);
                    } else {
                        showToast("权限被拒绝，请在手机设置中授予sd文件卡读写权限");
                    }
                }

            });
        }

    }


    /**
     * Converts the payment result handed to this handler into an EventBus string: what 9000 posts
     * "wxPaySuccess" and any other value posts "wxPayFail", so Alipay and WeChat results share one
     * subscriber.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 9000) {
                EventBus.getDefault().post("wxPayFail");
            } else {
                EventBus.getDefault().post("wxPaySuccess");
            }
        }
    };


    /**
     * Receives every String posted on the default EventBus, including the "SubjectActivity" this
     * activity posts itself. Any string dismisses the loading dialog, "wxPayFail" shows a failure
     * toast, and "wxPaySuccess" refetches so the page reflects the paid order.
     */
    @Subscribe
    public void wxPayFail(String event) {
        loadingDialog.dismiss();
        if ("wxPayFail".equals(event)) {
            showToast("订单支付失败");
        } else if ("wxPaySuccess".equals(event)) {
            getData();
        }
    }

    /**
     * The dialog is made non-cancelable while downloading. Nothing here resets that, so later
     * shows, such as the one in getData, stay non-cancelable too.
     */
    private void toLoad(String file_url, String filename) {

        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("下载中");
        loadingDialog.show();
        // The tag ties the request to this activity. On success the saved path is passed to
        // Util.scanFile after the toast and the dismiss.
        OkGo.<File>get(file_url)
                .tag(this)
                .execute(new FileCallback(filename) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        showToast("文档保存到sdcard/Download/" + file.getName());
                        loadingDialog.dismiss();
                        Util.scanFile(ZhuguanMyAnswerActivity.this, file.getAbsolutePath());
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
     * Posts a signed request for the answer identified by id. The loading dialog is passed into
     * DialogCallback, and the result sets both the page state of ldl and the visible views.
     */
    private void getData() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", id);
        if (!fromOldWay){
            params.put("ver","2");
        }
        params.put("sign", SignUtil.sign(params, ZhuguanMyAnswerActivity.this));
        OkGo.<String>post(Url.MY_ANSWER)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(ZhuguanMyAnswerActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The response is parsed twice: first as BaseMode to read status, then as
                        // SubjectMyAnswerBean for the payload.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            SubjectMyAnswerBean bean = GsonFactory.getSingletonGson().fromJson(s, SubjectMyAnswerBean.class);
                            data = bean.getData();
                            // A status-1 response with no data leaves the page in SUCCESS with
                            // whatever views were already set.
                            if (data!=null){
                                tvTime.setText("答题时间："+Util.isEmptyString(data.getAdd_time()));
                                // With zt_type 2 the answer is a list of photos, which replaces
                                // the grid contents and hides the text. With any other value, for
                                // example 1, the grid is hidden and the answer text is shown
                                // instead.
                                if (data.getZt_type() == 2) {
                                    listAdapter.replaceData(data.getPhotos());
                                    recyclerView.setVisibility(View.VISIBLE);
                                    tvContext.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    tvContext.setVisibility(View.VISIBLE);
                                    tvContext.setText(Util.isEmptyString(data.getAnswer()));
                                }
                                // Review output appears only when order is 1 and correct_status is
                                // 1. For example, order 1, correct_status 1, review_type "2" and a
                                // URL ending in ".pdf" shows the file card with the PDF icon plus
                                // the score. Review_type "1" shows the text card instead.
                                if (data.getOrder() == 1) {
                                    if (data.getCorrect_status() == 1) {
                                        if (data.getReview_type().equals("1")) {
                                            cdText.setVisibility(View.VISIBLE);
                                            cdFile.setVisibility(View.GONE);
                                            tvText.setText(Util.isEmptyString(data.getReview_content()));
                                        } else {
                                            cdText.setVisibility(View.GONE);
                                            cdFile.setVisibility(View.VISIBLE);
                                            tvFileName.setText(data.getFile_name());
                                            if (!TextUtils.isEmpty(data.getFile_url())) {
                                                // Any URL that does not contain ".pdf" gets the Word
                                                // icon, and an empty URL keeps whatever icon the
                                                // layout already had.
                                                ivFileType.setImageResource(data.getFile_url().contains(".pdf") ? R.mipmap.ic_pdf_icon : R.mipmap.ic_word_label);
                                            }
                                        }
                                        // %s takes the fraction value whatever its type; for
                                        // example, 85 renders as "成绩:85分".
                                        tvFraction.setText(String.format("成绩:%s分", data.getFraction()));
                                        llteacherConment.setVisibility(View.VISIBLE);
                                    } else {
                                        // Not yet reviewed: the teacher block and both feedback
                                        // cards stay hidden.
                                        llteacherConment.setVisibility(View.GONE);
                                        cdText.setVisibility(View.GONE);
                                        cdFile.setVisibility(View.GONE);
                                    }
                                } else {
                                    // When order is not 1, nothing about the review is shown, even
                                    // if correct_status is 1.
                                    llteacherConment.setVisibility(View.GONE);
                                    cdText.setVisibility(View.GONE);
                                    cdFile.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            // On a failed status, an answer already on screen from an earlier load
                            // stays visible. The page switches to ERROR only when nothing has
                            // been loaded yet.
                            if (data == null) {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        }
                    }

                    // A network or parse failure follows the same rule as a non-1 status, so an
                    // answer that was already shown survives a failed reload.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (data == null) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                });
    }

    /**
     * QTPointUtil's start and stop calls bracket the time this page is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.discussWaitPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.discussWaitPgStop();
    }

    /**
     * Unregistering here matches the register in initData. Clearing the handler drops any payment
     * message still queued for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The hardware back key posts the same "SubjectActivity" string as the on-screen back button,
     * then leaves the key to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post("SubjectActivity");
        }
        return super.onKeyDown(keyCode, event);
    }
}
