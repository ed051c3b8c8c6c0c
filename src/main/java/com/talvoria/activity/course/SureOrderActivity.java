/*
 * Shows a pending course order and takes payment for it through Alipay or WeChat Pay. initData
 * reads the order id and optional course JSON from the launching intent, then getInfo fetches the
 * order and fills the views and the payment countdown. The pay button calls goPay, which asks the
 * server for payment parameters for the selected pay_type and hands them to AlipayUtil or the
 * WeChat SDK. Payment outcomes come back as the EventBus strings "wxPaySuccess" or "wxPayFail",
 * and the two subscribers open MyOrderActivity on a different tab and close this screen. Both
 * static handlers are cleared and the EventBus registration is dropped in onDestroy.
 */
package com.talvoria.activity.course;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.MyOrderActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.TimeUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.TextRemindDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SureOrderActivity extends BaseActivity {
    private static final String TAG = "SureOrderActivity";
    /**
     * order_id comes from the intent extras and is sent with both the order-info and the payment
     * request; price is read from the intent the same way.
     */
    private String order_id, price;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;

    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    LinearLayout llBack;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_kc)
    ImageView img_kc;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rbAliPay)
    RadioButton rbAliPay;
    @BindView(R.id.rbWx)
    RadioButton rbWx;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_vipzhe)
    RelativeLayout rl_vipzhe;
    @BindView(R.id.tvDiscountTitle)
    TextView tvDiscountTitle;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;

    @BindView(R.id.tv_courseNum)
    TextView tvCourseNum;

    @BindView(R.id.tv_yhj)
    TextView tvYhj;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.viewYhq)
    View viewYhq;
    @BindView(R.id.tv_orderNum)
    TextView tv_orderNum;
    /**
     * Static, so the countdown it drives lives beyond any one instance; onDestroy clears every
     * callback on it, which stops the countdown runnable.
     */
    private static Handler mHandler = new Handler();

    public void setTimeText(String time) {
        // Guards against tvTime being null, because the countdown runnable calls this on every
        // tick.
        if (tvTime != null) tvTime.setText(Util.isEmptyString(time));
    }

    /**
     * Set only when the intent carries a non-empty "course_json"; while null, the analytics call
     * in onViewClick is skipped.
     */
    CourseDetailResponse.DataBean.CourseBean courseBean;
    private String coupon_id;

    @Override
    protected int setContent() {
        return R.layout.activity_sureorder;
    }


    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // getExtras() must be non-null, so the activity has to be started with extras or this line
        // throws.
        order_id = getIntent().getExtras().getString("order_id");
        getIntent().getBooleanExtra("showDialog", false);
        price = getIntent().getStringExtra("price");
        tvTitle.setText("订单支付");
        loadingDialog.show();
        getInfo();
        String course_json = getIntent().getExtras().getString("course_json");
        if (course_json != null && !TextUtils.isEmpty(course_json)) {
            // coupon_id is read only inside this branch, so without course JSON it stays null.
            courseBean = GsonFactory.getSingletonGson().fromJson(course_json, CourseDetailResponse.DataBean.CourseBean.class);
            coupon_id = getIntent().getStringExtra("coupon_id");
        }
    }

    @Override
    protected void setListener() {
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(200)) return;
                // A click that FastClickUtil reports as fast for 200 is dropped, so repeated taps
                // do not stack several dialogs.
                remindCancleDialog();
            }
        });

        rbAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these two radio clicks change pay_type; goPay sends whatever value is
                // current when the button is pressed.
                pay_type = "ali";
            }
        });

        rbWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = "wx";
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.courseOrderPayPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.courseOrderPayPgStop();
    }

    public void getInfo() {
        String url = Url.COURSE_PAYMENT;

        Map<String, String> map = new HashMap<>();
        // The sign is computed over user_id and order_id and only then put into the map, so it
        // never covers itself.
        map.put("user_id", getUserId_2());
        map.put("order_id", order_id);
        String sign = SignUtil.sign(map, this);
        map.put("sign", sign);


        PostRequest request = OkGo.post(url);
        request.params(map);
        request.tag(this);
        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The status is read first from raw JSON, so a non-1 reply is handled without
                // mapping it onto OrderResponse.
                Log.e(TAG, "onSuccess: " + s);
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);

                        Glide.with(SureOrderActivity.this).load(orderResponse.data.photo)
                                .apply(new RequestOptions().error(R.mipmap.ic_zhanweitu).placeholder(R.mipmap.ic_zhanweitu)).into(img_kc);
                        coupon_count = orderResponse.data.coupon_count;
                        reduce_money = orderResponse.data.reduce_money;
                        tvName.setText(orderResponse.data.title);
                        Util.setShowMoney(SureOrderActivity.this, tvMoney, orderResponse.data.money, Util.TEXT.SMALL);
                        Util.setShowMoney(SureOrderActivity.this, tvPrice, orderResponse.data.real_money, Util.TEXT.MIDDLE);

                        // TextUtils.isEmpty treats null and "" alike, so a missing discount_title
                        // hides the discount row.
                        if (TextUtils.isEmpty(orderResponse.data.discount_title)) {
                            rl_vipzhe.setVisibility(View.GONE);
                        } else {
                            rl_vipzhe.setVisibility(View.VISIBLE);
                            tvDiscount.setText(String.format("-¥%s", orderResponse.data.discount));
                            tvDiscountTitle.setText(orderResponse.data.discount_title);
                        }
                        // Exact float comparison: only a reduce_money of exactly 0 hides the
                        // coupon row; for example 5.5 shows "-¥" followed by numberFormat(5.5).
                        if (reduce_money == 0) {
                            rlCoupon.setVisibility(View.GONE);
                            viewYhq.setVisibility(View.GONE);
                        } else {
                            tvYhj.setText("-¥" + Util.numberFormat(reduce_money));
                            tvYhj.setTextColor(getResources().getColor(R.color.tv5));
                            rlCoupon.setVisibility(View.VISIBLE);
                            viewYhq.setVisibility(View.VISIBLE);
                        }

                        // surplus_time seeds the countdown, and remindCancleDialog also shows the
                        // remaining endTime.
                        endTime = orderResponse.data.surplus_time;
                        showOrderTime();
                        tv_orderNum.setText(orderResponse.data.out_trade_no);
                        tvCourseNum.setText(String.format("共%s课时", orderResponse.data.keshi));


                    } else if (status == -1) {
                        Util.showToast("当前课程已下架！");
                        // Uses the static handler, so this delayed finish is also dropped if
                        // onDestroy runs first and clears that handler.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Ticks once per 1000 ms and reposts itself while endTime is at least 1. With endTime 3,
     * showOrderTime shows 3; the ticks then show 2, 1 and 0, and one further tick finds 0, shows 0
     * and stops reposting.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (endTime >= 1) {
                endTime -= 1;
                setTimeText(TimeUtils.millisecondsConvertToHMS(endTime));
                mHandler.postDelayed(runnable, 1000);
            } else {
                setTimeText(TimeUtils.millisecondsConvertToHMS(0));
            }
        }
    };

    /**
     * Renders the starting value at once so the label is not blank for the first second.
     */
    private void showOrderTime() {
        setTimeText(TimeUtils.millisecondsConvertToHMS(endTime));
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * Defaults to "ali" until a radio button is clicked.
     */
    private String pay_type = "ali";
    private int endTime = 0;

    public void goPay() {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // Concatenation turns a null order_id into the text "null" rather than failing.
        map.put("order_id", order_id + "");
        map.put("pay_type", pay_type);
        // Signed over user_id, order_id and pay_type before "sign" is added.
        map.put("sign", SignUtil.sign(map, this));

        PostRequest post = OkGo.post(Url.GET_PAY).tag(this);
        post.params(map);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Dismisses the loading dialog that onViewClick showed before calling goPay.
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    // pay_type is read when the response arrives, not when the request was sent,
                    // and decides which model the same JSON is parsed into.
                    if (pay_type.equals("ali")) {
                        OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);
                        // The status is checked again on the typed model before the order string
                        // goes to Alipay.
                        if (orderResponse.status == 1)
                            payByzfb(handler, orderResponse.data.pay);
                    } else if (pay_type.equals("wx")) {
                        OrderWxResponse orderWxResponse = GsonFactory.getSingletonGson().fromJson(s, OrderWxResponse.class);
                        if (orderWxResponse.status == 1) {
                            setWxPay(orderWxResponse.data.pay);
                        }
                    }
                } else {
                    // Failures show the server's msg via Util.isEmptyString.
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

    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {

        // A null pay object means nothing is sent and no outcome event follows from here.
        if (wxpay_order != null) {
            IWXAPI iwxapi;
            iwxapi = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            iwxapi.registerApp(App.wxAppID);
            PayReq request = new PayReq();
            request.appId = wxpay_order.appid;
            request.partnerId = wxpay_order.partnerid;
            request.prepayId = wxpay_order.prepayid;
            request.nonceStr = wxpay_order.noncestr;
            request.timeStamp = wxpay_order.timestamp;
            // Fixed package value; the other fields come from the server response unchanged.
            request.packageValue = "Sign=WXPay";
            request.sign = wxpay_order.sign;
            iwxapi.sendReq(request);
        }
    }

    @OnClick({R.id.tv_go_pay})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.tv_go_pay://支付
                if (FastClickUtil.isFastClickTime(200)) return;
                loadingDialog.show();
                // goPay runs before the analytics call below, so the pay_type logged is the one
                // just sent.
                goPay();

                if (courseBean != null) {
                    QTPointUtil.getInstance().courseOrderPayConfirm(courseBean.type, String.valueOf(courseBean.id)
                            , pay_type, Util.isEmptyString(coupon_id));
                }
                break;
        }
    }

    @Subscribe
    public void wxPaySuccess(String wxPaySuccess) {
        // Fires for any String posted on EventBus, so the content check filters out unrelated
        // events; order_index 0 picks the first tab of MyOrderActivity.
        if ("wxPaySuccess".equals(wxPaySuccess)) {
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.putExtra("order_index", 0);
            startActivity(intent);


            finish();

        }
    }

    @Subscribe
    public void wxPayFail(String wxPayFail) {
        if ("wxPayFail".equals(wxPayFail)) {
            Intent intent = new Intent(this, MyOrderActivity.class);
            // A failed payment opens MyOrderActivity on index 1 and this screen still closes.
            intent.putExtra("order_index", 1);
            startActivity(intent);
            finish();
        }
    }

    private void payByzfb(Handler handler, String order) {
        // The static handler is passed in, so the Alipay result is handled by handler below rather
        // than by this instance directly.
        new AlipayUtil(this, order, handler);

    }

    /**
     * Turns the Alipay result code into the same EventBus strings used for WeChat, so both payment
     * methods share one pair of subscribers; any code other than 9000 counts as failure.
     */
    public static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9000: {//支付成功

                    EventBus.getDefault().post("wxPaySuccess");
                    break;
                }
                default: {//支付失败

                    EventBus.getDefault().post("wxPayFail");
                    break;
                }
            }
        }
    };

    private float reduce_money;
    private int coupon_count;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and always opens the cancel-reminder dialog instead of closing the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            remindCancleDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Kept as a field so the button listeners created inside the builder chain can dismiss the
     * dialog.
     */
    private TextRemindDialog build;

    private void remindCancleDialog() {

        // The confirm button only dismisses, so the user stays and can keep paying; the cancel
        // button dismisses and finishes. The message shows endTime as it was when the dialog was
        // built, so it does not count down.
        build = new TextRemindDialog.Builder(this).setCancleText("残忍拒绝").setConfiredText("继续支付")
                .setContextTitle("您的订单在" + TimeUtils.millisecondsConvertToHMSCNA(endTime) + "内未支付将被取消，请尽快完成支付")
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        build.dismiss();
                    }
                }).setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        build.dismiss();
                        finish();
                    }
                }).build();
        build.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both handlers are static and shared by every instance, so passing null clears every
        // pending runnable and message on them.
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }

}
