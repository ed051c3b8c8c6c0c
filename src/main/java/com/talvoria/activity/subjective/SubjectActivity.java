/*
 * Shows one subjective question, loaded by the "id" intent extra, and drives the answer,
 * correction, favourite, share, font-size and payment actions around it. getDetail posts the
 * signed id to the server, stores the parsed data in mData and redraws the stem, score, answer
 * button, correction panel and favourite icon from it. Every action handler reads mData, so all of
 * them stay inert until the first load succeeds. Payment goes out through toPay to either Alipay
 * or WeChat. Both outcomes come back as the String events "wxPaySuccess" or "wxPayFail", and a
 * success triggers a fresh getDetail. Font-size changes are saved to preferences and broadcast as
 * SubjectFontSize events, which this activity also receives.
 */
package com.talvoria.activity.subjective;

import android.app.Activity;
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
import androidx.core.widget.NestedScrollView;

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

public class SubjectActivity extends BaseActivity {

    private static final String TAG = "SubjectActivity";

    /**
     * String event value that makes refresh(String) reload the detail; both String subscribers in
     * this class receive every posted String, so each one filters by value.
     */
    public static final String REFRESH="SubjectActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tvContext)
    TextView tvContext;
    @BindView(R.id.llToCorrect)
    DrawLayout llToCorrect;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.tvToAnswer)
    TextView tvToAnswer;
    @BindView(R.id.rl)
    FrameLayout rl;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Question id taken from the intent (0 when the extra is absent) and sent as "id" in every
     * request made here.
     */
    private int id;
    private String title;
    private SubjectPayDialog subjectPayDialog;
    /**
     * Null until a detail response with status 1 and non-null data arrives; later failed reloads
     * leave it unchanged, so the last good data stays shown.
     */
    private SubjectDetailBean.DataBean mData;
    private TwoButtonDialog twoButtonDialog;
    private FileShareDialog fileShareDialog;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.rlRightThree)
    RelativeLayout rlRightThree;
    /**
     * Opens the member centre; a RESULT_OK return refetches the detail so a new membership state
     * takes effect.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Override
    protected int setContent() {
        return R.layout.activity_subject;
    }

    @Override
    protected void initData() {
        tvTitle.setText("主观题库");
        viewDivide.setVisibility(View.GONE);
        llRightimg.setVisibility(View.VISIBLE);
        rlRightTwo.setVisibility(View.VISIBLE);
        ivCollect.setImageDrawable(getDrawable(R.mipmap.ic_font_size));

        smartRefreshLayout.setEnableLoadMore(false);

        id=getIntent().getIntExtra("id",0);
        title=getIntent().getStringExtra("title");
        tvTitle.setText(title);

        // The loading dialog is shown before the first fetch; both getDetail callbacks dismiss it.
        loadingDialog.show();
        getDetail();

        // Applies the saved font index, defaulting to 1, the same key the font slider writes.
        SharePrefenceUtils.setFontText(SharePrefenceUtils.with(this).readInt("fontSize",1),tvContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String code){
        if(REFRESH.equals(code)){
            // Reload is deferred by 20 ms; wxPayFail also receives this String and dismisses the
            // dialog, and the deferred run shows it again.
            ivBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                    getDetail();
                }
            },20);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(SubjectFontSize subjectFontSize){
        SharePrefenceUtils.setFontText(subjectFontSize.fontType,tvContext);
    }

    @Override
    protected void setListener() {

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getDetail();
            }
        });

        intentActivityResultLauncher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if(result.getResultCode()== Activity.RESULT_OK){
                            getDetail();
                        }
                    }
                });

        // Runs on every layout pass, so the correction panel's maximum height always tracks the
        // current height of rl.
        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llToCorrect.setMaxHeight(rl.getHeight());
            }
        });

        tvAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(FastClickUtil.isFastClick()){
                    return;
                }
                if(null!=mData){
                    // Any vip value other than 1 or 3 gets the membership prompt; with 1 or 3 the
                    // stem answer opens in AnswerActivity.
                    if(mData.getVip()!=1&&mData.getVip()!=3){
                        twoButtonDialog=new TwoButtonDialog(SubjectActivity.this, "VIP用户才能查看答案", "我知道了", "去开通", new TwoButtonDialog.OprateListener() {
                            @Override
                            public void iKnow(boolean toCharge) {
                                twoButtonDialog.dismiss();
                                if(toCharge){
                                    // Launched through the result launcher rather than
                                    // startActivity, so a successful return reloads the detail.
                                    intentActivityResultLauncher.launch(new Intent(SubjectActivity.this, MemberCenterActivity.class));
                                }
                            }
                        });
                        twoButtonDialog.show();
                    }else {
                        startActivity(new Intent(SubjectActivity.this, AnswerActivity.class).putExtra("answer",mData.getStem_answer()));
                    }
                }
            }
        });

        llToCorrect.setClickListener(new DrawLayout.ClickListener() {
            @Override
            public void onClick() {
                if(FastClickUtil.isFastClick()){
                    return;
                }
                if(null==mData){
                    return;
                }
                StatsConfig.getInstance();
                // The event is counted on every click that passes the fast-click and null checks,
                // whether or not a dialog action follows.
                StatsConfig.onCountEvrnt(SubjectActivity.this,"mingshipigai");

                // An empty or null tm_answer_id means the user has not answered yet, so correction
                // first requires answering.
                if(TextUtils.isEmpty(mData.getTm_answer_id())){
                    twoButtonDialog=new TwoButtonDialog(SubjectActivity.this, "您要先答题，才能名师批改", "我知道了", "去答题", new TwoButtonDialog.OprateListener() {
                        @Override
                        public void iKnow(boolean toCharge) {
                            twoButtonDialog.dismiss();
                            if(toCharge){
                                startActivity(new Intent(SubjectActivity.this,SubjectAnswerActivity.class)
                                        .putExtra("id",mData.getId()));
                            }
                        }
                    });

                    twoButtonDialog.show();
                }else {
                    // Only an order value other than 1 opens the pay dialog; with order 1 the
                    // click does nothing, and getDetail hides this panel in that case.
                    if(mData.getOrder()!=1){
                        subjectPayDialog=new SubjectPayDialog(SubjectActivity.this, mData, new SubjectPayDialog.PayCallBackListener() {
                            @Override
                            public void pay(int payType) {
                                subjectPayDialog.dismiss();

                                // Pay type 1 maps to "ali"; every other value maps to "wx", the
                                // two strings toPay branches on.
                                toPay(payType==1?"ali":"wx");
                            }
                        });
                        subjectPayDialog.show();
                    }
                }
            }
        });
        tvToAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(FastClickUtil.isFastClick()){
                    return;
                }
                if(null==mData){
                    return;
                }

                // The same tm_answer_id test picks between answering fresh and viewing the saved
                // answer, whose id is passed instead of the question id.
                if(TextUtils.isEmpty(mData.getTm_answer_id())){
                    startActivity(new Intent(SubjectActivity.this,SubjectAnswerActivity.class)
                            .putExtra("id",mData.getId()));
                }else {
                    startActivity(new Intent(SubjectActivity.this,SubjectMyAnswerActivity.class)
                            .putExtra("id",mData.getTm_answer_id()));
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh reloads without the loading dialog; getDetail's callbacks end
                // the refresh animation.
                getDetail();
            }
        });

        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(FastClickUtil.isFastClick()){
                    return;
                }
                if(null==mData){
                    return;
                }
                // The current is_collect only selects the failure toast; on success the server's
                // returned state sets the icon.
                toCollect(mData.getIs_collect());
            }
        });

        rlRightThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(FastClickUtil.isFastClick()){
                    return;
                }
                if(null==mData){
                    showToast("请下拉刷新数据");
                    return;
                }
                fileShareDialog=new FileShareDialog(SubjectActivity.this, new FileShareDialog.CallBackListener() {
                    @Override
                    public void shareQQ() {
                        // Share type 0 sends the file to QQ and 1 to WeChat, matching the branch
                        // in toLoad.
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
            public void onClick(View view) {
                // The dialog receives the stored index plus one, while the listener stores the raw
                // index it reports; for example, a stored 1 opens the slider at 2.
                new FontSliderBarDialog(SubjectActivity.this, new FontSliderBarDialog.SliderBarChangeListener() {
                    @Override
                    public void sliderBarChange(int index) {
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("fontSize",index);
                        // The event reaches refresh(SubjectFontSize) here and in any other
                        // registered subscriber, so open screens update together.
                        EventBus.getDefault().post(new SubjectFontSize(index));
                    }
                },SharePrefenceUtils.with(App.CONTEXT).readInt("fontSize",1)+1).show();
            }
        });
    }

    private void downloadWord(int type){
        toLoad(type);
    }

    private void toLoad(int shareType){
        // Called before each download begins, ahead of the new request.
        deleteShareFile();
        // The dialog cannot be dismissed by the user for the whole download; both error paths and
        // both outcomes dismiss it explicitly.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("下载中");
        loadingDialog.show();
        Map<String,String> map=new HashMap<>();
        map.put("user_id",getUserId_2());
        map.put("id",id+"");
        map.put("ver","2");
        // The signature is computed over user_id, id and ver before "sign" is added, so it never
        // covers itself.
        map.put("sign", SignUtil.sign(map,SubjectActivity.this));
        OkGo.<String>post(Url.AI_TK_PDF)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A first pass reads only the status; the full SubjectPdfBean is parsed
                        // only when status is 1, and its data field holds the file URL.
                        BaseMode baseMode=GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if(baseMode.status==1){
                            SubjectPdfBean subjectPdfBean=GsonFactory.getSingletonGson().fromJson(s,SubjectPdfBean.class);
                            // The file name is the question title plus the extension derived from
                            // the URL; illegal characters are replaced before the file is saved in
                            // the share directory.
                            String fileName=mData.getTitle()+"."+ Util.getFileType(subjectPdfBean.data);
                            OkGo.<File>get(subjectPdfBean.data).tag(this).execute(new FileCallback(Util.getShareFileDir(SubjectActivity.this),
                                    FileUtils.replacelllegalChar(fileName)) {
                                @Override
                                public void onSuccess(File file, Call call, Response response) {
                                    loadingDialog.dismiss();
                                    // The file is scanned into the media index before it is handed
                                    // to the share target.
                                    Util.scanFile(SubjectActivity.this,file.getAbsolutePath());
                                if(shareType==0){
                                    ShareUtils.shareQQFriend(SubjectActivity.this,file);
                                }else {
                                    ShareUtils.shareWechatFriend(SubjectActivity.this,file);
                                }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    loadingDialog.dismiss();
                                    showToast("下载失败");
                                }
                            });
                        }else {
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
     * Asks the server to change the favourite state of this question; the request carries no
     * desired state, and the response reports the result.
     */
    private void toCollect(int is_collect) {
        loadingDialog.show();
        Map<String,String> map=new HashMap<>();
        map.put("user_id",getUserId_2());
        map.put("id",id+"");
        map.put("sign", SignUtil.sign(map,SubjectActivity.this));
        OkGo.<String>post(Url.ADD_SUBJECTIVE_TK_COLLECTION)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CollectResponse collectResponse= GsonFactory.getSingletonGson().fromJson(s, CollectResponse.class);
                        if(collectResponse.status==1){
                            // A returned is_collect of 0 shows the empty icon with the removal
                            // toast; any other value shows the filled icon.
                            if(collectResponse.data.is_collect==0){
                                ivRightimg.setImageResource(R.drawable.ic_uncollect);
                                showToast("取消收藏成功");
                            }else {
                                ivRightimg.setImageResource(R.drawable.ic_collect);
                                showToast("收藏成功");
                            }
                        }else {
                            // With a failure status, the is_collect passed in decides the toast: 0
                            // means adding failed, anything else means removal failed.
                            if(is_collect==0){
                                showToast("收藏失败");
                            }else {
                                showToast("取消收藏失败");
                            }
                        }
                    }
                });
    }

    /**
     * Unlike the other requests this uses a plain StringCallback, so the loading dialog stays up
     * after a successful order until wxPayFail receives the payment result.
     */
    private void toPay(final String payType){
        loadingDialog.show();
        Map<String,String> map=new HashMap<>();
        map.put("user_id",getUserId_2());
        map.put("id",id+"");
        map.put("pay_type",payType);
        map.put("sign", SignUtil.sign(map,SubjectActivity.this));
        OkGo.<String>post(Url.MY_PAY_TK)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Each pay type has its own response class; a non-1 status is parsed again
                        // as BaseMode just to show the server's msg.
                        if(payType.equals("ali")){
                            OrderResponse orderResponse= GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);
                            if(orderResponse.status==1){
                                // The Alipay result returns through handler, which turns it into a
                                // String event.
                                payByzfb(handler,orderResponse.data.pay);
                            }else {
                                loadingDialog.dismiss();
                                showToast(GsonFactory.getSingletonGson().fromJson(s, BaseMode.class).msg);
                            }
                        }else if(payType.equals("wx")){
                            OrderWxResponse orderWxResponse= GsonFactory.getSingletonGson().fromJson(s, OrderWxResponse.class);
                            if(orderWxResponse.status==1){
                                setWxPay(orderWxResponse.data.pay);
                            }else {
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
     * Reloads the question; it is called on start, on retry from the error layout, on
     * pull-to-refresh, on a REFRESH event, after the member centre returns OK and after payment
     * succeeds.
     */
    private void getDetail() {
        Map<String,String> map=new HashMap<>();
        map.put("user_id",getUserId_2());
        map.put("id",id+"");
        map.put("sign", SignUtil.sign(map,SubjectActivity.this));
        OkGo.<String>post(Url.TM_DETAILS)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog and refresh indicator are closed before parsing, so they
                        // close even if parsing throws; the catch then ignores the exception and
                        // leaves the view unchanged.
                        loadingDialog.dismiss();
                        smartRefreshLayout.finishRefresh();
                        try{
                            BaseMode baseMode=GsonFactory.getSingletonGson().fromJson(s,BaseMode.class);
                            if(baseMode.status==1){
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                SubjectDetailBean subjectDetailBean=GsonFactory.getSingletonGson()
                                        .fromJson(s, SubjectDetailBean.class);
                                // A status of 1 with null data marks the layout successful but
                                // leaves mData and every view as they were.
                                if(subjectDetailBean.getData()!=null){
                                    mData=subjectDetailBean.getData();
                                    setContextText();
                                    // The button reads as "go answer" until an answer id exists,
                                    // then as "my answer", matching the routing in the tvToAnswer
                                    // click handler.
                                    tvToAnswer.setText(TextUtils.isEmpty(mData.getTm_answer_id())?"去答题":"我的答案");

                                    // Order 1 hides the correction panel; any other value shows
                                    // it.
                                    if(subjectDetailBean.getData().getOrder()==1){
                                        llToCorrect.setVisibility(View.GONE);
                                    }else {
                                        llToCorrect.setVisibility(View.VISIBLE);
                                    }

                                    // An is_collect of 0 shows the empty favourite icon; any other
                                    // value shows the filled one.
                                    if(subjectDetailBean.getData().getIs_collect()==0){
                                        ivRightimg.setImageResource(R.drawable.ic_uncollect);
                                    }else {
                                        ivRightimg.setImageResource(R.drawable.ic_collect);
                                    }
                                }
                            }else {
                                // ERROR is used only when nothing has ever loaded; once
                                // details exist, a failed reload keeps SUCCESS and the old
                                // content.
                                if(mData==null){
                                    ldl.setStatus(LoadDataLayout.ERROR);

                                }else {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                }
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        smartRefreshLayout.finishRefresh();
                        // Same rule as a failed status: ERROR only while no details have been loaded.
                        if(mData==null){
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                });
    }

    /**
     * Rebuilds the text from two spans: the stem in tv1 colour, then three spaces and the score in
     * parentheses in tv5. For example, a score of "20" gives "   (20分)".
     */
    private void setContextText(){
        if(tvContext!=null&&mData!=null){
            SpanUtils.with(tvContext)
                    .append(Util.isEmptyString(mData.getStem()))
                    .setForegroundColor(getColor(R.color.tv1))
                    .append("   ("+Util.isEmptyString(mData.getScore())+"分)")
                    .setForegroundColor(getResources().getColor(R.color.tv5))
                    .create();
        }
    }

    /**
     * AlipayUtil receives this activity, the order string from the server and the handler that
     * later receives the outcome.
     */
    private void payByzfb(Handler handler,String order) {
        new AlipayUtil(this,order,handler);
    }

    /**
     * A null pay order does nothing, and the loading dialog stays until a String event arrives.
     * Otherwise every request field is copied from the server's order except packageValue, which
     * is fixed to "Sign=WXPay".
     */
    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {
        if(wxpay_order!=null){
            IWXAPI api = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            api.registerApp(App.wxAppID);
            PayReq request = new PayReq();
            request.appId = wxpay_order.appid;
            request.partnerId = wxpay_order.partnerid;
            request.prepayId= wxpay_order.prepayid;
            request.nonceStr= wxpay_order.noncestr;
            request.timeStamp= wxpay_order.timestamp;
            request.packageValue = "Sign=WXPay";
            request.sign= wxpay_order.sign;
            api.sendReq(request);
        }
    }

    /**
     * Receives every String event, including REFRESH, and dismisses the loading dialog on each;
     * only "wxPayFail" and "wxPaySuccess" cause further action.
     */
    @Subscribe
    public void wxPayFail(String msg) {
        loadingDialog.dismiss();
        if ("wxPayFail".equals(msg)) {
            showToast("订单支付失败");
        } else if("wxPaySuccess".equals(msg)) {
            // A successful payment reloads the detail so the new order state hides the correction
            // panel.
            getDetail();
        }
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    // Receives the Alipay result; 9000 means the payment went through
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both payment paths report through the same two String events, so wxPayFail handles
            // Alipay and WeChat outcomes alike.
            if(msg.what==9000){
                EventBus.getDefault().post("wxPaySuccess");
            }else {
                EventBus.getDefault().post("wxPayFail");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued payment-result messages so none reach this activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
