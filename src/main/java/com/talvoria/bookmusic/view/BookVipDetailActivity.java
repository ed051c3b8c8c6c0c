/*
 * Runs a membership purchase screen: it loads the user's profile, price plans and benefit icons
 * from Url.MINE_HOME, lets the user pick a plan and either Alipay or WeChat, and requires the
 * agreement box before posting a signed order to Url.DS_VIP_PAY. The chosen plan lives in type and
 * the chosen method in pay_type, and both are read when the order is built. The order response
 * starts the matching payment SDK. An Alipay result comes back through handler and is re-posted as
 * the String events "wxPaySuccess" or "wxPayFail". The wxPaySuccess subscriber then reloads the
 * profile, so both payment routes end in the same refresh.
 */
package com.talvoria.bookmusic.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.mode.PayTypeBean;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.ConfireDialog;
import com.talvoria.widget.OneRowGridSpacingItemDecoration;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookVipDetailActivity extends BaseActivity {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.viewBg)
    View viewBg;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.iv_headimg)
    RoundedImageView ivHeadimg;
    @BindView(R.id.iv_big_logo)
    ImageView ivBigLogo;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.tvPayTitle)
    TextView tvPayTitle;
    @BindView(R.id.recyvlerViewPrice)
    RecyclerView recyvlerViewPrice;
    @BindView(R.id.recyclerViewPayType)
    RecyclerView recyclerViewPayType;
    @BindView(R.id.recyclerViewQuanyi)
    RecyclerView recyclerViewQuanyi;
    @BindView(R.id.tvUseAgree)
    CheckBox cdUseAgree;
    @BindView(R.id.cdPay)
    CardView cdPay;


    /**
     * Plan key sent as vip_type in goPay; set by the recommended plan on each load and by taps on
     * the price list, and stays 0 until one of those runs.
     */
    private int type;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private ConfireDialog vipAgree;
    /**
     * Starts as "ali" to match the pre-checked Alipay entry; overwritten from the checked pay-type
     * item on each pay tap.
     */
    private String pay_type = "ali";
    private BaseQuickAdapter<PayTypeBean, BaseViewHolder> listPaytypeAdapter;
    private BaseQuickAdapter<UserResponse.UserBean.ReadCard.NewVipMoney, BaseViewHolder> listPricetypeAdapter;
    private BaseQuickAdapter<UserResponse.UserBean.ReadCard.VipInfoIcon, BaseViewHolder> recyclerAdapterQuanyi;
    /**
     * Held so the next load can remove it before adding a replacement sized to the new plan count.
     */
    private OneRowGridSpacingItemDecoration gridSpacingItemDecoration;

    @Override
    protected void initData() {
        // Draws content under a transparent status bar, so noticeView below is sized to the bar
        // height to keep the title clear of it.
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        noticeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        // Recycler setup must finish before getUseInfo, because the load callback fills
        // recyclerAdapterQuanyi and replaces the price adapter.
        initView();
        // A one-row horizontal grid, so plans beyond the visible width scroll sideways.
        recyvlerViewPrice.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        initPayTypeRecyclerView();
        initQuanyiRecyclerView();
        ldl.setStatus(LoadDataLayout.LOADING);
        getUseInfo();
    }

    private void initView() {
        // Only pull-to-refresh is used; there is no paging.
        smartRefreshLayout.setEnableLoadMore(false);
        // Builds the checkbox label in two colors; only the bracketed agreement title is clickable
        // and opens the agreement page in WebViewActivity.
        SpanUtils.with(cdUseAgree).append("开通听书卡代表接受")
                .setForegroundColor(getColor(R.color.tv28))
                .append("《会员服务协议》")
                .setForegroundColor(getColor(R.color.tv31))
                .setClickSpan(getColor(R.color.tv31), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BookVipDetailActivity.this, WebViewActivity.class).putExtra("url", Url.BOOK_VIP_DES).putExtra("title", "会员服务协议"));
                    }
                }).create();
    }

    private void initQuanyiRecyclerView() {
        // Four benefit icons per row; starts empty and is filled by setNewInstance after each
        // successful load.
        recyclerViewQuanyi.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        recyclerViewQuanyi.setAdapter(recyclerAdapterQuanyi = new BaseQuickAdapter<UserResponse.UserBean.ReadCard.VipInfoIcon, BaseViewHolder>(R.layout.item_vip_quanyi, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, UserResponse.UserBean.ReadCard.VipInfoIcon map) {
                Glide.with(BookVipDetailActivity.this).load(map.img).into((ImageView) baseViewHolder.getView(R.id.ivVip));
                baseViewHolder.setText(R.id.tvTitle, map.title);
            }
        });
    }

    private void initPayTypeRecyclerView() {
        // Exactly two fixed methods; the Alipay entry starts checked so the UI matches the default
        // pay_type.
        ArrayList<PayTypeBean> list = new ArrayList<>();
        list.add(new PayTypeBean(R.mipmap.ic_alipay, "支付宝支付", "ali", true));
        list.add(new PayTypeBean(R.mipmap.ic_wx_pay, "微信支付", "wx", false));
        recyclerViewPayType.setLayoutManager(new GridLayoutManager(BookVipDetailActivity.this, 2));
        recyclerViewPayType.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(18), true));
        recyclerViewPayType.setAdapter(listPaytypeAdapter = new BaseQuickAdapter<PayTypeBean, BaseViewHolder>(R.layout.item_book_vip_paytype, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, PayTypeBean payTypeBean) {
                baseViewHolder.setText(R.id.tvText, payTypeBean.payTypeName)
                        .setImageResource(R.id.ivLogo, payTypeBean.img)
                        .setVisible(R.id.ivCheck, payTypeBean.isCheck)
                        .setBackgroundResource(R.id.cl, payTypeBean.isCheck ? R.drawable.drawable_book_vip_paytype_check : R.drawable.drawable_book_vip_paytype_uncheck);
            }
        });
        // Single-choice selection: a tap clears every flag, checks the tapped entry and redraws
        // all. pay_type is not set here but when the pay button is tapped.
        listPaytypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Drops taps that FastClickUtil reports as inside its 100 window.
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                List<PayTypeBean> data = listPaytypeAdapter.getData();
                for (int j = 0; j < data.size(); j++) {
                    data.get(j).isCheck = false;
                }
                data.get(i).isCheck = true;
                listPaytypeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getUseInfo();
            }
        });
        cdPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 100 debounce as the pay-type list, so a double tap cannot send two orders.
                if (FastClickUtil.isFastClickTime(100)) return;

                // With no user id, the login flow starts and no order is sent.
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }

                // Copies the key of the first checked method into pay_type; if none is checked,
                // pay_type keeps its last value.
                for (int i = 0; i < listPaytypeAdapter.getData().size(); i++) {
                    if (listPaytypeAdapter.getData().get(i).isCheck) {
                        pay_type = listPaytypeAdapter.getData().get(i).payTypeKey;
                        break;
                    }
                }
                // Unchecked agreement shows a dialog instead of paying. Confirming only ticks the
                // box, so the user must tap pay again to order.
                if (cdUseAgree.isChecked()) {
                    goPay();
                } else {
                    vipAgree = new ConfireDialog.Builder(BookVipDetailActivity.this)
                            .setTitleText("提示")
                            .setContextText("请阅读并同意《会员服务协议》")
                            .setShowCloseImage(true)
                            .setCloseDialogListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    vipAgree.dismiss();
                                }
                            })
                            .setConfiredText("确认")
                            .setCloseBtnColor(getColor(R.color.bg41))
                            .setConfiredListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    cdUseAgree.setChecked(true);
                                    vipAgree.dismiss();
                                }
                            })
                            .build();
                    vipAgree.show();

                }
            }
        });
        // Retry from the error view shows the loading state again and repeats the same request.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getUseInfo();
            }
        });

    }

    /**
     * Runs on every successful load, including refreshes, so the price list is rebuilt from the
     * newest server data.
     */
    private void initPriceRecyclerView(List<UserResponse.UserBean.ReadCard.NewVipMoney> list) {
        // Removing the old decoration first keeps spacing from stacking once per refresh.
        recyvlerViewPrice.removeItemDecoration(gridSpacingItemDecoration);
        // The decoration is told how many columns the one row has (the plan count), with 18dp
        // spacing.
        recyvlerViewPrice.addItemDecoration(gridSpacingItemDecoration = new OneRowGridSpacingItemDecoration(list.size(), ConvertUtils.dp2px(18), false));
        recyvlerViewPrice.setAdapter(listPricetypeAdapter = new BaseQuickAdapter<UserResponse.UserBean.ReadCard.NewVipMoney, BaseViewHolder>(R.layout.item_book_vip_price, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, UserResponse.UserBean.ReadCard.NewVipMoney s) {
                ViewGroup.LayoutParams layoutParams = baseViewHolder.getView(R.id.ll).getLayoutParams();
                // Each card is a third of the screen width minus 72dp. For example, on a 1080px
                // screen at 3x density, 72dp is 216px, so the width is (1080-216)/3 = 288px and
                // the height is 288*120/100 = 345px with integer division.
                layoutParams.width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72)) / 3;
                layoutParams.height = layoutParams.width * 120 / 100;
                baseViewHolder.getView(R.id.ll).setLayoutParams(layoutParams);

                // A checked plan switches price, duration and card to the highlighted colors and
                // backgrounds; the recommend badge shows only when recommend == 1.
                baseViewHolder.setText(R.id.tvName, Util.isEmptyString(s.title))
                        .setTextColor(R.id.tvPrice,s.isCheck?getColor(R.color.tv37):getColor(R.color.black_1))
                        .setTextColor(R.id.tvTime, s.isCheck ? getColor(R.color.tv37) : getColor(R.color.c999999))
                        .setBackgroundResource(R.id.tvTime, s.isCheck ? R.drawable.drawable_bookvipprice_btn_checked_bg : R.drawable.drawable_bookvipprice_btn_unchecked_bg)
                        .setBackgroundResource(R.id.ll, s.isCheck ? R.drawable.drawable_bookvipprice_checked_bg : R.drawable.drawable_bookvipprice_unchecked_bg)
                        .setText(R.id.tvTime, Util.isEmptyString(s.vip_time))
                        .setVisible(R.id.ivRecommend, s.recommend == 1);
                // Currency sign at 12sp and amount at 22sp, both sized in sp by the true flag.
                SpanUtils.with((TextView) baseViewHolder.getView(R.id.tvPrice))
                        .append("¥")
                        .setFontSize(12, true)
                        .append(Util.isEmptyString(s.money))
                        .setFontSize(22, true)
                        .create();
                // The original price is drawn smaller and struck through; setting the flags keeps
                // anti-aliasing along with the strike.
                SpanUtils.with((TextView) baseViewHolder.getView(R.id.tvOldPrice))
                        .append("¥")
                        .setFontSize(7, true)
                        .append(Util.isEmptyString(s.y_money))
                        .setFontSize(11, true)
                        .create();
                ((TextView) baseViewHolder.getView(R.id.tvOldPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        });
        // Single-choice like the pay-type list, but it also stores the tapped plan's type, which
        // goPay sends.
        listPricetypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                for (int j = 0; j < listPricetypeAdapter.getData().size(); j++) {
                    listPricetypeAdapter.getData().get(j).isCheck = false;
                }
                type = listPricetypeAdapter.getData().get(i).type;
                listPricetypeAdapter.getData().get(i).isCheck = true;
                listPricetypeAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Loads profile and plans; called on start, on pull-to-refresh, on retry and after a WeChat
     * success event.
     */
    private void getUseInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // The sign is added after user_id, so it is computed from the map as it stands without
        // itself.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.MINE_HOME).tag(this)
                .params(map).
                execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        // Ends the refresh spinner on every success response, whatever its status.
                        smartRefreshLayout.finishRefresh();
                        userResponse = GsonFactory.getSingletonGson().fromJson(json, UserResponse.class);
                        if (userResponse.status == 1) {
                            ldl.setStatus(LoadDataLayout.SUCCESS);

                            // Pre-selects the first plan with recommend == 1 and stops there. If
                            // none is recommended, no card is checked and type keeps its earlier
                            // value.
                            for (UserResponse.UserBean.ReadCard.NewVipMoney newVipMoney : userResponse.data.read_card.new_vip_money) {
                                if (newVipMoney.recommend == 1) {
                                    newVipMoney.isCheck = true;
                                    type = newVipMoney.type;
                                    break;
                                }
                            }
                            initPriceRecyclerView(userResponse.data.read_card.new_vip_money);
                            recyclerAdapterQuanyi.setNewInstance(userResponse.data.read_card.vip_info_icon);
                            // Defaults written before the nickname check; the branches below
                            // overwrite them.
                            tvNickname.setText("未登录~");
                            tvNickname.setTextColor(getColor(R.color.black_1));
                            tvPhone.setText("****");
                            tvStatus.setText("开通听书卡，无限畅听");
                            tvStatus.setTextColor(getColor(R.color.tv30));

                            GlideUtils.glideLoader(BookVipDetailActivity.this, Util.isEmptyString(userResponse.data.avatar), R.mipmap.ic_book_vip_head, R.mipmap.ic_book_vip_head, ivHeadimg);
                            // A nickname of "未设置" is shown as not logged in, but the mobile number
                            // is still shown.
                            if (Util.isEmptyString(userResponse.data.nickname).equals("未设置")) {
                                tvNickname.setText("未登录~");
                                tvNickname.setTextColor(getColor(R.color.black_1));
                                tvPhone.setText(Util.isEmptyString(userResponse.data.mobile));
                                tvStatus.setText("开通听书卡，无限畅听");
                                tvStatus.setTextColor(getColor(R.color.tv30));
                            } else {
                                tvNickname.setText(Util.isEmptyString(userResponse.data.nickname));
                                tvPhone.setText(Util.isEmptyString(userResponse.data.mobile));
                                // The inline note maps member_vip 0, 1 and 2. Only 1 gets the
                                // highlight color and an end date; 2 shows the end date as
                                // expired.
                                if (userResponse.data.read_card.member_vip == 0) {//会员身份 0=非会员 1=会员中  2=会员过期
                                    tvNickname.setTextColor(getColor(R.color.black_1));
                                    tvPhone.setTextColor(getColor(R.color.black_1));
                                    tvStatus.setText("开通听书卡，无限畅听");
                                    tvStatus.setTextColor(getColor(R.color.tv30));

                                } else if (userResponse.data.read_card.member_vip == 1) {
                                    tvNickname.setTextColor(getColor(R.color.tv36));
                                    tvPhone.setTextColor(getColor(R.color.tv36));
                                    tvStatus.setText(userResponse.data.read_card.end_at + "到期");
                                    tvStatus.setTextColor(getColor(R.color.tv36));
                                } else if (userResponse.data.read_card.member_vip == 2) {
                                    tvNickname.setTextColor(getColor(R.color.black_1));
                                    tvPhone.setTextColor(getColor(R.color.black_1));
                                    tvStatus.setText(userResponse.data.read_card.end_at + "已到期");
                                    tvStatus.setTextColor(getColor(R.color.tv30));
                                }

                            }

                            // These run after every branch, so the nickname and status text always
                            // end with these two colors. Only the phone color keeps what a branch
                            // set, and the "未设置" branch leaves it as it was.
                            tvNickname.setTextColor(getColor(R.color.black_1));
                            tvStatus.setTextColor(getColor(R.color.tv30));

                        } else {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Super is called first so DialogCallback does its own error handling
                        // before the view switches to the error state.
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);
                        smartRefreshLayout.finishRefresh();
                    }
                });

    }

    /**
     * Gets every posted String event, so the value is compared first. This is reached by the
     * Alipay route through handler and by any other poster of "wxPaySuccess".
     */
    @Subscribe
    public void wxPaySuccess(String event) {
        if ("wxPaySuccess".equals(event)) {
            // Tells other screens to refresh and unlocks playback through PlayerManager before the
            // local reload.
            EventBus.getDefault().post("refresh_book_detail");
            PlayerManager.getInstance().setVipCanPlay();
            Util.showToast("订单支付完成");
            //刷新页面
            ldl.setStatus(LoadDataLayout.LOADING);
            // The reload is asynchronous, so the dialog below still gets the userResponse from
            // before payment. If no load has ever succeeded it is null and no dialog opens.
            getUseInfo();
            if (userResponse == null) return;
            new AddBookCircleDialog(this, true, userResponse).show();
        }
    }

    @Subscribe
    public void wxPayFail(String event) {
        if ("wxPayFail".equals(event)) {
            Util.showToast("订单支付失败");
        }
    }

    /**
     * Turns Alipay results from AlipayUtil into the same String events WeChat payment uses. what
     * 9000 is handled as success, and every other code as failure.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9000:
                    EventBus.getDefault().post("wxPaySuccess");
                    break;

                default:
                    EventBus.getDefault().post("wxPayFail");
                    return;
            }

        }
    };

    /**
     * Shows the loading dialog, then posts user id, the selected plan type and pay_type, signed
     * over those three.
     */
    public void goPay() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("vip_type", "" + type);
        map.put("pay_type", pay_type);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.DS_VIP_PAY)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        // Parsed first as BaseMode only to read status and msg, then parsed again
                        // into the response type for the chosen method.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(json, BaseMode.class);
                        if (baseMode.status == 1) {
                            // pay_type is read when the response arrives, so it is the value set
                            // by the pay tap that started this request.
                            if (pay_type.equals("ali")) {
                                OrderResponse alipay_order = GsonFactory.getSingletonGson().fromJson(json, OrderResponse.class);
                                if (alipay_order.status == 1) {
                                    payByzfb(handler, alipay_order.data.pay);
                                }
                            } else if (pay_type.equals("wx")) {
                                OrderWxResponse wxpay_order = GsonFactory.getSingletonGson().fromJson(json, OrderWxResponse.class);
                                if (wxpay_order.status == 1) {
                                    setWxPay(wxpay_order.data.pay);
                                }
                            }

                        } else {
                            // A failed order shows the server's msg, made safe for display by
                            // Util.isEmptyString.
                            BookVipDetailActivity.this.showToast(Util.isEmptyString(baseMode.msg));
                        }
                    }


                });
    }

    /**
     * Latest parsed profile response; written only by getUseInfo and read by the success dialog.
     */
    private UserResponse userResponse;

    /**
     * Passes the order string and this screen's handler to AlipayUtil, whose results come back to
     * handler.
     */
    private void payByzfb(Handler handler, String payInfo) {
        final String orderInfo = payInfo;   // 订单信息
        new AlipayUtil(BookVipDetailActivity.this, orderInfo, handler);
    }

    /**
     * Does nothing when the response has no pay data. Otherwise it registers the app id and sends
     * a PayReq built from the server's signed fields.
     */
    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {

        if (wxpay_order != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            api.registerApp(App.wxAppID);
            PayReq payReq = new PayReq();
            payReq.appId = wxpay_order.appid;
            payReq.partnerId = wxpay_order.partnerid;
            payReq.prepayId = wxpay_order.prepayid;
            payReq.nonceStr = wxpay_order.noncestr;
            payReq.timeStamp = wxpay_order.timestamp;
            // Fixed package value that the WeChat SDK expects for app payments; it is not taken
            // from the server.
            payReq.packageValue = "Sign=WXPay";
            payReq.sign = wxpay_order.sign;
            api.sendReq(payReq);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending Alipay result messages so no payment event is posted after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_book_vip_detail;
    }


}
