/*
 * Loads the signed-in user's book cart into a swipeable list, keeps track of which cart rows are
 * selected with their count and price, and sends that selection on to ordering and payment.
 * getCartData fills books, marks every row selected and rebuilds totalCartIds and cartIds. After
 * that, the adapter callbacks, the select-all row, swipe delete and quantity changes all edit
 * those same fields. The pay button runs checkOrder, which opens either the payment screen or the
 * confirm screen. Payment outcomes arrive as EventBus strings, including the ones re-posted by the
 * Alipay handler, and close this screen by opening the order list.
 */
package com.talvoria.activity.course.bookshop;

import android.content.Intent;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.BookCartAdapter;
import com.talvoria.dialog.ChoosePayTypeDialog;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookCartResponse;
import com.talvoria.mode.CheckOrderBean;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's listener, through changeNum, totalCounts and delete, and as the pay-type
 * dialog's listener, through pay, so row edits and payment choices made in those components come
 * back into this activity's shared state.
 */
public class BookCartActivity extends BaseActivity implements BookCartAdapter.ChangeNumLisener, ChoosePayTypeDialog.PayListener {

    private static final String TAG = "BookCartActivity";
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.rv_cart)
    SwipeRecyclerView rvCart;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_edit_address)
    TextView tvEditAddress;
    @BindView(R.id.rl_choose_adress)
    RelativeLayout rlChooseAdress;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.rl_add_adress)
    RelativeLayout rlAddAdress;
    @BindView(R.id.iv_choose_all)
    ImageView ivChooseAll;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.view_divide)
    View view_divide;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_all_choose)
    RelativeLayout llAllChoose;
    /**
     * Tapping this text opens the payment agreement in WebViewActivity; the checkbox cb must be
     * ticked before the pay button does anything.
     */
    @BindView(R.id.tv_pay_xy)
    TextView tv_pay_xy;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.cb)
    CheckBox cb;
    /**
     * Read by goPay's branches; only "wx" and "ali" lead to a payment call, and any other value
     * falls through without one.
     */
    private String pay_type = "wx";


    private BookCartAdapter bookCartAdapter;

    /**
     * Rows from the last successful load, or null before one. Swipe delete and select-all index
     * into this list by position, and the same list is given to the adapter through setData.
     */
    private List<BookCartResponse.DataBean.BooksBean> books;


    private int addreddId = -1;
    /**
     * Set from makeOrder's response and sent by goPay; it stays -1 until an order has been made.
     */
    private int order_id = -1;
    /**
     * Holds the cart_id of each selected row as a string. It is cleared and refilled in place
     * rather than replaced, and the same instance is what setTotalData receives.
     */
    private List<String> totalCartIds = new ArrayList<>();

    private boolean isAllChoose;
    /**
     * The selection as one string built by Util.listToString with ",". An empty value means
     * nothing is selected, so the pay button stops with a toast, and deleGoods(null) sends this
     * value as cart_id.
     */
    private String cartIds;
    /**
     * Filled from the data section of addJianNum's success response.
     */
    private BookCartResponse.DataBean counts;
    private BookCartResponse.DataBean data;
    /**
     * Whole-cart totals: book_count and total_money from the last load, shifted by one unit price
     * on each successful quantity change. Select-all shows these figures instead of summing the
     * rows.
     */
    private int totalNum;
    private float totalPrice;
    private int type;
    @BindView(R.id.cd)
    CardView cd;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected int setContent() {
        return R.layout.activity_bookcart;
    }

    @Override
    protected void initData() {
        // Registering here lets the address refresh and payment result strings reach the
        // @Subscribe methods; onDestroy unregisters.
        EventBus.getDefault().register(this);
        tvTitle.setText("购物车");
        tvRight.setText("书籍订单");
        view_divide.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        rvCart.setLayoutManager(new LinearLayoutManager(this));

        // Every row gets one right-side delete item, 80dp wide and as tall as the row; tapping it
        // calls deleGoods for that single row.
        rvCart.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(BookCartActivity.this);
                deleteItem.setBackground(R.color.tv5)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.ffffff))
                        .setWidth(ConvertUtils.dp2px(80))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        });
        rvCart.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                // A swipe that happens before the first successful load has no row to delete, so
                // it is ignored.
                if (books == null) {
                    return;
                }
                loadingDialog.show();
                deleGoods(books.get(position));
            }
        });

        bookCartAdapter = new BookCartAdapter(this);
        rvCart.setAdapter(bookCartAdapter);
        bookCartAdapter.setChangeNumListener(this);

        // The dialog is shown before the first load; getCartData dismisses it explicitly when a
        // response arrives.
        loadingDialog.show();
        getCartData();
    }

    /**
     * EventBus gives every posted String to all three String subscribers, so each one compares
     * against its own constant. This one reloads the whole cart, which also resets the selection
     * to all rows.
     */
    @Subscribe
    public void refreshAdrdess(String refreshAdrdess) {
        if ("refreshAdrdess".equals(refreshAdrdess)) {
            getCartData();

        }
    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // The reload button shows LOADING first; getCartData then sets SUCCESS, EMPTY or
                // ERROR.
                ldl.setStatus(LoadDataLayout.LOADING);
                getCartData();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a user id, the order list is replaced by the login flow.
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    startActivity(new Intent(BookCartActivity.this, MyOrderActivity.class));
                }

            }
        });

        tvGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run from cheapest to last: agreement ticked, repeat taps within
                // FastClickUtil's 100 window dropped, cart loaded, then a non-empty selection.
                // Only after all of them is a request sent.
                if (!cb.isChecked()) {
                    showToast("请阅读并勾选支付协议");
                    return;
                }

                if (FastClickUtil.isFastClickTime(100)) {

                    return;
                }
                if (books == null) {
                    return;
                }
                if (TextUtils.isEmpty(cartIds)) {
                    showToast("请选择要购买的商品");
                    return;
                }
                checkOrder();

            }
        });


        llAllChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling off clears every row flag and shows zero totals. Toggling on rebuilds
                // totalCartIds from every row; for example, rows with cart_id 7 and 9 give
                // ["7","9"].
                if (isAllChoose) {
                    ivChooseAll.setImageResource(R.mipmap.ic_uncheck_pay);
                    isAllChoose = false;
                    //全不选中
                    for (int j = 0; j < books.size(); j++) {
                        books.get(j).isCheck = false;
                    }
                    totalCartIds.clear();
                    cartIds = "";
                    tvTotalCount.setText("共" + "0" + "件");
                    Util.setShowMoney(BookCartActivity.this, tvTotalPrice, "0.00", Util.TEXT.SMALL);
                    // Passes the same zeroed state to the adapter so its view of the selection
                    // matches this screen.
                    bookCartAdapter.setTotalData(0, 0.00f, totalCartIds);
                } else {

                    totalCartIds.clear();
                    ivChooseAll.setImageResource(R.mipmap.ic_checked_pay);
                    isAllChoose = true;
                    //全部选中

                    for (int i = 0; i < books.size(); i++) {


                        books.get(i).isCheck = true;
                        totalCartIds.add("" + books.get(i).cart_id);


                    }
                    cartIds = Util.listToString(totalCartIds, ",");
                    // Shows the stored whole-cart totals rather than a sum computed from the rows.
                    tvTotalCount.setText("共" + totalNum + "件");
                    Util.setShowMoney(BookCartActivity.this, tvTotalPrice, Util.numberFormat(totalPrice), Util.TEXT.SMALL);
                    bookCartAdapter.setTotalData(totalNum, totalPrice, totalCartIds);
                }
            }
        });
        tv_pay_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BookCartActivity.this, WebViewActivity.class)
                        .putExtra("url", "http://www.edu-app.example/news/article/external_detail?id=7")
                        .putExtra("title", "支付协议"));
            }
        });
    }

    /**
     * Sends the book_id of each row that the adapter's own list marks as checked, not cart_id. The
     * server's answer decides which screen opens next.
     */
    private void checkOrder() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        List<String> book_ids = new ArrayList<>();
        for (int i = 0; i < bookCartAdapter.getBooks().size(); i++) {
            if (bookCartAdapter.getBooks().get(i).isCheck) {
                book_ids.add(String.valueOf(bookCartAdapter.getBooks().get(i).book_id));
            }
        }
        map.put("book_ids", Util.listToString(book_ids, ","));
        // The sign is computed from the map as it stands, so it has to be added after every other
        // parameter to cover them.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.ORDER_JUMP)
                .params(map)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        BaseMode mode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                        if (mode.status == 1) {
                            CheckOrderBean checkOrderBean = GsonFactory.getSingletonGson().fromJson(body, CheckOrderBean.class);

                            // A non-empty order_id opens BookPayOrderActivity with that id. An
                            // empty one opens BookConfiredActivity with the current cartIds under
                            // the key "cat_ids" and from_cars set to 1.
                            if (!TextUtils.isEmpty(checkOrderBean.getData().getOrder_id())) {  //  跳转支付页
                                Intent intent = new Intent(BookCartActivity.this, BookPayOrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("order_id", String.valueOf(checkOrderBean.getData().getOrder_id()));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {  // 跳转确认订单
                                Intent intent = new Intent(BookCartActivity.this, BookConfiredActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("cat_ids", cartIds);
                                bundle.putInt("from_cars", 1);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }


                        } else {
                            showToast(mode.msg);
                        }
                    }
                });
    }

    /**
     * Any status-1 response resets the selection to the full cart, whatever was selected before.
     * The loading dialog is dismissed before the response is parsed.
     */
    public void getCartData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.BOOK_CART)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BookCartResponse bookCartResponse = GsonFactory.getSingletonGson().fromJson(s, BookCartResponse.class);
                        if (bookCartResponse.status == 1) {


                            ldl.setStatus(LoadDataLayout.SUCCESS);

                            data = bookCartResponse.data;
                            BookCartResponse.DataBean.DefaultAddressBean default_address = data.default_address;
                            // A null book list is replaced with an empty one so the loops below
                            // run zero times instead of throwing.
                            books = data.books != null ? data.books : new ArrayList<>();
                            totalNum = data.book_count;
                            totalPrice = data.total_money;

                            // An empty cart shows the EMPTY state and hides both the content and
                            // the bottom card.
                            if (books == null || (books != null && books.size() <= 0)) {
                                ldl.setStatus(LoadDataLayout.EMPTY);
                                llContent.setVisibility(View.GONE);
                                cd.setVisibility(View.GONE);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                llContent.setVisibility(View.VISIBLE);
                                cd.setVisibility(View.VISIBLE);
                            }
                            for (int i = 0; i < books.size(); i++) {

                                books.get(i).isCheck = true;
                            }
                            tvTotalPrice.setText(String.valueOf(totalPrice));
                            // The count label uses the number of rows, while the adapter is given
                            // book_count through setTotalData.
                            tvTotalCount.setText(String.format("共%s件", books.size() + ""));

                            ivChooseAll.setImageResource(R.mipmap.ic_checked_pay);

                            isAllChoose = true;

                            bookCartAdapter.setData(books);
                            // Cleared before refilling so repeated loads, such as the reload after
                            // a delete, do not pile up duplicate ids.
                            totalCartIds.clear();
                            for (int i = 0; i < books.size(); i++) {
                                totalCartIds.add(String.valueOf(books.get(i).cart_id));
                            }
                            cartIds = Util.listToString(totalCartIds, ",");
                            bookCartAdapter.setTotalData(totalNum, totalPrice, totalCartIds);
                            tvGoPay.setText("去支付");
                        } else {
                            // data keeps the last successful load. A failed refresh sets status
                            // SUCCESS, as a success would, when something loaded before, and ERROR
                            // only when nothing has loaded yet.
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
                        // Same rule as a non-1 status: ERROR only when no earlier load filled data.
                        if (data == null) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                });
    }


    @Override
    public void changeNum(boolean isadd, int cart_id, int num, float price) {
        addJianNum(isadd, cart_id, num, price);
    }

    @Override
    public void totalCounts(int counts, float priceTotal, String cartIds, List<String> cartIdsTotal) {
        this.cartIds = cartIds;
        tvTotalCount.setText("共" + counts + "件");
        Util.setShowMoney(this, tvTotalPrice, Util.numberFormat(priceTotal), Util.TEXT.SMALL);
        // Before the first load the labels still update, but the select-all state is left alone.
        if (books == null) {
            return;
        }
        if (books.size() > cartIdsTotal.size()) {
            ivChooseAll.setImageResource(R.mipmap.ic_uncheck_pay);
            isAllChoose = false;
        } else {
            ivChooseAll.setImageResource(R.mipmap.ic_checked_pay);
            isAllChoose = true;
        }

    }

    @Override
    public void delete() {
        deleGoods(null);
    }


    //删除商品
    public void deleGoods(BookCartResponse.DataBean.BooksBean booksBean) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        if (booksBean == null) {
            params.put("cart_id", cartIds);
        } else {
            params.put("cart_id", String.valueOf(booksBean.cart_id));
        }

        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.BOOK_DEL_CART)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                Util.showToast("删除成功！");
                                totalCartIds.clear();
                                cartIds = "";
                                bookCartAdapter.setTotalData(0, 0.0f, totalCartIds);
                                tvTotalCount.setText("共" + "0" + "件");
                                Util.setShowMoney(BookCartActivity.this, tvTotalPrice, "0.00", Util.TEXT.SMALL);

                                getCartData();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the row's new num to the server. On status 1 the stored totals move by one unit price,
     * and they reach the labels only on the next select-all or reload. Status -1 shows the server
     * message; other statuses are ignored.
     */
    public void addJianNum(boolean isadd, int cart_id, int num, float price) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("cart_id", cart_id + "");
        params.put("num", num + "");
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.BOOK_CART_CHANGE_NUM)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            if (status == 1) { //操作成功


                                BookCartResponse bookCartResponse = GsonFactory.getSingletonGson().fromJson(s, BookCartResponse.class);
                                counts = bookCartResponse.data;

                                if (isadd) {
                                    totalNum = totalNum + 1;
                                    totalPrice += price;
                                } else {

                                    // A decrease is applied only while totalNum is above 1; for
                                    // example, with totalNum at 1 both it and totalPrice stay
                                    // unchanged.
                                    if (totalNum > 1) {
                                        totalNum = totalNum - 1;
                                        totalPrice -= price;
                                    }

                                }


                            } else if (status == -1) {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Creates an order from cartIds and addreddId. On status 1 it opens the payment screen with
     * the new order_id and closes this one; on status -1 it dismisses the dialog and shows the
     * message.
     */
    public void makeOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("cart_ids", cartIds);
        params.put("address_id", addreddId + "");
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.BOOK_MAKE_ORDER)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            if (status == 1) { //操作成功
                                OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);
                                order_id = orderResponse.data.order_id;

                                startActivity(new Intent(BookCartActivity.this, BookPayOrderActivity.class).putExtra("order_id", order_id + ""));
                                finish();
                            } else if (status == -1) {
                                loadingDialog.dismiss();
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks the server for payment parameters for order_id with the chosen pay_type. Status 2 means
     * no SDK is started: this screen closes and the order list opens with index_order 2. Otherwise
     * the body is parsed into the response type for "ali" or "wx", and the SDK starts only when
     * that status is 1.
     */
    public void goPay() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("order_id", order_id + "");
        params.put("pay_type", pay_type);
        params.put("address_id", addreddId + "");
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.BOOK_GET_PAY)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 2) {
                                // finish only marks the activity as finishing, so the
                                // startActivity call after it still runs.
                                finish();

                                Intent intent_persionalcourse = new Intent(BookCartActivity.this, MyOrderActivity.class);
                                intent_persionalcourse.putExtra("index_order", 2);
                                startActivity(intent_persionalcourse);
                            } else if (pay_type.equals("ali")) {
                                OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);
                                if (orderResponse.status == 1) {
                                    payByzfb(handler, (orderResponse.data.pay));
                                }
//                                orderResponse.data.pay has the order string.
                            } else if (pay_type.equals("wx")) {
                                OrderWxResponse orderResponse = GsonFactory.getSingletonGson().fromJson(s, OrderWxResponse.class);
                                if (orderResponse.status == 1) {
                                    setWxPay(orderResponse.data.pay);
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A null pay block does nothing. sendReq only hands the request to the WeChat app, so the
     * result does not come back through this method.
     */
    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {
        if (null != wxpay_order) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            msgApi.registerApp(App.wxAppID);
            PayReq request = new PayReq();
            request.appId = wxpay_order.appid;
            request.partnerId = wxpay_order.partnerid;
            request.prepayId = wxpay_order.prepayid;
            request.nonceStr = wxpay_order.noncestr;
            request.timeStamp = wxpay_order.timestamp;
            // The fixed package value that the WeChat SDK expects in an app payment request.
            request.packageValue = "Sign=WXPay";
            request.sign = wxpay_order.sign;
            msgApi.sendReq(request);
        }
    }

    @Subscribe
    public void bookPaySuccess(String wxPaySuccess) {
        if ("wxPaySuccess".equals(wxPaySuccess)) {//跳转我的订单页面
            finish();
            startActivity(new Intent(BookCartActivity.this, MyOrderActivity.class));
        }
    }

    @Subscribe
    public void wxPayFail(String wxPayFail) {
        if ("wxPayFail".equals(wxPayFail)) {//跳转我的订单页面
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.putExtra("order_index", 1);
            startActivity(intent);
            finish();
        }
    }


    /**
     * AlipayUtil reports through this handler. A message whose what is 9000 is re-posted as
     * "wxPaySuccess" and any other value as "wxPayFail", so both payment routes end in the same
     * subscribers.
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
     * 支付宝
     *
     * @param handler
     * @param order
     */
    private void payByzfb(Handler handler, String order) {
        // Constructing AlipayUtil with the order string and handler is the whole call; the result
        // only comes back as a message to the handler.
        new AlipayUtil(this, order, handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering String events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void pay(String pay_type) {
        this.pay_type = pay_type;
        loadingDialog.show();

    }
}
