/*
 * Runs the AI-bean recharge screen: it loads balance, packages, tips and usage scenes from
 * BEAN_INFO, shows them through bindRechargeData, and lets the user pick a package in a grid. A
 * pay dialog's callback posts AI_ORDER and passes the returned order to WeChat Pay or Alipay. A
 * later success signal reloads the data: either an EventBus "wxPaySuccess" string or a 9000
 * message on the handler given to AlipayUtil. selectedPosition and selectedPackage are shared by
 * the grid binder, its click listener and bindRechargeData, and each successful load resets them
 * to the first package. Scene clicks, from the pager or from the guide dialog, are routed by
 * inner_type.
 */
package com.talvoria.study.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.book.BookMainActivity;
import com.talvoria.activity.course.MyCourseActivity;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.activity.mockexam.activity.MockExamActivity;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.study.adapter.AIPeaScenePagerAdapter;
import com.talvoria.study.dialog.AIPeaPayDialog;
import com.talvoria.study.dialog.AIPeaUsageGuideDialog;
import com.talvoria.study.mode.AIBeanPayInfo;
import com.talvoria.study.mode.AIPeaRechargeBean;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.MainTabType;
import com.talvoria.utils.NoticeBarUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AI豆充值页
 */
public class AIPeaMainActivity extends BaseActivity implements AIPeaScenePagerAdapter.OnSceneClickListener {



    /**
     * Load-state wrapper: set to LOADING before the first fetch and before each reload, then set
     * to SUCCESS or ERROR by the getListDatas callbacks.
     */
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @BindView(R.id.notice_view)
    View noticeView;

    @BindView(R.id.tv_beans)
    TextView tvBeans;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rv_pea_packages)
    RecyclerView rvPeaPackages;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.iv_robot)
    ImageView ivRobot;
    @BindView(R.id.layout_ai_pea_scenes)
    View layoutAIPeaScenes;
    @BindView(R.id.tv_ai_pea_usage_guide)
    TextView tvAIPeaUsageGuide;
    @BindView(R.id.vp_ai_pea_scenes)
    ViewPager sceneViewPager;
    @BindView(R.id.layout_scene_indicator)
    LinearLayout sceneIndicator;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    private BaseQuickAdapter<AIPeaRechargeBean.PackageBean, BaseViewHolder> packageAdapter;
    private AIPeaScenePagerAdapter scenePagerAdapter;
    /**
     * Null means nothing can be paid for, and showPayDialog refuses with a toast; set by a grid
     * click and by each successful load.
     */
    private AIPeaRechargeBean.PackageBean selectedPackage;
    /**
     * Handed to AlipayUtil in execPayAli; only a message whose what is 9000 acts, by reloading
     * balance and packages, and all other codes are ignored.
     */
    private final Handler handler =  new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9000://支付宝支付成功
                    getListDatas();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    /**微信支付成功*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(String flag) {
        // With the literal on the left, a null flag simply compares false; any other string posted
        // on the bus is ignored.
        if("wxPaySuccess".equals(flag)){
            getListDatas();
        }
    }

    /**
     * The same list object is given to the scene pager and to the usage guide dialog, and is
     * refilled in place on each load rather than replaced.
     */
    private final List<AIPeaRechargeBean.AISceneBean> aiScenes = new ArrayList<>();
    /**
     * Index of the highlighted grid cell, compared against each holder's adapter position in
     * convert; it starts at 0.
     */
    private int selectedPosition = 0;

    @Override
    protected int setContent() {
        return R.layout.activity_ai_pea_main;
    }

    @Override
    protected void viewsInit() {
        NoticeBarUtil.setNoticeTransparent(this,noticeView,true);
        ivRobot.setImageResource(R.drawable.pic_ipactor_static);
        // Three packages per row; for example, five packages fill one full row and a second row of
        // two.
        rvPeaPackages.setLayoutManager(new GridLayoutManager(this, 3));
        packageAdapter = new BaseQuickAdapter<AIPeaRechargeBean.PackageBean, BaseViewHolder>(R.layout.item_ai_pea_package, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, AIPeaRechargeBean.PackageBean item) {
                holder.setText(R.id.tv_nums, String.valueOf(item.nums));
                holder.setText(R.id.tv_price, item.price + "元");
                // Only the cell whose position equals selectedPosition is marked selected, so
                // exactly one package is highlighted while the list is non-empty.
                holder.getView(R.id.layout_package).setSelected(holder.getAdapterPosition() == selectedPosition);
            }
        };
        rvPeaPackages.setAdapter(packageAdapter);
        // Stores both index and item so the highlight and the package sent to the pay dialog
        // agree; the full refresh also clears the old cell's highlight.
        packageAdapter.setOnItemClickListener((adapter1, view, position) -> {
            selectedPosition = position;
            selectedPackage = packageAdapter.getItem(position);
            packageAdapter.notifyDataSetChanged();
        });

        // The activity is passed as the scene click listener, so pager taps reach onSceneClick.
        scenePagerAdapter = new AIPeaScenePagerAdapter(this, 0, this);
        sceneViewPager.setAdapter(scenePagerAdapter);
        sceneViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws the dots from the current page count, marking the newly selected page.
                AIPeaScenePagerAdapter.updateIndicator(sceneIndicator, scenePagerAdapter.getCount(), position);
            }
        });
        // Only pull-to-refresh is used; pulling reloads everything through getListDatas.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> getListDatas());
    }

    @Override
    protected void initData() {
        // 加载中
        ldl.setStatus(LoadDataLayout.LOADING);
        getListDatas();
    }

    @Override
    protected void setListener() {
        // Shows the pay dialog, or the no-package toast, and then records the tracking point
        // either way.
        tvConfirm.setOnClickListener(v -> {showPayDialog(v);
            QTPointUtil.getInstance().aiBeanRechSure();
        });

        tvRecord.setOnClickListener(v -> {jumpToRecordPage();
        QTPointUtil.getInstance().aiBeanRechRecord();
        });

        tvAIPeaUsageGuide.setOnClickListener(v -> showUsageGuide());

        // After a failed load, a reload tap shows loading again and repeats the same request.
        ldl.setOnReloadListener((v, status) -> {
            ldl.setStatus(LoadDataLayout.LOADING);
            getListDatas();
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page start and stop tracking are paired through onResume and onPause, so each visible
        // period is counted.
        QTPointUtil.aiBeanRechPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.aiBeanRechPgStop();
    }

    /**
     * Fetches recharge info with the base params, tagged with this activity. Success depends on
     * bindRechargeData, so unparsable JSON, a status other than 1 or missing data all show the
     * error state. finishRefresh runs on both paths, so a pull-to-refresh spinner always stops.
     */
    private void getListDatas() {
        OkGo.<String>post(Url.BEAN_INFO)
                .tag(this)
                .params(ParamsUtils.getBaseParams(this))
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        refreshLayout.finishRefresh();
                        // 11：加载完成，13：加载失败
                        ldl.setStatus(bindRechargeData(s) ? LoadDataLayout.SUCCESS : LoadDataLayout.ERROR);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's error handling runs first; then this screen stops
                        // the refresh and shows the error state.
                        super.onError(call, response, e);
                        refreshLayout.finishRefresh();
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * The dialog's callback gets the chosen pay type and package; the package id is sent as a
     * string to requestCharge, and the choice is then tracked.
     */
    private void showPayDialog(View view) {
        if (selectedPackage == null) {
            showToast("请选择充值档位");
            return;
        }
        new AIPeaPayDialog(
                AIPeaMainActivity.this,
                selectedPackage,
                (payType, packageBean) -> {
                    requestCharge(payType,String.valueOf(packageBean.id));
                    QTPointUtil.getInstance().aiBeanRechPay(payType);
                }
        )

                .show();



    }

    private void jumpToRecordPage() {
        startActivity(new Intent(this, AIPeaRecordActivity.class));
    }

    private void jumpToMainTab(MainTabType tabType) {
        Intent intent = new Intent(this, MainActivity.class);
        // The extra carries the tab index for the requested tab. CLEAR_TOP with SINGLE_TOP removes
        // activities above an existing MainActivity and hands it this intent instead of creating a
        // new one.
        intent.putExtra("coupon_index", MainActivity.tabPositionOf(tabType));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void showUsageGuide() {
        // Without loaded scenes there is nothing to show, so the dialog is not opened.
        if (aiScenes.isEmpty()) {
            showToast("暂无使用场景");
            return;
        }
        new AIPeaUsageGuideDialog(this, aiScenes, this).show();

    }

    @Override
    public void onSceneClick(AIPeaRechargeBean.AISceneBean scene) {
        // A null scene is ignored. inner_type values 1 to 7 each map to a destination and anything
        // else shows a toast; cases 2, 4 and 7 go through checkLogin first.
        if (scene == null) return;
        switch (scene.inner_type) {
            case 1:
                // The mock exam screen is opened with type extra 2.
                startActivity(new Intent(this, MockExamActivity.class).putExtra("type", 2));
                break;
            case 2:
                //每日练习
                if (checkLogin()) {
                    startActivity(new Intent(this, DayTiDetailActivity.class));
                }
                break;
            case 3:
                jumpToMiniProgram(scene.wx_id, scene.wx_path);
                break;
            case 4:
                //面试模考
                if (checkLogin()) {
                    jumpToInterviewMockExam();
                }
                break;
            case 5:
                //AI学习
                jumpToMainTab(MainTabType.AI_STUDY);
                break;
            case 6:
                // Case 6 opens a mini program page when isMiAudit is true, otherwise the book
                // screen.
                if(isMiAudit()){
                    jumpToMiniProgram("gh_placeholder", "/pages/home/index");
                }else{
                    startActivity(new Intent(this, BookMainActivity.class));
                }

                break;
            case 7:
                //我的课程
                if (checkLogin()) {
                    startActivity(new Intent(this, MyCourseActivity.class));
                }
                break;
            default:
                showToast("暂不支持该使用场景");
                break;
        }
    }

    /**
     * Returns true only when the string returned by Util.isEmptyString for the fixed input equals
     * "xiaomi".
     */
    private boolean isMiAudit() {
        // 渠道名在打包时写定
        String channel = Util.isEmptyString("oppo");
        return channel.equals("xiaomi");
    }

    /**
     * A non-empty user id counts as logged in; otherwise the login flow starts and false tells the
     * caller to skip navigation.
     */
    private boolean checkLogin() {
        if (!TextUtils.isEmpty(getUserId_2())) {
            return true;
        }
        OneLoginUtils.getInstance().toLogin(false, false);
        return false;
    }

    private void jumpToMiniProgram(String wxId, String wxPath) {
        // Bails out with a toast if WeChat is missing or if either id or path is empty, so no
        // request is sent in those cases.
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            showToast("未安装微信");
            return;
        }
        if (TextUtils.isEmpty(wxId) || TextUtils.isEmpty(wxPath)) {
            showToast("小程序参数为空");
            return;
        }
        String path = wxPath;
        // Appends the user id with the right separator. For example, "/pages/a?x=1" with user 42
        // becomes "/pages/a?x=1&id=42", while "/pages/a" becomes "/pages/a?id=42". Logged-out
        // users get the path unchanged.
        if (!TextUtils.isEmpty(getUserId_2())) {
            path = wxPath + (wxPath.contains("?") ? "&" : "?") + "id=" + getUserId_2();
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxId; // 填小程序原始id
        req.path = path;                                    //拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // The app is registered with its app id before sendReq.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(App.CONTEXT, App.wxAppID); // 微信 APPID
        iwxapi.registerApp(App.wxAppID);    // 注册到微信
        iwxapi.sendReq(req);


    }

    /**
     * Builds the exam page address with user_id, from and current_version as query parameters,
     * which Uri.Builder encodes. The page opens in WebViewActivity with its title bar hidden.
     */
    private void jumpToInterviewMockExam() {
        Uri.Builder builder = Uri.parse("https://m.exam-app.example/pages/exam_competition/index").buildUpon();
        builder.appendQueryParameter("user_id", getUserId_2());
        builder.appendQueryParameter("from", "android");
        builder.appendQueryParameter("current_version", Util.getAppVersionName(this));
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "面试模考");
        intent.putExtra("hide_title", true);
        intent.putExtra("url", builder.toString());
        startActivity(intent);
    }


    /**
     * Returns true only when the parsed envelope has status 1 and non-null data; any exception
     * during parsing or binding is printed and yields false. On success it fills the balance
     * labels, packages, tips and scenes.
     */
    private boolean bindRechargeData(String response) {
        try {
            Type baseBeanType = new TypeToken<BaseBean<AIPeaRechargeBean>>() {
            }.getType();
            BaseBean<AIPeaRechargeBean> bean = GsonFactory.getSingletonGson().fromJson(response, baseBeanType);
            if (bean != null && bean.status == 1 && bean.data != null) {
                AIPeaRechargeBean data = bean.data;
                tvBeans.setText(String.valueOf(data.beans));
                tvCharge.setText(String.format("充值:\t%s", data.rech_beans));
                // A positive value adds an expiring note; for example, zs_beans 50 with value 20
                // gives "赠送:\t50\t(即将过期20)".
                if (data.is_vip_expiring_soon > 0) {
                    tvGift.setText(String.format("赠送:\t%s\t(即将过期%s)", data.zs_beans, data.is_vip_expiring_soon));
                } else {
                    tvGift.setText(String.format("赠送:\t%s", data.zs_beans));
                }
                // A null package list becomes empty, so the grid is cleared and the selection
                // becomes null below.
                List<AIPeaRechargeBean.PackageBean> packages = bean.data.packages == null ? new ArrayList<>() : bean.data.packages;
                packageAdapter.setList(packages);
                if (!packages.isEmpty()) {
                    // The index is reset along with the item so the highlight matches the package
                    // that would be paid for.
                    selectedPosition = 0;
                    selectedPackage = packages.get(0);
                } else {
                    selectedPackage = null;
                }
                tvTips.setText(joinTips(bean.data.tips));
                aiScenes.clear();
                if (data.ai_sence != null) {
                    aiScenes.addAll(data.ai_sence);
                }
                scenePagerAdapter.setScenes(aiScenes);
                // Jumps back to the first page without animation, since the new scene list may
                // have fewer pages than before.
                sceneViewPager.setCurrentItem(0, false);
                // The whole scene block is hidden when the server sends no scenes.
                layoutAIPeaScenes.setVisibility(aiScenes.isEmpty() ? View.GONE : View.VISIBLE);
                AIPeaScenePagerAdapter.updateIndicator(sceneIndicator, scenePagerAdapter.getCount(), 0);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Puts pay_type and package_id into a map and merges it through ParamsUtils.getRequestParams.
     */
    private HashMap<String, String> getChargeParams(String payType, String packageId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_type",payType);
        params.put("package_id",packageId);
        return ParamsUtils.getRequestParams(this, params);
    }

    /**
     * Parses the reply twice: first as BaseMode to read status and msg, then, only on status 1, as
     * the typed pay info. payWay "wx" or "ali" picks the payment path, and any other value does
     * nothing. Another status shows the server's msg, and exceptions are printed and swallowed.
     */
    private void requestCharge(String payWay,String packageId) {
        OkGo.<String>post(Url.AI_ORDER)
                .tag(this)
                .params(getChargeParams(payWay,packageId))
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (baseMode == null) return;
                            if (baseMode.status == 1) {
                                Type baseBeanType = new TypeToken<BaseBean<AIBeanPayInfo>>() {
                                }.getType();
                                BaseBean<AIBeanPayInfo> payBean = GsonFactory.getSingletonGson().fromJson(s, baseBeanType);
                                if (payBean == null) return;
                                AIBeanPayInfo payInfo = payBean.data;

                                if (payInfo == null) return;
                                if ("wx".equals(payWay)) {
                                    execPayWx(payInfo.getWxPayOrder(GsonFactory.getSingletonGson()));
                                } else if ("ali".equals(payWay)) {
                                    execPayAli(payInfo.getAliPayOrder());
                                }
                            } else {
                                //提示后台msg信息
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
     * 调用支付宝
     */
    private void execPayAli(String orderString) {
        // An empty order string launches no payment.
        if (TextUtils.isEmpty(orderString)) {
            return;
        }

        // Passing the handler lets a 9000 result message trigger a reload.
        new AlipayUtil(AIPeaMainActivity.this, orderString, handler);
    }

    /**
     * 调用微信支付
     */
    private void execPayWx(OrderWxResponse.DataBean.PayBean wxPayOrder) {
        if (wxPayOrder == null) {
            return;
        }
        // The API is created without an app id, then registered with App.wxAppID before the
        // request is sent.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(App.CONTEXT, null);
        msgApi.registerApp(App.wxAppID);
        PayReq request = new PayReq();
        request.appId = wxPayOrder.appid;
        request.partnerId = wxPayOrder.partnerid;
        request.prepayId = wxPayOrder.prepayid;
        request.nonceStr = wxPayOrder.noncestr;
        request.timeStamp = wxPayOrder.timestamp;
        // When the order has no package value, "Sign=WXPay" is sent instead.
        request.packageValue = TextUtils.isEmpty(wxPayOrder.packageX) ? "Sign=WXPay" : wxPayOrder.packageX;
        request.sign = wxPayOrder.sign;
        msgApi.sendReq(request);
    }

    /**
     * Joins tips with newlines and skips empty entries; for example, ["a", "", "b"] gives "a\nb",
     * and a null or empty list gives "".
     */
    private String joinTips(List<String> tips) {
        if (tips == null || tips.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tips.size(); i++) {
            String tip = tips.get(i);
            if (TextUtils.isEmpty(tip)) continue;
            if (sb.length() > 0) sb.append("\n");
            sb.append(tip);
        }
        return sb.toString();
    }

}
