/*
 * Shows the user's profile and the VIP price tiers, and starts a VIP purchase through Alipay or
 * WeChat Pay. initData registers on EventBus and calls getVipDetail, which signs a request, fills
 * the header, appends the tiers to priceList and passes the icon groups to initPrice for selection
 * and price display. Taps on a tier update type and choicePostion, which the pay button reads
 * before goPay posts the order. The server's reply goes to AlipayUtil with the handler, or to the
 * WeChat API. Payment outcomes come back as EventBus strings that either finish the screen or show
 * a failure toast.
 */
package com.talvoria.activity.mine.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.VipInfoPriceAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.ConfireDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipInfoActivity extends BaseActivity {

    private static final String TAG = "VipInfoActivity";
    @BindView(R.id.rbWx)
    RadioButton rbWx;
    @BindView(R.id.rbAliPay)
    RadioButton rbAliPay;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.iv_headimg)
    RoundedImageView iv_headimg;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_vip_state)
    TextView tv_vip_state;
    @BindView(R.id.img_head_vip)
    ImageView img_head_vip;
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tvQuanyi)
    TextView tvQuanyi;
    @BindView(R.id.cgv_price)
    RecyclerView cgv_price;
    /**
     * Built anew each time the pay button finds the agreement box unchecked; its own listeners
     * dismiss it through this field.
     */
    private ConfireDialog vipAgree;
    /**
     * Either "ali" or "wx", set by the radio buttons. goPay sends it and also uses it to pick the
     * response class, so with any other value a successful order does nothing.
     */
    private String pay_type = "ali";

    /**
     * Null until the profile request succeeds; the pay and benefits buttons check it before they
     * read data.
     */
    private UserResponse userResponse;
    private VipInfoPriceAdapter adapter;
    /**
     * Starts empty; initPrice and each tier tap replace its rows with the icon list for the
     * selected tier.
     */
    private BaseQuickAdapter<UserResponse.UserBean.VipInfoIconBean.ImgListBean, BaseViewHolder> adapterVip;
    /**
     * Passed to VipInfoPriceAdapter; the tap listener changes check flags in these beans and then
     * calls notifyDataSetChanged.
     */
    private List<UserResponse.UserBean.NewPriceBean> priceList = new ArrayList<>();
    /**
     * Index into priceList. It is set from the last recommended tier on load and from each tap.
     * The pay button and the benefits page read it.
     */
    private int choicePostion;
    /**
     * Tier type that goPay sends as vip_type; starts at 1 and is replaced on load and on each tap.
     */
    private int type = 1;

    @Override
    protected int setContent() {
        return R.layout.activity_vip_info;
    }


    @Override
    protected void initData() {
        // Registered before any request so both payment subscribers are active; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).fitsSystemWindows(false).init();
        // The request completes later in a callback, so adapterVip, created by initVip just below,
        // already exists when initPrice uses it.
        getVipDetail();
        initVip();
    }

    private void initVip() {
        initVIPAgree();
        // Benefit icons are laid out in a vertical grid of four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        adapterVip = new BaseQuickAdapter<UserResponse.UserBean.VipInfoIconBean.ImgListBean, BaseViewHolder>(R.layout.item_vip_quanyi, new ArrayList<>()) {


            @Override
            protected void convert(BaseViewHolder baseViewHolder, UserResponse.UserBean.VipInfoIconBean.ImgListBean imgBean) {
                Glide.with(VipInfoActivity.this).load(imgBean.img).into((ImageView) baseViewHolder.getView(R.id.ivVip));
                baseViewHolder.setText(R.id.tvTitle, imgBean.title);
                // is_possess 1 draws the title in tv15; any other value draws it in tv3.
                if (imgBean.is_possess == 1) {
                    baseViewHolder.setTextColor(R.id.tvTitle, getResources().getColor(R.color.tv15));
                } else {
                    baseViewHolder.setTextColor(R.id.tvTitle, getResources().getColor(R.color.tv3));
                }
            }
        };
        recyclerView.setAdapter(adapterVip);

    }

    private void initVIPAgree() {
        // Only the agreement title is a click span, and it opens the VIP_DES page in
        // WebViewActivity; the lead-in text is plain colored text.
        SpanUtils.with(cbAgree).append("开通前请确认").setForegroundColor(getColor(R.color.tv28))
                .append("《会员服务协议》").setClickSpan(getColor(R.color.tv31), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VipInfoActivity.this, WebViewActivity.class).putExtra("url", Url.VIP_DES).putExtra("title", "会员服务协议"));
            }
        })
                .create();
    }

    private void initPrice(List<UserResponse.UserBean.VipInfoIconBean> data) {
        // A new adapter is built on each call, so each successful load replaces the adapter of the
        // price list.
        adapter = new VipInfoPriceAdapter(priceList, this);
        cgv_price.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cgv_price.setAdapter(adapter);
        int selectPositioon = 0;
        // Keeps the last tier with recommend 1, not the first; if none has it, index 0 is used.
        // Example: recommend flags [0,1,1] give index 2. An empty priceList makes the get below
        // throw.
        for (int i = 0; i < priceList.size(); i++) {
            if (priceList.get(i).recommend == 1) {
                selectPositioon = i;
            }
        }
        type = priceList.get(selectPositioon).type;
        // data is read at the same index as priceList, so vip_info_icon is expected in tier order
        // with at least as many entries as there are tiers.
        adapterVip.replaceData(data.get(selectPositioon).img_list);
        Util.setShowMoney(this, tv_price, Util.numberFormat(priceList.get(selectPositioon).money), Util.TEXT.BIG);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int positionn) {
                // The tap is dropped when FastClickUtil.isFastClickTime(100) reports a rapid
                // repeat.
                if (FastClickUtil.isFastClickTime(100)) return;
                // All check flags are cleared, then only the tapped tier is checked, and the row
                // is redrawn.
                for (UserResponse.UserBean.NewPriceBean bean : priceList) {
                    bean.check = false;
                }
                priceList.get(positionn).check = true;
                adapter.notifyDataSetChanged();
                // Finds the first tier with the tapped tier's type; the price and icons come from
                // that index, while choicePostion keeps the tapped index. Example: types [1,2,2]
                // and a tap on index 2 give position 1, so tv_price and icons use index 1 and
                // choicePostion becomes 2.
                int position = 0;
                for (int i = 0; i < priceList.size(); i++) {
                    if (priceList.get(i).type == priceList.get(positionn).type) {
                        position = i;
                        break;
                    }
                }
                type = priceList.get(positionn).type;
                Util.setShowMoney(VipInfoActivity.this, tv_price, Util.numberFormat(priceList.get(position).money), Util.TEXT.BIG);
                adapterVip.replaceData(data.get(position).img_list);
                choicePostion = positionn;
                // A tier whose type is at least the user's hierarchy gets the active pay style,
                // and a lower one gets the greyed style. This uses the same test the pay button
                // applies.
                if (priceList.get(positionn).type >= userResponse.data.hierarchy) {
                    tv_pay.setBackground(getResources().getDrawable(R.drawable.user_vip_pay));
                    tv_pay.setTextColor(getResources().getColor(R.color.tv5));
                } else {
                    tv_pay.setBackground(getResources().getDrawable(R.drawable.user_vip_unpay));
                    tv_pay.setTextColor(getResources().getColor(R.color.text2));
                }
            }
        });

        // The selected tier also gets the check, the scroll position and choicePostion.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).check = i == selectPositioon;
        }
        cgv_price.scrollToPosition(selectPositioon);
        choicePostion = selectPositioon;

    }


    public void getVipDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, this));
        // sign is added after user_id, so it is computed over that one entry; tag(this) ties the
        // request to this activity.
        OkGo.<String>post(Url.MINE_HOME).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // status is read first through BaseMode. Only status 1 parses the full
                // UserResponse; any other reply is ignored without a message.
                if (baseMode.status == 1) {
                    userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                    GlideUtils.glideLoader(VipInfoActivity.this, userResponse.data.avatar, R.mipmap.ic_default_header, R.mipmap.ic_default_header, iv_headimg);
                    // A nickname that Util.isEmptyString turns into the not-set placeholder is
                    // treated as logged out, so phone and VIP state are hidden.
                    if (Util.isEmptyString(userResponse.data.nickname).equals("未设置")) {
                        tv_nickname.setText("请先登录~");
                        tv_phone.setVisibility(View.GONE);
                        tv_vip_state.setVisibility(View.GONE);
                    } else {
                        tv_nickname.setText(userResponse.data.nickname);
                        tv_phone.setText("(" + userResponse.data.mobile + ")");
                    }
                    // member_vip 1 shows the end date, a green avatar border and the class icon;
                    // any other value shows the not-a-member text and hides the icon.
                    if (userResponse.data.member_vip == 1) {
                        tv_vip_state.setText("会员到期时间：" + userResponse.data.end_at);
                        iv_headimg.setBorderColor(getResources().getColor(R.color.green_board));
                        img_head_vip.setVisibility(View.VISIBLE);
                        Glide.with(VipInfoActivity.this).load(userResponse.data.vip_class_icon).into(img_head_vip);
                    } else {
                        tv_vip_state.setText("您当前未开通星河VIP会员");
                        iv_headimg.setBorderColor(getResources().getColor(R.color.transtion));
                        img_head_vip.setVisibility(View.GONE);
                    }
                    // addAll appends, so a second load would duplicate the tiers. The last tier
                    // starts checked until initPrice checks the selected one.
                    priceList.addAll(userResponse.data.new_vip_money);
                    priceList.get(priceList.size() - 1).check = true;
                    initPrice(userResponse.data.vip_info_icon);

                }
            }
        });
    }

    @Override
    protected void setListener() {
        rbAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = "ali";
            }
        });
        rbWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = "wx";

            }
        });

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: rapid click, login (which opens one-tap login), loaded
                // profile, and a non-empty tier list. Only then is the selected tier compared with
                // hierarchy.
                if (FastClickUtil.isFastClick()) return;
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                if (userResponse == null) {
                    showToast("请重新进入当前页面");
                    return;
                }
                if (priceList.size() == 0 || priceList.size() < choicePostion) {
                    return;
                }
                // Payment goes ahead only for a tier at or above the user's hierarchy, and only
                // once the agreement box is checked. The dialog's confirm button checks the box
                // but does not start payment, so the user taps pay again.
                if (priceList.get(choicePostion).type >= userResponse.data.hierarchy) {
                    if (!cbAgree.isChecked()) {
                        vipAgree = new ConfireDialog.Builder(VipInfoActivity.this)
                                .setTitleText("提示").setContextText("请阅读并同意《会员服务协议》")
                                .setShowCloseImage(true).setCloseDialogListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        vipAgree.dismiss();
                                    }
                                }).setConfiredText("确认").setCloseBtnColor(getColor(R.color.bg39))
                                .setConfiredListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cbAgree.setChecked(true);
                                        vipAgree.dismiss();
                                    }
                                }).build();
                        vipAgree.show();
                        return;
                    }
                    // The stats event is recorded before the order request, so it counts attempts
                    // and not completed payments.
                    StatsConfig.onCountEvrnt(VipInfoActivity.this, "wode_vip_zhifu");
                    goPay();
                } else {
                    // 只能跟自己相等或者更高的会员级别
                    showToast("您已有此会员的权益");
                }
            }
        });
        // Opens VipQuanyiActivity with vip_info and the tapped tier index. The cast to
        // Serializable needs the runtime list to implement it, or putSerializable fails with a
        // ClassCastException.
        tvQuanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userResponse == null) {
                    showToast("请重新进入当前页面");
                    return;
                }
                if (FastClickUtil.isFastClick()) return;
                Intent intent = new Intent(VipInfoActivity.this, VipQuanyiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) userResponse.data.vip_info);
                bundle.putInt("choicePosition", choicePostion);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    /**
     * Signs user_id, vip_type and pay_type and posts them to MY_VIP_PAY; the reply decides which
     * payment SDK is started.
     */
    public void goPay() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("vip_type", type + "");
        map.put("pay_type", pay_type);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.MY_VIP_PAY).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // loadingDialog comes from BaseActivity and is dismissed on every successful HTTP
                // reply, before the status is checked.
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    // pay_type is read again here when the reply arrives, and it selects both the
                    // response class and the SDK call.
                    if (pay_type.equals("ali")) {
                        OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);
                        if (orderResponse.status == 1) {
                            payByzfb(handler, orderResponse.data.pay);
                        }
                    } else if (pay_type.equals("wx")) {
                        OrderWxResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderWxResponse.class);
                        if (orderResponse.status == 1) {
                            setWxPay(orderResponse.data.pay);
                        }
                    }

                } else {
                    // A failed status shows the server's msg, passed through Util.isEmptyString.
                    showToast(Util.isEmptyString(baseMode.msg));
                }
            }
        });

    }

    private void payByzfb(Handler handler, String signUrl) {
        // AlipayUtil receives the order string and the handler, whose handleMessage turns msg.what
        // into an EventBus string.
        new AlipayUtil(this, signUrl, handler);
    }

    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {

        // A null pay object starts nothing; otherwise the app is registered with App.wxAppID
        // before each request is sent.
        if (wxpay_order != null) {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            wxapi.registerApp(App.wxAppID);
            PayReq req = new PayReq();
            req.appId = wxpay_order.appid;
            req.partnerId = wxpay_order.partnerid;
            req.prepayId = wxpay_order.prepayid;
            req.nonceStr = wxpay_order.noncestr;
            req.timeStamp = wxpay_order.timestamp;
            // packageValue is the fixed value that WeChat Pay's PayReq expects, while the other
            // fields are copied from the server's order.
            req.packageValue = "Sign=WXPay";
            req.sign = wxpay_order.sign;

            wxapi.sendReq(req);
        }
    }

    /**
     * A what of 9000 is posted as "wxPaySuccess" and any other value as "wxPayFail", so the Alipay
     * result reaches the same subscribers as the WeChat one.
     */
    Handler handler = new Handler() {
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
     * Every String posted on the default bus reaches both subscribers, and each one acts only on
     * its exact text. Success finishes the screen, then shows a toast through Util, not through
     * the activity.
     */
    @Subscribe
    public void wxPaySuccess(String wxPaySuccess) {
        if ("wxPaySuccess".equals(wxPaySuccess)) {
            finish();
            Util.showToast("订单支付完成");
        }
    }

    @Subscribe
    public void wxPayFail(String wxPayFail) {
        if ("wxPayFail".equals(wxPayFail)) {
            Util.showToast("订单支付失败");
        }
    }

    @Override
    public boolean getUseImmersionBar() {
        // initData sets up ImmersionBar itself with a transparent status bar.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops the subscribers from running on a destroyed activity; pending
        // handler messages are then dropped so no late payment result is posted.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
