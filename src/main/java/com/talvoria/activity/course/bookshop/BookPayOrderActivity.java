/*
 * Loads an existing book order by its id, shows its items, price, optional discount, points
 * deduction, remark, delivery address and a per-second countdown, then pays it through Alipay or
 * WeChat. initData sends the getOrderData request, and its success callback fills the shared
 * fields data, order and address. The pay button later calls goPay, which hands the server's
 * signed payload to AlipayUtil or to the WeChat API. Both payment routes end as the same
 * "wxPaySuccess" or "wxPayFail" EventBus strings, which the two subscribers turn into a jump to
 * MyOrderActivity.
 */
package com.talvoria.activity.course.bookshop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.ChooseAddresActivity;
import com.talvoria.adapter.BookSureOrderAdapter;
import com.talvoria.mode.AddressResponse;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BooksureOrderResponse;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.reader.db.AppDatabase;
import com.talvoria.reader.db.tb.TbBookShelf;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.TimeUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.CenterCheckBox;
import com.talvoria.widget.TextRemindDialog;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The order id must arrive in the launching Intent, and the screen keeps nothing but what the
 * payment request returns.
 */
public class BookPayOrderActivity extends BaseActivity {
    private static final String TAG = "BookPayOrderActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_cart)
    RecyclerView rvCart;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.rbWx)
    RadioButton rbWx;
    @BindView(R.id.rbAliPay)
    RadioButton rbAliPay;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.ll_addContanier)
    LinearLayout llAddContanier;
    @BindView(R.id.rl_add_adress)
    RelativeLayout rlAddAdress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_edit_address)
    TextView tvEditAddress;
    @BindView(R.id.rl_choose_adress)
    RelativeLayout rlChooseAdress;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_order_id)
    TextView tv_order_id;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    @BindView(R.id.tv_jf_check)
    TextView tv_jf_check;
    @BindView(R.id.llJF)
    LinearLayout llJF;
    @BindView(R.id.llDiscount)
    LinearLayout llDiscount;
    @BindView(R.id.tvDiscountTitle)
    TextView tvDiscountTitle;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.discountLine)
    View discountLine;
    @BindView(R.id.viewJF)
    View viewJF;
    @BindView(R.id.viewRemark)
    View viewRemark;
    @BindView(R.id.llRemark)
    LinearLayout llRemark;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.cdDefault)
    CardView tv_default;
    private BookSureOrderAdapter bookCartAdapter;
    private BooksureOrderResponse.DataBean data;
    private BooksureOrderResponse.DataBean.OrderBean order;
    private BooksureOrderResponse.DataBean.AddressBean address;
    /**
     * Static, so one queue serves every instance; it runs only the countdown runnable, and
     * onDestroy empties it.
     */
    private static Handler mHandler = new Handler();
    /**
     * Remaining time as the server's surplus_time, lowered by one per tick and also quoted in the
     * leave-confirmation dialog.
     */
    private int endTime;
    /**
     * Starts as "ali", so paying without tapping either radio button takes the Alipay branch in
     * goPay.
     */
    private String pay_type = "ali";
    private String order_id;
    /**
     * -1 means no address was picked in ChooseAddresActivity; goPay sends it only when the server
     * returned no address.
     */
    private int addressId = -1;
    private Dialog jfDialog;
    private TextView tv_jifen_count;
    private TextView tv_jifen1;
    private TextView tv_jifen_je;
    /**
     * Whether the user confirmed the points deduction; the dialog checkbox and the price
     * recalculation both read it.
     */
    private boolean isDikou = false;

    /**
     * Receives the Alipay result from AlipayUtil, on the thread that created it (the main thread
     * here, since the activity builds it as a field).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 9000 为支付成功，其余均按支付失败处理
            if (msg.what != 9000) {
                // Alipay results are posted under the WeChat event names so that bookPaySuccess
                // and wxPayFail handle both payment routes alike.
                EventBus.getDefault().post("wxPayFail");
            } else {
                EventBus.getDefault().post("wxPaySuccess");
            }
        }
    };

    @Override
    protected int setContent() {
        return R.layout.activity_surebookcart;
    }

    /**
     * Posted to the UI thread so the countdown can call it from any thread.
     */
    public void setTimeText(final String time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTime.setText(time);
            }
        });

    }

    @Override
    protected void initData() {
        tvTitle.setText("订单支付");
        // Registered before any payment can start so the result events are not lost; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // getExtras() must be non-null and hold "order_id", or this line throws and the screen
        // cannot load.
        order_id = getIntent().getExtras().getString("order_id");
        rvCart.setLayoutManager(new LinearLayoutManager(this));
        bookCartAdapter = new BookSureOrderAdapter(this);
        rvCart.setAdapter(bookCartAdapter);
        // Dismissed in both the success and error callbacks of getOrderData.
        loadingDialog.show();
        getOrderData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.bkOrderPayConfirmPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.bkOrderPayConfirmPgStop();
    }

    @Override
    protected void setListener() {
        // The on-screen back arrow goes through the same cancel-confirmation dialog as the
        // hardware back key in onKeyDown.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindCancleDialog();
            }
        });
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

        // Opens the address chooser only when the server returned no address; a server-supplied
        // address cannot be changed here, and the result is read in onActivityResult with request
        // code 1.
        rlChooseAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (address != null) {
                    return;
                }
                Intent intent = new Intent(BookPayOrderActivity.this, ChooseAddresActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        rlAddAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (address != null) {
                    return;
                }
                Intent intent = new Intent(BookPayOrderActivity.this, ChooseAddresActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        tvGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // order stays null until getOrderData succeeds, so a tap during loading or after a
                // failed load only shows a toast.
                if (order == null) {
                    showToast("网络异常");
                    return;
                }
                QTPointUtil.getInstance().bkOrderPayConfirm(order.book_ids, order.is_ebook,
                        pay_type);
                // Non-ebook orders need a delivery address, either the server's or one picked in
                // the chooser; ebooks skip this check.
                if (order.is_ebook != 1) {
                    if (addressId == -1 && address == null) {
                        showToast("请先添加地址");
                        return;
                    }

                }
                StatsConfig.getInstance().onCountEvrnt(BookPayOrderActivity.this, "shucheng_zhifu");
                loadingDialog.show();
                goPay();
            }
        });
    }

    /**
     * Builds the bottom points-deduction dialog; its confirm button sets isDikou and redraws the
     * total, and closing without confirming leaves isDikou as it was.
     */
    public void showDikouDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_book_dikou, null);
        jfDialog = DialogUtils.bottomDialog(this, view);
        ImageView img_close = view.findViewById(R.id.img_close);
        tv_jifen_count = view.findViewById(R.id.tv_jifen_count);
        tv_jifen1 = view.findViewById(R.id.tv_jifen);
        tv_jifen_je = view.findViewById(R.id.tv_jifen_je);
        final CenterCheckBox cb_check = view.findViewById(R.id.cb_check);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jfDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, so the dismiss listener resets the checkbox from
                // isDikou before isDikou is updated from it on the next line.
                if (jfDialog.isShowing()) {
                    jfDialog.dismiss();
                }
                if (null == data) {
                    return;
                }
                isDikou = cb_check.isChecked();
                if (isDikou) {
                    // The total shown is real_money minus point_money_dec, rounded to two
                    // decimals: 50.00 and 3.50 give "46.50". Both strings must parse as doubles or
                    // this throws.
                    double dikou = Double.parseDouble(data.order.real_money) -
                            Double.parseDouble(data.point_money_dec); // 订单金额 减去 抵扣金额

                    setShowMoney(BookPayOrderActivity.this, tvTotalPrice, String
                            .format("%.2f" ,dikou)); // 使用积分之后 订单金额才是 实付金额
                    tv_jf_check.setText("-¥" + data.point_money_dec);
                    tv_jf_check.setTextColor(getResources().getColor(R.color.tv14));
                } else {
                    setShowMoney(BookPayOrderActivity.this, tvTotalPrice,
                            data.order.real_money);
                    tv_jf_check.setTextColor(getResources().getColor(R.color.text99));
                }
            }
        });



        // Resyncs the checkbox with the confirmed choice on every dismissal, so a tick that was
        // never confirmed is dropped.
        jfDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cb_check.setChecked(isDikou);
            }

        });
    }

    /**
     * Fetches the order with a signed request tagged with this activity; on status 1 it stores
     * data, order and address, fills every section of the screen and starts the countdown, and on
     * any other status only shows the server message.
     */
    public void getOrderData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("order_id", order_id + "");
        // The signature is computed over user_id and order_id before "sign" itself is added to the
        // same map.
        map.put("sign", SignUtil.sign(map, this));
        PostRequest postRequest = OkGo.post(Url.BOOK_PAYMENT).tag(this);
        postRequest.params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: "+s );
                        loadingDialog.dismiss();
                        BooksureOrderResponse response1 = GsonFactory.getSingletonGson().
                                fromJson(s, BooksureOrderResponse.class);
                        if (response1.status == 1) {
                            data = response1.data;
                            address = data.address;
                            order = data.order;
                            // The order's is_ebook flag is copied onto the first cart entry, so
                            // carts must hold at least one item.
                            data.carts.get(0).is_ebook = data.order.is_ebook;
                            List<BooksureOrderResponse.DataBean.CartsBean> carts = data.carts;
                            bookCartAdapter.setData(carts);
                            tvGoPay.setText("确认支付");
                            tvTotalCount.setText("共" + order.total_num + "件,");
                            setShowMoney(BookPayOrderActivity.this, tvTotalPrice,
                                    order.real_money);
                            tv_jifen.setText("积分（" + data.total_point + ")");

                            // The discount row is shown only when a discount title is present; it
                            // is never hidden again on reload.
                            if (!TextUtils.isEmpty(data.order.discount_title)) {
                                discountLine.setVisibility(View.VISIBLE);
                                llDiscount.setVisibility(View.VISIBLE);
                                tvDiscountTitle.setText(data.order.discount_title);
                                tvDiscount.setText(String.format("-¥%s",data.order.discount));
                            }

                            tv_order_id.setText(data.order.out_trade_no);
                            // If the deduction was already confirmed, the recomputed total
                            // overrides the plain real_money set a few lines above.
                            if (isDikou) {
                                double dikou = Double.parseDouble(data.order.real_money) -
                                        Double.parseDouble(data.point_money_dec);
                                setShowMoney(BookPayOrderActivity.this, tvTotalPrice, String
                                        .format("%.2f" ,dikou));
                                tv_jf_check.setTextColor(getResources().getColor(R.color.tv14));
                            } else {
                                setShowMoney(BookPayOrderActivity.this, tvTotalPrice,
                                        data.order.real_money);
                            }

                            if (data.order != null && !TextUtils.isEmpty(data.order.remark)) {
                                viewRemark.setVisibility(View.VISIBLE);
                                llRemark.setVisibility(View.VISIBLE);
                                tvRemark.setText(data.order.remark);
                            } else {
                                viewRemark.setVisibility(View.GONE);
                                llRemark.setVisibility(View.GONE);
                            }

                            // A non-empty point_money_dec shows the deduction amount; an empty one
                            // hides the whole points row and its divider.
                            if (!TextUtils.isEmpty(data.point_money_dec)) {

                                tv_jf_check.setText("-¥" + data.point_money_dec);
                                tv_jf_check.setTextColor(getResources().getColor(R.color.tv14));
                            } else {
                                llJF.setVisibility(View.GONE);
                                viewJF.setVisibility(View.GONE);

                            }
                            // A server address replaces the "add address" row with the filled
                            // address card, joining province, city, district and street without
                            // separators.
                            if (address != null) {
                                if (address.is_default == 1) {
                                    tv_default.setVisibility(View.VISIBLE);
                                } else {
                                    tv_default.setVisibility(View.GONE);
                                }
                                rlAddAdress.setVisibility(View.GONE);
                                rlChooseAdress.setVisibility(View.VISIBLE);
                                tvName.setText(address.name);
                                tvPhone.setText(address.mobile);
                                tvAddress.setText(address.province + address.city +
                                        address.district + address.address);
                            } else {
                                rlChooseAdress.setVisibility(View.GONE);
                                rlAddAdress.setVisibility(View.VISIBLE);
                            }

                            // Ebook orders hide the address section, matching the skip of the
                            // address check in the pay button.
                            if (order.is_ebook == 1) {
                                llAddContanier.setVisibility(View.GONE);
                            } else {
                                llAddContanier.setVisibility(View.VISIBLE);
                            }
                            // Read from response1 and not from order, though both point to the
                            // same order object.
                            endTime = response1.data.order.surplus_time;
                            // Starts a new tick chain on each successful load.
                            showOrderTime();
                        } else {
                            showToast(response1.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        showToast("网络异常");
                    }
                });
    }

    /**
     * Shows the current remaining time at once and schedules the first tick one second later.
     */
    private void showOrderTime() {
        setTimeText(TimeUtils.millisecondsConvertToHMS(endTime));
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * Each tick lowers endTime by one and reschedules itself while endTime is at least 1; at 0 it
     * shows zero and stops, so 3 shows 2, 1, 0 and then stops.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (endTime >= 1) {
                endTime--;
                setTimeText(TimeUtils.millisecondsConvertToHMS(endTime));
                mHandler.postDelayed(runnable, 1000);
            } else {
                setTimeText(TimeUtils.millisecondsConvertToHMS(0L));
            }
        }
    };

    /**
     * Asks the server for a payment payload for the chosen pay_type; status 1 starts the matching
     * SDK, status 2 jumps to the order list, and anything else shows the server message.
     */
    public void goPay() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("order_id", order_id + "");
        map.put("pay_type", pay_type);
        // address_id goes out only when the server gave no address, so it carries the chooser's
        // id, or -1 for an ebook order without one.
        if (address == null) {
            map.put("address_id", String.valueOf(addressId));
        }
        map.put("sign", SignUtil.sign(map, this));
        PostRequest postRequest = OkGo.post(Url.BOOK_GET_PAY_TWO).tag(this);
        postRequest.params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s,
                                BaseMode.class);
                        if (baseMode.status == 1) {
                            // The same body is parsed a second time into the type for the chosen
                            // route, since only its pay field differs between Alipay and WeChat.
                            if (pay_type.equals("ali")) {
                                OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson
                                        (s, OrderResponse.class);
                                payByzfb(handler, orderResponse.data.pay);
                            } else if (pay_type.equals("wx")) {
                                OrderWxResponse orderWxResponse = GsonFactory.getSingletonGson().fromJson
                                        (s, OrderWxResponse.class);
                                setWxPay(orderWxResponse.data.pay);
                            }
                        } else if (baseMode.status == 2) {
                            // Status 2 goes straight to the order list and closes this screen
                            // without starting any payment.
                            Intent intent = new Intent(BookPayOrderActivity.this, MyOrderActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            showToast(baseMode.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        showToast("网络异常");
                    }
                });
    }

    /**
     * Builds a WeChat PayReq from the server's signed fields and sends it; nothing happens when
     * the payload is null, and the result returns through the EventBus strings.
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
            // Fixed package value that the WeChat pay request expects alongside the server's
            // signature.
            payReq.packageValue = "Sign=WXPay";
            payReq.sign = wxpay_order.sign;
            api.sendReq(payReq);

        }
    }

    /**
     * EventBus sends every String event to both subscribers, so each one checks for its own value.
     */
    @Subscribe
    public void bookPaySuccess (String msg) {
        if ("wxPaySuccess".equals(msg)) {
            TbBookShelf shelf = new TbBookShelf();
            // Marks the ordered books as bought in the local shelf table before leaving; order is
            // non-null here because payment can only start after it is loaded.
            shelf.bookId = order.book_ids;
            shelf.isBuyed = 1;
            AppDatabase.getInstance().tbBookShelf().addOrUpdate(shelf);

            startActivity(new Intent(BookPayOrderActivity.this, MyOrderActivity.class));
            finish();
        }
    }

    /**
     * A failed or cancelled payment opens the order list with "order_index" 1 and closes this
     * screen, so the order is not paid again from here.
     */
    @Subscribe
    public void wxPayFail (String msg) {
        if ("wxPayFail".equals(msg)) {
            Intent intent = new Intent(BookPayOrderActivity.this,
                    MyOrderActivity.class);
            intent.putExtra("order_index",1);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Alipay's result comes back on the given handler as a Message whose what field is checked
     * above.
     */
    private void payByzfb(Handler handler, String info) {
        new AlipayUtil(this, info, handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 180 carries a chosen address; any other result leaves the address
        // section unchanged.
        if (resultCode == 180) {
            AddressResponse.DataBean addressSome = (AddressResponse.DataBean) data.getSerializableExtra("address");
            // Kept for goPay, while the address field stays null, so the chooser remains usable
            // for another pick.
            addressId = addressSome.id;
            rlAddAdress.setVisibility(View.GONE);
            rlChooseAdress.setVisibility(View.VISIBLE);
            if (addressSome.is_default == 1) {
                tv_default.setVisibility(View.VISIBLE);
            } else {
                tv_default.setVisibility(View.GONE);
            }
            tvName.setText(addressSome.name);
            tvPhone.setText(addressSome.mobile);
            tvAddress.setText(addressSome.province + addressSome.city +
                    addressSome.district + addressSome.address);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and the dialog decides whether to leave; other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            remindCancleDialog();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    private TextRemindDialog build;

    /**
     * Warns that the order will be cancelled once the remaining time runs out; "继续支付" only closes
     * the dialog, and "残忍拒绝" also finishes the activity.
     */
    private void remindCancleDialog() {
        build = new TextRemindDialog.Builder(this)
                .setCancleText("残忍拒绝")
                .setConfiredText("继续支付")
                .setContextTitle("您的订单在" + TimeUtils.millisecondsConvertToHMSCNA(endTime) + "内未支付将被取消，请尽快完成支付")
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        build.dismiss();
                    }
                })
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        build.dismiss();
                        finish();
                    }
                })
                .build();
        build.show();
    }

    public void setShowMoney(Context context, TextView textView, String string) {
        Util.setShowMoney(this, textView, string, Util.TEXT.MIDDLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown chain, then unregisters from EventBus so no late payment event
        // reaches a finished activity, then drops any pending Alipay messages.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }
}
