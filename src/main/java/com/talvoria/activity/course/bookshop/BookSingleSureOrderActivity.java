/*
 * Shows the order confirmation screen for buying one book and sends the paid order to WeChat Pay
 * or Alipay. initData reads the book passed in the intent and calls getOrderData, which asks the
 * server for the order, the default address and the points figures, then fills the screen and
 * stores order_id, addreddId and data. The points dialog and the address picker change isDikou and
 * addreddId, and the pay button sends them to goPay. goPay's response either starts a payment SDK
 * or closes the screen, and payment outcomes come back as EventBus strings that open the order
 * list.
 */
package com.talvoria.activity.course.bookshop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.ChooseAddresActivity;
import com.talvoria.mode.AddressResponse;
import com.talvoria.mode.BookCartResponse;
import com.talvoria.mode.BookOrderResponse;
import com.talvoria.mode.BooksureOrderResponse;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.CenterCheckBox;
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

public class BookSingleSureOrderActivity extends BaseActivity {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_edit_address)
    TextView tvEditAddress;
    @BindView(R.id.rl_choose_adress)
    RelativeLayout rlChooseAdress;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.rl_add_adress)
    RelativeLayout rlAddAdress;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sub_name)
    TextView tvSubName;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.tv_text_wx)
    TextView tvTextWx;
    @BindView(R.id.tv_price_1)
    TextView tv_price_1;
    @BindView(R.id.iv_wx_check)
    ImageView ivWxCheck;
    @BindView(R.id.rl_wx_pay)
    RelativeLayout rlWxPay;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.tv_text_alipay)
    TextView tvTextAlipay;
    @BindView(R.id.iv_alipay_check)
    ImageView ivAlipayCheck;
    @BindView(R.id.rl_alipay_pay)
    RelativeLayout rlAlipayPay;
    @BindView(R.id.dotted_line)
    View dottedLine;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_pay_xy)
    TextView tv_pay_xy;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    @BindView(R.id.tv_jf_check)
    TextView tv_jf_check;
    /**
     * Bottom sheet for choosing points deduction; showDikouDialog builds it together with the
     * three TextViews below, which the tv_jf_check click handler fills from data.
     */
    private Dialog jfDialog;
    private TextView tv_jifen_count;
    private TextView tv_jifen1;
    private TextView tv_jifen_je;
    @BindView(R.id.llDiscount)
    LinearLayout llDiscount;
    @BindView(R.id.tvDiscountTitle)
    TextView tvDiscountTitle;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.discountLine)
    View discountLine;
    /**
     * True once the user confirmed points deduction in the dialog; getOrderData reapplies it after
     * a reload and goPay sends it as point_state.
     */
    private boolean isDikou = false;

    private static final String TAG = "BookSingleSureOrderActivity";
    private BookCartResponse.DataBean counts;
    private int type;
    /**
     * Payment method sent to the server and used by goPay to pick the response type; only "wx" and
     * "ali" are ever assigned, and WeChat is selected until the user taps Alipay.
     */
    private String pay_type = "wx";
    /**
     * -1 means no delivery address is known, and the pay button refuses to proceed while it holds
     * that value.
     */
    private int addreddId = -1;

    @Override
    protected int setContent() {
        return R.layout.activity_singlesureorder;
    }

    @Override
    protected void initData() {
        // The activity registers here and unregisters in onDestroy, so the three @Subscribe
        // methods receive String events only while the screen exists.
        EventBus.getDefault().register(this);
        tvTitle.setText("确认订单");
        Intent intent = getIntent();
        // Only the id of this bean is used, as book_id in getOrderData; the rest of the order
        // comes from the server.
        dataBean = (BookOrderResponse.DataBean) intent.getSerializableExtra("dataBean");
        loadingDialog.show();
        getOrderData();

        // The dialog is built once here and reused, so the TextViews it assigns are non-null
        // before any later data arrives.
        showDikouDialog();
    }

    private BookOrderResponse.DataBean dataBean;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Receives every String posted on the bus and reacts only to "refreshAdrdess", reloading the
     * order so the default address and prices are current.
     */
    @Subscribe
    public void refreshAdrdess(String event) {
        if ("refreshAdrdess".equals(event)) {
            getOrderData();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void setListener() {
        tv_jf_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // data stays null until getOrderData has succeeded once; in that case the dialog
                // opens without figures.
                if (data != null) {
                    tv_jifen_count.setText(data.total_point);
                    tv_jifen1.setText("使用" + data.use_point + "积分抵扣");
                    tv_jifen_je.setText("¥" + data.point_money_dec);
                }
                jfDialog.show();
            }
        });
        rlWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlWxPay.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
                ivWxCheck.setImageResource(R.mipmap.ic_checked_pay);
                rlAlipayPay.setBackgroundColor(getResources().getColor(R.color.white));
                ivAlipayCheck.setImageResource(R.mipmap.ic_uncheck_pay);
                pay_type = "wx";
            }
        });

        rlAlipayPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAlipayPay.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
                ivAlipayCheck.setImageResource(R.mipmap.ic_checked_pay);
                rlWxPay.setBackgroundColor(getResources().getColor(R.color.white));
                ivWxCheck.setImageResource(R.mipmap.ic_uncheck_pay);
                pay_type = "ali";
            }
        });

        tvGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: agreement box first, then address, so a user with
                // neither sees only the agreement prompt.
                if (!cb.isChecked()) {
                    showToast("请阅读并勾选支付协议");
                    return;
                }
                if (addreddId == -1) {
                    showToast("请先添加地址");
                    return;
                }
                loadingDialog.show();
                goPay();

                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(BookSingleSureOrderActivity.this, "shangcheng_shuji_xiangxi_zhifu_001");
            }
        });
        // Both the address row and the add-address row open the same picker with request code 1;
        // the result is handled in onActivityResult.
        rlChooseAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(BookSingleSureOrderActivity.this, ChooseAddresActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        rlAddAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(BookSingleSureOrderActivity.this, ChooseAddresActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        tv_pay_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookSingleSureOrderActivity.this, WebViewActivity.class)
                        .putExtra("url", "http://www.bookshop.example/news/article/external_detail?id=7")
                        .putExtra("title", "支付协议"));
            }
        });
    }

    /**
     * The dialog's checkbox is only a draft: isDikou changes only when confirm is tapped, and the
     * dismiss listener resets the box to isDikou so closing another way discards the change.
     */
    public void showDikouDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_book_dikou, null);
        jfDialog = DialogUtils.bottomDialog(this, dialogView);
        ImageView img_close = dialogView.findViewById(R.id.img_close);
        tv_jifen_count = dialogView.findViewById(R.id.tv_jifen_count);
        tv_jifen1 = dialogView.findViewById(R.id.tv_jifen);
        tv_jifen_je = dialogView.findViewById(R.id.tv_jifen_je);
        CenterCheckBox cb_check = dialogView.findViewById(R.id.cb_check);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jfDialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jfDialog.isShowing()) jfDialog.dismiss();
                if (data == null) return;
                isDikou = cb_check.isChecked();
                if (isDikou) {
                    // Payable amount is real_money minus point_money_dec, both parsed from
                    // strings; for example 50.00 minus 5.00 shows 45.00, formatted to two
                    // decimals.
                    double v = Double.parseDouble(data.order.real_money) - Double.parseDouble(data.point_money_dec);
                    tv_price_1.setText(String.format("%.2f", v));
                    tv_jf_check.setText("¥" + data.point_money_dec);
                    tv_jf_check.setTextColor(getResources().getColor(R.color.tv5));
                } else {
                    // Without deduction the server's real_money string is shown as it came,
                    // without reformatting.
                    tv_price_1.setText("" + data.order.real_money);
                    tv_jf_check.setText("去选择﹥");
                    tv_jf_check.setTextColor(getResources().getColor(R.color.text99));

                }
            }
        });
        jfDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cb_check.setChecked(isDikou);
            }
        });
    }


    /**
     * Latest order confirmation from the server; replaced on every successful getOrderData,
     * including reloads after an address change.
     */
    private BooksureOrderResponse.DataBean data;

    /**
     * Signs user_id and book_id and posts them; on status 1 it fills the book, price, order
     * number, points and discount rows and the address block, and other statuses leave the screen
     * unchanged. Only onSuccess closes the loading dialog shown by initData.
     */
    public void getOrderData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("book_id", dataBean.id + "");
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.ORDER_CONFIRM_ONE).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BooksureOrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, BooksureOrderResponse.class);
                if (orderResponse.status == 1) {
                    data = orderResponse.data;
                    BooksureOrderResponse.DataBean.AddressBean addressBean = data.default_address;
                    BooksureOrderResponse.DataBean.OrderBean orderBean = data.order;
                    BooksureOrderResponse.DataBean.Book book = data.book;
                    // order_id is stored here and is what goPay later sends, so paying before this
                    // response arrives sends the field's default of 0.
                    order_id = orderBean.id;
                    tvName.setText(book.title);
                    tvPrice.setText("¥" + book.price);
                    tv_price_1.setText(String.valueOf(data.order.real_money));
                    Glide.with(BookSingleSureOrderActivity.this).load(book.photo).apply(new RequestOptions().error(R.mipmap.ic_zhanweitu).placeholder(R.mipmap.ic_zhanweitu)).into(ivPhoto);
                    tvOrderNum.setText(orderBean.out_trade_no);
                    tv_jifen.setText("积分（" + data.total_point + ")");
                    // Keeps an already confirmed deduction applied after a reload, using the same
                    // arithmetic as the dialog's confirm button.
                    if (isDikou) {
                        double v = Double.parseDouble(data.order.real_money) - Double.parseDouble(data.point_money_dec);
                        tv_price_1.setText(String.format("%.2f", v));
                        tv_jf_check.setText("¥" + data.point_money_dec);
                        tv_jf_check.setTextColor(getResources().getColor(R.color.tv5));
                    } else {
                        tv_price_1.setText("" + data.order.real_money);
                        tv_jf_check.setText("去选择﹥");
                        tv_jf_check.setTextColor(getResources().getColor(R.color.text99));
                    }

                    // The discount row appears only when a discount title is present; it is never
                    // hidden again here, so a row made visible by an earlier response stays
                    // visible.
                    if (!TextUtils.isEmpty(orderBean.discount_title)) {
                        llDiscount.setVisibility(View.VISIBLE);
                        tvDiscountTitle.setText(orderBean.discount_title);
                        tvDiscount.setText(String.format("-¥%s", orderBean.discount));
                    }
                    tvGoPay.setText("确认支付");
                    // A null default address sets addreddId back to -1 and shows the add-address
                    // row, which blocks payment until one is chosen.
                    if (addressBean != null) {
                        int isDefault = addressBean.is_default;
                        addreddId = addressBean.id;
                        if (isDefault == 1) {
                            ivDefault.setVisibility(View.VISIBLE);
                        } else {
                            ivDefault.setVisibility(View.GONE);
                        }
                        rlAddAdress.setVisibility(View.GONE);
                        rlChooseAdress.setVisibility(View.VISIBLE);
                        tvNickname.setText(addressBean.name);
                        tvPhone.setText(addressBean.mobile);
                        tvAddress.setText(addressBean.district + addressBean.address);
                    } else {
                        addreddId = -1;
                        rlChooseAdress.setVisibility(View.GONE);
                        rlAddAdress.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
    }

    /**
     * Sends the order, payment method, address and points choice, then branches on the raw status
     * before parsing into the response class that matches pay_type.
     */
    public void goPay() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("order_id", order_id + "");
        params.put("pay_type", pay_type);
        params.put("address_id", addreddId + "");
        params.put("point_state", isDikou ? "1" : "0");//是否选择了积分抵扣 1选择了，0没有选择
        // The signature is computed over user_id, order_id, pay_type, address_id and point_state,
        // in the same way as in getOrderData.
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.BOOK_GET_PAY).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {

                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    // Status 2 needs no payment SDK: the screen closes and the order list opens
                    // with index_order 2.
                    if (status == 2) {
                        finish();
                        startActivity(new Intent(BookSingleSureOrderActivity.this, MyOrderActivity.class).putExtra("index_order", 2));
                    } else if (pay_type.equals("ali")) {
                        OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(response, OrderResponse.class);
                        if (orderResponse.status == 1) {
                            // The handler passed here is the field at the end of the class; it
                            // turns the Alipay result into the same bus events that WeChat uses.
                            payByzfb(handler, orderResponse.data.pay);
                        }
                    } else if (pay_type.equals("wx")) {
                        OrderWxResponse orderWxResponse = GsonFactory.getSingletonGson().fromJson(response, OrderWxResponse.class);
                        if (orderWxResponse.status == 1) {
                            setWxPay(orderWxResponse.data.pay);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the loading dialog has already been
                    // dismissed, so the user stays on the screen with no message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the server's prepay fields into a PayReq and hands it to the WeChat app; a null pay
     * bean does nothing. packageValue is the fixed constant the WeChat SDK expects for app
     * payments.
     */
    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {
        if (wxpay_order != null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            msgApi.registerApp(App.wxAppID);
            PayReq payReq = new PayReq();
            payReq.appId = wxpay_order.appid;
            payReq.partnerId = wxpay_order.partnerid;
            payReq.prepayId = wxpay_order.prepayid;
            payReq.nonceStr = wxpay_order.noncestr;
            payReq.timeStamp = wxpay_order.timestamp;
            payReq.packageValue = "Sign=WXPay";
            payReq.sign = wxpay_order.sign;
            msgApi.sendReq(payReq);
        }
    }

    /**
     * 微信支付回调通知
     */
    @Subscribe
    public void bookPaySuccess(String event) {
        // Fired for both WeChat and Alipay success, because the Alipay handler posts this same
        // string.
        if ("wxPaySuccess".equals(event)) {
            startActivity(new Intent(this, MyOrderActivity.class));
            finish();
        }
    }

    @Subscribe
    public void wxPayFail(String event) {
        // Any Alipay result other than 9000 also ends here, so the screen always closes into the
        // order list after a failed attempt.
        if ("wxPayFail".equals(event)) {
            Intent i = new Intent(this, MyOrderActivity.class);
            i.putExtra("order_index", 0);
            startActivity(i);
            finish();
        }
    }


    /**
     * 使用支付宝
     */
    private void payByzfb(Handler handler, String sign) {
        // The payment starts from constructing AlipayUtil with the signed order string and the
        // handler; the local variable is not used afterwards.
        AlipayUtil alipayUtil = new AlipayUtil(this, sign, handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports a chosen address with result code 180; any other code, such as
        // backing out, keeps the current address. The view updates mirror the address block in
        // getOrderData.
        if (resultCode == 180) {
            AddressResponse.DataBean address = (AddressResponse.DataBean) data.getSerializableExtra("address");
            rlAddAdress.setVisibility(View.GONE);
            rlChooseAdress.setVisibility(View.VISIBLE);
            int isDefault = address.is_default;
            addreddId = address.id;
            if (isDefault == 1) {
                ivDefault.setVisibility(View.VISIBLE);
            } else {
                ivDefault.setVisibility(View.GONE);
            }
            tvNickname.setText(address.name);
            tvPhone.setText(address.mobile);
            tvAddress.setText(address.district + address.address);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Server order id from getOrderData; 0 until the first successful response.
     */
    private int order_id;
    // Alipay result: 9000 means paid, anything else is reported as a failure
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9000:
                    // Reuses the WeChat event names so bookPaySuccess and wxPayFail handle both
                    // payment methods the same way.
                    EventBus.getDefault().post("wxPaySuccess");
                    break;
                default:
                    EventBus.getDefault().post("wxPayFail");
                    break;
            }
        }
    };
}
