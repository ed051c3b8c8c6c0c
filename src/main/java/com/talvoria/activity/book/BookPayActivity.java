/*
 * Shows an order confirmation for one book and pays for it with Alipay or WeChat Pay. initData
 * takes the book id from the intent and sends a signed request that builds the order. That reply
 * fills the page and stores the order id. A tap on the confirm card sends the order id in a second
 * signed request, with a pay type taken from the radio buttons. The reply is parsed again into the
 * response type for that route before the payment SDK is called. Results arrive as the EventBus
 * strings wxPaySuccess and wxPayFail, which the Alipay handler here posts, and the two subscribers
 * act on them.
 */
package com.talvoria.activity.book;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookPayBuildBean;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookPayActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ivPhoto)
    RoundedImageView ivPhoto;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvBookPrice)
    TextView tvBookPrice;
    @BindView(R.id.rbWx)
    RadioButton rbWx;
    @BindView(R.id.rbAliPay)
    RadioButton rbAliPay;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvTimeValidity)
    TextView tvTimeValidity;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.cdConfired)
    CardView cdConfired;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Set only when the order-build reply has status 1, and stays null until then; getPay sends it
     * as order_id.
     */
    private String orderId;
    private String bookId;

    /**
     * Intent extra key; initData reads it with getString, so the value must be put as a String.
     */
    public static final String BOOKID = "book_id";//书籍Id

    @Override
    protected int setContent() {
        return R.layout.activity_book_pay;
    }

    @Override
    public boolean isRegiestEventBus() {
        // Returns true so the activity is put on EventBus, which the two @Subscribe methods below
        // need to receive payment results.
        return true;
    }

    @Override
    protected void initData() {
        tvTitle.setText("订单确认");
        // getExtras() is dereferenced directly, so this activity must be started with an extras
        // bundle.
        bookId = getIntent().getExtras().getString(BOOKID);
        // 加载中
        ldl.setStatus(LoadDataLayout.LOADING);
        // The layout shows LOADING until getData's callback sets it to SUCCESS or ERROR.
        getData();
    }

    @Override
    protected void setListener() {

    }

    /**
     * 获取数据
     * */
    private void getData(){
        HashMap<String, String> parm = new HashMap<>();
        parm.put("book_id",bookId);
        parm.put("user_id",getUserId_2());
        // The signature is computed over the map as it stands, book_id and user_id here, and then
        // added to it, so any new parameter must be put before this line to be signed.
        parm.put("sign",SignUtil.sign(parm,this));
        // tag(this) ties the request to this activity, so OkGo can cancel it by that tag.
        OkGo.<String>post(Url.BUILD_READ_ORDER)
                .tag(this)
                .params(parm).execute(new StringCallback() {
            @Override
            public void onSuccess(String bookPayBuildBean, Call call, Response response) {
                BookPayBuildBean build = GsonFactory.getSingletonGson().fromJson(bookPayBuildBean,
                        BookPayBuildBean.class);
                // Only status 1 fills the page; any other status, like a network error in onError,
                // shows ERROR and leaves orderId unset.
                if (build.status == 1){
                    orderId = build.data.order_id;
                    // 加载成功
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                    //书籍信息
                    GlideUtils.glideLoader(BookPayActivity.this, build.data.picture,
                            R.mipmap.iv_zhanwei_square,R.mipmap.iv_zhanwei_square,
                            ivPhoto);
                    tvName.setText(Util.isEmptyString(build.data.book_name));
                    // The same money string is shown in both the summary price and the book price
                    // views.
                    Util.setShowMoney(BookPayActivity.this, tvPrice, Util.isEmptyString(build.data.money),
                            Util.TEXT.BIG);
                    Util.setShowMoney(BookPayActivity.this, tvBookPrice, Util.isEmptyString(build.data.money),
                            Util.TEXT.BIG);
                    // 订单信息
                    tvOrderNum.setText(String.format("订单号：%s", build.data.out_trade_no));
                    tvTimeValidity.setText(String.format("有效期：%s", build.data.due_time));
                }else {
                    // 加载失败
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
     * 下单
     */
    private void getPay(){
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("user_id", getUserId_2());
        // WeChat is the default: whenever Alipay is not checked, pay_type is sent as wx.
        if (rbAliPay.isChecked()) {
            params.put("pay_type", "ali");
        } else {
            params.put("pay_type", "wx");
        }
        // This signature covers order_id, user_id and pay_type, in that map.
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.PAY_READ_ORDER)
                .tag(this)
                .params(params).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // The reply is first read as BaseMode for its status and msg. Only on status 1 is
                // the same string parsed again into the route-specific type that holds the pay
                // data.
                BaseMode base = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (base.status == 1) {
                    if (rbAliPay.isChecked()) {
                        OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);
                        if (orderResponse.status == 1) {
                            payByzfb(handler,orderResponse.data.pay);
                        }
                    } else {
                        OrderWxResponse orderWxResponse = GsonFactory.getSingletonGson().fromJson(s, OrderWxResponse.class);
                        if (orderWxResponse.status == 1) {
                            setWxPay(orderWxResponse.data.pay);
                        }
                    }
                } else {
                    // On a non-1 status the server message is shown and no SDK is called.
                    showToast(Util.isEmptyString(base.msg));
                }

            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param handler
     * @param pay_order
     */
    private void payByzfb(final Handler handler, String pay_order) {
        // Hands the server's pay string and this activity's handler to AlipayUtil; the handler
        // below turns the message it receives into an EventBus result.
        new AlipayUtil(this, pay_order,handler);
    }
    /**
     * Message what equal to 9000 posts wxPaySuccess; any other value posts wxPayFail. This way the
     * Alipay route ends in the same two subscribers as the WeChat route.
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
            }
        }
    };

    /**
     * 微信支付
     *
     * @param wxpay_order
     */
    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {
        // Null pay data sends no request and shows nothing to the user.
        if (wxpay_order != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(App.CONTEXT, null);// 这里不要动
            // The app id is registered before sendReq so the request is accepted under it.
            api.registerApp(App.wxAppID);
            PayReq req = new PayReq();
            req.appId = wxpay_order.appid;
            req.partnerId = wxpay_order.partnerid;
            req.prepayId = wxpay_order.prepayid;
            req.nonceStr = wxpay_order.noncestr;
            req.timeStamp = wxpay_order.timestamp;
            // packageValue is a fixed literal; the other six request fields are copied from the
            // server's pay data.
            req.packageValue = "Sign=WXPay";
            req.sign = wxpay_order.sign;
            api.sendReq(req);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending Alipay result messages so none are handled after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void wxPaySuccess(String wxPaySuccess){
        // Every String posted on EventBus reaches both subscribers, so each one checks for its own
        // value and ignores the rest, including the refresh_book_detail posted here.
        if ("wxPaySuccess".equals(wxPaySuccess)){
            EventBus.getDefault().post("refresh_book_detail");
            // Marks this book as paid in PlayerManager before the activity finishes.
            PlayerManager.getInstance().setSinglePaySucess(bookId);
            Util.showToast("订单支付完成");
            finish();
        }
    }
    @Subscribe
    public void wxPayFail(String wxPayFail){
        if ("wxPayFail".equals(wxPayFail)){
            Util.showToast("订单支付失败");
        }
    }

    @OnClick(R.id.cdConfired)
    public void onClick(View v) {
        if (v.getId() == R.id.cdConfired) {
            getPay();
        }
    }
}
