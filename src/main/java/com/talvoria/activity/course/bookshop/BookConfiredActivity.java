/*
 * Shows a book order confirmation screen and turns it into an order. On start it reads a book id,
 * cart ids and a from-cart flag from the intent extras. It then posts a signed confirm-order
 * request and fills the address, book list, discount, points and total from the reply. The points
 * dialog built by showDikouDialog lets the user switch deduction on or off, which swaps the shown
 * total between real_money and total_money. A chosen address comes back through onActivityResult,
 * and the pay button posts a signed generate-order request that opens BookPayOrderActivity with
 * the returned order id.
 */
package com.talvoria.activity.course.bookshop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.ChooseAddresActivity;
import com.talvoria.mode.AddressResponse;
import com.talvoria.mode.BookConfiredBean;
import com.talvoria.mode.GenerateOrderBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.BottomInputDialog;
import com.talvoria.widget.CenterCheckBox;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 图书订单确认界面
 */
public class BookConfiredActivity extends BaseActivity {

    private static final String TAG = "BookConfiredActivity";


    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_edit_address)
    TextView tvEditAddress;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rv_cart)
    RecyclerView rvCart;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_jf_check)
    TextView tvJfCheck;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.cdDefault)
    CardView tvDefault;//是否是默认地址标题
    @BindView(R.id.rl_add_adress)
    RelativeLayout rlAddAdress;//添加地址
    @BindView(R.id.rl_choose_adress)
    RelativeLayout rlChooseAdress;//选择地址
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Adapter over the books from the confirm reply; its data also supplies the book ids for
     * generate_order and the ebook flag sent with the pay analytics event.
     */
    private BaseQuickAdapter<BookConfiredBean.DataBean.BooksBean, BaseViewHolder> listAdapter;
    /**
     * Extra key for a single book id, sent as book_id only when the cart id extra is empty.
     */
    public static final String BOOK_ID = "book_id";
    /**
     * Extra key for the cart ids; when non-empty it takes priority over the book id in getDetail.
     */
    public static final String CAT_IDS = "cat_ids";
    /**
     * 是否是购物车的(1 是,0 否)
     */
    public static final String FROM_CARS = "from_cars";
    /**
     * 购物车Id
     */
    private String catIds;
    /**
     * Last parsed confirm-order reply; null until getDetail's request succeeds, which the points
     * click handlers check before reading it.
     */
    private BookConfiredBean bookConfiredBean;
    /**
     * Buyer remark from the bottom input dialog; generate_order sends it only when non-empty.
     */
    private String remark;
    @BindView(R.id.ll_addContanier)
    LinearLayout llAddContanier;

    /**
     * 1从购物车来的 ,0直接购买
     */
    private int fromCars = 0;
    /**
     * Book id for a direct purchase; used for the book_id request param and passed to the pay
     * analytics event.
     */
    private String bookId;
    /**
     * 是否选择积分抵扣
     */
    private boolean isDikou;
    /**
     * Bottom dialog for points deduction; it and the four views below are assigned in
     * showDikouDialog and stay null before that call.
     */
    private Dialog jfDialog;
    private CenterCheckBox cb_check;
    private TextView tv_jifen1;
    private TextView tv_jifen_je;
    private TextView tv_jifen_count;
    @BindView(R.id.llRemark)
    LinearLayout llRemark;

    @BindView(R.id.tvDiscountTitle)
    TextView tvDiscountTitle;
    @BindView(R.id.llDiscount)
    LinearLayout llDiscount;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;

    @Override
    protected void initData() {
        tvTitle.setText("订单确认");
        // Bundle.getInt returns 0 when FROM_CARS is absent, so a missing flag means a direct
        // purchase.
        bookId = getIntent().getExtras().getString(BOOK_ID);
        catIds = getIntent().getExtras().getString(CAT_IDS);
        fromCars = getIntent().getExtras().getInt(FROM_CARS);
        rvCart.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and is filled by replaceData once getDetail's
        // reply arrives.
        rvCart.setAdapter(listAdapter = new BaseQuickAdapter<BookConfiredBean.DataBean.BooksBean, BaseViewHolder>(R.layout.item_book_sureorder, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, BookConfiredBean.DataBean.BooksBean item) {
                // Ebook titles go through Util.setEbook with size 11; other titles are set as
                // plain text in the tv1 color.
                if (item.getIs_ebook() == 1) {
                    Util.setEbook(BookConfiredActivity.this, item.getTitle(), "", 11, (TextView) helper.getView(R.id.tv_name));
                } else {
                    helper.setText(R.id.tv_name, item.getTitle())
                            .setTextColor(R.id.tv_name, BookConfiredActivity.this.getColor(R.color.tv1));

                }
                Util.setShowMoney(BookConfiredActivity.this, (TextView) helper.getView(R.id.tv_price), item.getPrice(), Util.TEXT.MIDDLE);
                // Shows the quantity as, for example, "x2" for a num of 2.
                helper.setText(R.id.tv_count, String.format("x%s", item.getNum()));
                Glide.with(BookConfiredActivity.this).load(item.getPhoto()).apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_zhanweitu).error(R.mipmap.ic_zhanweitu)).into((ImageView) helper.getView(R.id.iv_photo));
            }
        });
        // getDetail only sends the request; showDikouDialog builds the points dialog right away,
        // so its views exist by the time the reply lets the points row open it.
        getDetail();
        showDikouDialog();
    }

    @Override
    protected void setListener() {
        // Both address rows open the same chooser with request code 1; onActivityResult reacts
        // only to result code 180.
        rlChooseAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookConfiredActivity.this, ChooseAddresActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        rlAddAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookConfiredActivity.this, ChooseAddresActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        tvJfCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens until a reply with data exists, and the dialog is shown only when
                // the user has more than zero points.
                if (bookConfiredBean == null || bookConfiredBean.getData() == null) return;

                if (bookConfiredBean != null && bookConfiredBean.getData().getPoint() > 0) {
                    tv_jifen_count.setText(String.valueOf(bookConfiredBean.getData().getPoint()));
                    // Points below 100 cannot be used: for 80 points the dialog shows the notice
                    // and hides the checkbox; for 250 it shows use_point and point_money_dec.
                    if (bookConfiredBean.getData().getPoint() >= 100) {
                        tv_jifen1.setText("使用" + bookConfiredBean.getData().getUse_point() + "积分抵扣");
                        tv_jifen_je.setText("¥" + bookConfiredBean.getData().getPoint_money_dec());
                    } else {
                        tv_jifen1.setText("积分满100才能使用");
                        tv_jifen1.setTextColor(getResources().getColor(R.color.tv5));
                        tv_jifen_je.setText("");
                        cb_check.setVisibility(View.GONE);
                    }
                    jfDialog.show();
                }
            }
        });
        tvGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(50))
                    return;
                // The same loadingDialog is handed to the DialogCallback in generate_order.
                loadingDialog.show();
                generate_order();
                // The analytics event uses the first book's ebook flag and the current deduction
                // choice. It fires as soon as the request is sent, not after it succeeds, and the
                // empty check avoids get(0) on an empty list.
                if (listAdapter.getData() != null && !listAdapter.getData().isEmpty())
                    QTPointUtil.getInstance().bkOrderConfirm(bookId, listAdapter.getData().get(0).getIs_ebook(), isDikou);
            }
        });
        llRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current remark is passed as the dialog's starting text; the callback stores
                // the new value and shows "无备注" when it is empty.
                String s = remark;
                BottomInputDialog.RemarkCallBack remarkCallBack = new BottomInputDialog.RemarkCallBack() {
                    @Override
                    public void callBack(String remark) {
                        BookConfiredActivity.this.remark = remark;
                        tvRemark.setText(String.format("%s", TextUtils.isEmpty(remark) ? "无备注" : remark));
                    }
                };
                new BottomInputDialog(BookConfiredActivity.this, BookConfiredActivity.this, s, remarkCallBack).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-start analytics on resume pairs with page-stop on pause.
        QTPointUtil.bkOrderConfirmPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.bkOrderConfirmPgStop();
    }

    /**
     * 生成订单
     */
    private void generate_order() {
        // Book ids come from the adapter's list in display order; for books 12 and 34 the book_ids
        // param becomes "12,34".
        List<String> bookIds = new ArrayList<>();
        for (int i = 0; i < listAdapter.getData().size(); i++) {
            bookIds.add(String.valueOf(listAdapter.getData().get(i).getBook_id()));
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("book_ids", Util.listToString(bookIds, ","));
        // addressId is 0 if neither the default address nor the chooser has set it.
        map.put("address_id", String.valueOf(addressId));
        map.put("point_state", isDikou ? "1" : "0");//是否选择了积分抵扣 1选择了，0没有选择
        if (!TextUtils.isEmpty(remark))
            map.put("remark", remark);
        map.put("shopping_cart", String.valueOf(fromCars)); //0直接购买，1 从购物车来的
        // The map is passed to SignUtil.sign as filled so far, so any new parameter must be put
        // before this line to be included.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.GENERATE_ORDER)
                .params(map)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        GenerateOrderBean generateOrderBean = GsonFactory.getSingletonGson().fromJson(s, GenerateOrderBean.class);
                        // Status 1 opens the pay screen with order_id and finishes this one, so
                        // going back does not return to the confirmation. Any other status shows
                        // the server message.
                        if (generateOrderBean.getStatus() == 1) {
                            Intent intent = new Intent(BookConfiredActivity.this, BookPayOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", generateOrderBean.getData().getOrder_id());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else {
                            showToast(generateOrderBean.getMsg());
                        }

                    }
                });
    }

    /**
     * Builds the points dialog once and keeps its views in fields that the points row click
     * handler fills in before each show.
     */
    public void showDikouDialog() {
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_book_dikou, null);
        jfDialog = DialogUtils.bottomDialog(this, view);
        ImageView imgClose = view.findViewById(R.id.img_close);
        tv_jifen_count = view.findViewById(R.id.tv_jifen_count);
        tv_jifen1 = view.findViewById(R.id.tv_jifen);
        tv_jifen_je = view.findViewById(R.id.tv_jifen_je);
        cb_check = view.findViewById(R.id.cb_check);
        final TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jfDialog.dismiss();

            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm commits the checkbox into isDikou. Deducting shows real_money and "-¥"
                // plus point_money_dec; not deducting shows total_money and the "去选择" arrow row.
                if (jfDialog.isShowing())
                    jfDialog.dismiss();
                if (bookConfiredBean == null) return;

                isDikou = cb_check.isChecked();
                if (isDikou) {
                    Util.setShowMoney(BookConfiredActivity.this, tvTotalPrice, Util.isEmptyString(bookConfiredBean.getData().getReal_money()), Util.TEXT.MIDDLE);
                    tvJfCheck.setText("-¥" + bookConfiredBean.getData().getPoint_money_dec());
                    tvJfCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvJfCheck.setTextColor(getResources().getColor(R.color.tv14));
                } else {
                    Util.setShowMoney(BookConfiredActivity.this, tvTotalPrice, Util.isEmptyString(bookConfiredBean.getData().getTotal_money()), Util.TEXT.MIDDLE);
                    tvJfCheck.setText("去选择");
                    tvJfCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_right), null);
                    tvJfCheck.setTextColor(getColor(R.color.tv3));
                }
            }
        });
        // Every dismissal, including the close icon, resets the checkbox to the committed isDikou,
        // so an unconfirmed toggle is discarded.
        jfDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cb_check.setChecked(isDikou);
            }
        });
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        // Sends cart_ids when catIds is non-empty and book_id otherwise, never both.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        if (TextUtils.isEmpty(catIds)) {
            map.put("book_id", bookId);
        } else {
            map.put("cart_ids", catIds);
        }
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.CONFIRM_ORDER)
                .params(map)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        bookConfiredBean = GsonFactory.getSingletonGson().fromJson(s, BookConfiredBean.class);
                        if (bookConfiredBean.getStatus() == 1) {
                            // The discount row is hidden when the reply has no discount object or
                            // its title is empty; otherwise it shows the title and "-¥" plus the
                            // amount.
                            if (bookConfiredBean.getData().getDiscount() == null || TextUtils.isEmpty(bookConfiredBean.getData().getDiscount().getDiscount_title())) {
                                llDiscount.setVisibility(View.GONE);
                            } else {
                                llDiscount.setVisibility(View.VISIBLE);
                                tvDiscountTitle.setText(Util.isEmptyString(bookConfiredBean.getData().getDiscount().getDiscount_title()));
                                tvDiscount.setText(String.format("-¥%s", bookConfiredBean.getData().getDiscount().getDiscount()));
                            }
                            tvJifen.setText("积分优惠");
                            tvTotalCount.setText("共" + bookConfiredBean.getData().getBook_count() + "件,");
                            // The points row has three states: zero points shows "暂无可用积分" with no
                            // arrow, an active deduction shows the amount, and otherwise the row
                            // shows "去选择" with an arrow.
                            if (bookConfiredBean.getData().getPoint() == 0) {
                                tvJfCheck.setText("暂无可用积分");
                                tvJfCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                tvJfCheck.setTextColor(getColor(R.color.tv3));
                            } else if (isDikou) {
                                tvJfCheck.setText("-¥" + bookConfiredBean.getData().getPoint_money_dec());
                                tvJfCheck.setTextColor(getResources().getColor(R.color.tv5));
                            } else {
                                tvJfCheck.setText("去选择");
                                tvJfCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_right), null);
                                tvJfCheck.setTextColor(getColor(R.color.tv3));
                            }
                            // Picks the total with the same rule as the dialog's confirm handler,
                            // so a reload keeps the shown price in step with isDikou.
                            if (isDikou)
                                Util.setShowMoney(BookConfiredActivity.this, tvTotalPrice, Util.isEmptyString(bookConfiredBean.getData().getReal_money()), Util.TEXT.MIDDLE);
                            else
                                Util.setShowMoney(BookConfiredActivity.this, tvTotalPrice, Util.isEmptyString(bookConfiredBean.getData().getTotal_money()), Util.TEXT.MIDDLE);

                            // A default address sets addressId and fills the chosen-address row.
                            // Without one, the add-address row is shown and addressId keeps its
                            // earlier value.
                            BookConfiredBean.DataBean.DefaultAddressBean defaultAddressBean = bookConfiredBean.getData().getDefault_address();
                            if (defaultAddressBean != null) {
                                int is_default = defaultAddressBean.getIs_default();
                                addressId = defaultAddressBean.getId();
                                if (is_default == 1) {
                                    tvDefault.setVisibility(View.VISIBLE);
                                } else {
                                    tvDefault.setVisibility(View.GONE);
                                }
                                rlAddAdress.setVisibility(View.GONE);
                                rlChooseAdress.setVisibility(View.VISIBLE);

                                tvName.setText(defaultAddressBean.getName());
                                tvPhone.setText(defaultAddressBean.getMobile());
                                tvAddress.setText(defaultAddressBean.getProvince() + defaultAddressBean.getCity() + defaultAddressBean.getDistrict() + defaultAddressBean.getAddress());
                            } else {
                                rlChooseAdress.setVisibility(View.GONE);
                                rlAddAdress.setVisibility(View.VISIBLE);
                            }
                            // Only the first book decides: if it is not an ebook the container is
                            // made visible, and it is never hidden here.
                            if (bookConfiredBean.getData().getBooks() != null && bookConfiredBean.getData().getBooks().size() > 0) {
                                if (bookConfiredBean.getData().getBooks().get(0).getIs_ebook() != 1) {
                                    llAddContanier.setVisibility(View.VISIBLE);
                                }
                            }
                            listAdapter.replaceData(bookConfiredBean.getData().getBooks());
                        } else {
                            showToast(bookConfiredBean.getMsg());
                        }

                    }
                });
    }

    /**
     * Address id sent with the order; set from the default address in getDetail or from the
     * chooser's result.
     */
    private int addressId;
    @BindView(R.id.tvRemark)
    TextView tvRemark;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 180 is handled and requestCode is not checked; the chosen address
        // replaces addressId and the shown fields.
        if (resultCode == 180) {
            AddressResponse.DataBean dataBean = (AddressResponse.DataBean) data.getSerializableExtra("address");
            addressId = dataBean.id;
            rlAddAdress.setVisibility(View.GONE);
            rlChooseAdress.setVisibility(View.VISIBLE);

            if (dataBean.is_default == 1) {
                tvDefault.setVisibility(View.VISIBLE);
            } else {
                tvDefault.setVisibility(View.GONE);
            }
            tvName.setText(dataBean.name);
            tvPhone.setText(dataBean.mobile);
            // The address parts are joined with no separator.
            tvAddress.setText(dataBean.province + dataBean.city + dataBean.district + dataBean.address);
        }
    }

    @Override
    protected int setContent() {
        // Layout for this screen, returned to BaseActivity.
        return R.layout.activity_book_confired;
    }
}
