/*
 * Shows a single point-shop product for exchange, lets the user pick a delivery address and a
 * quantity, and places the order in points. initData reads the product id and starting quantity
 * from the intent and calls getCartData, which fills the address block and product row and then
 * ticks the checkbox. The checkbox, plus and minus listeners keep totalNum and totalPoint in step
 * and redraw them through totalCounts. Choosing an address opens ChooseAddresActivity and comes
 * back through onActivityResult, and the pay button sends the totals with the address id to
 * sureExchange, which updates the stored point balance on success.
 */
package com.talvoria.activity.mine.pointshop;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.ChooseAddresActivity;
import com.talvoria.mode.AddressResponse;
import com.talvoria.mode.BookCartResponse;
import com.talvoria.mode.PointCartResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商品购物车
 */
public class PointCartActivity extends BaseActivity {

    private String cartIds;
    private BookCartResponse.DataBean counts;
    private String book_id;
    private String num;

    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    //修改地址
    @BindView(R.id.tv_edit_address)
    TextView tvEditAddress;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.cb_choose)
    CheckBox cbChoose;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_jian)
    ImageView ivJian;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.iv_choose_all)
    ImageView ivChooseAll;
    @BindView(R.id.tv_sub_name)
    TextView tvSubName;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.ll_all_choose)
    LinearLayout llAllChoose;
    //地址有的就显示
    @BindView(R.id.rl_choose_adress)
    RelativeLayout rlChooseAdress;
    @BindView(R.id.ll)
    LinearLayout ll;
    //地址没的就显示
    @BindView(R.id.rl_add_adress)
    RelativeLayout rlAddAdress;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    /**
     * Count and point cost of the checked product; both stay 0 while the checkbox is clear, and
     * the pay button refuses to order while totalNum is 0.
     */
    private int totalNum;
    private int totalPoint;
    /**
     * Id of the address shown on screen, set from the cart response or from the picker; it stays 0
     * when neither has supplied one, and is sent as the order's address_id.
     */
    private int addreddId;
    /**
     * Point balance returned with the cart, used after a successful order to work out the new
     * stored balance.
     */
    private int my_point;

    @Override
    protected void initData() {
        tvTitle.setText("购物车");
        // Both extras are read as strings and passed unchanged as the id and num parameters of the
        // cart request.
        book_id = getIntent().getStringExtra("book_id");
        num = getIntent().getStringExtra("num");
        loadingDialog.show();
        getCartData();
    }

    @Override
    protected void setListener() {
        // Both address rows open the same picker with request code 1; the reply is handled in
        // onActivityResult by result code only.
        rlChooseAdress.setOnClickListener(v -> {
            Intent intent = new Intent(PointCartActivity.this, ChooseAddresActivity.class);
            startActivityForResult(intent, 1);
        });
        rlAddAdress.setOnClickListener(v -> {
            Intent intent = new Intent(PointCartActivity.this, ChooseAddresActivity.class);
            startActivityForResult(intent, 1);
        });
        tvGoPay.setOnClickListener(v -> {
            // Ordering needs at least one checked item; totalNum drops to 0 when the checkbox is
            // cleared.
            if (totalNum == 0) {
                showToast("请选择要兑换的商品");
                return;
            }
            loadingDialog.show();
            sureExchange();
        });
        // Relies on booksBean, which getCartData sets before it ticks the box. Ticking sets the
        // totals from the current count, e.g. price 50 and num 2 give totalNum 2 and totalPoint
        // 100; clearing zeroes both.
        cbChoose.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                totalNum = booksBean.num;
                totalPoint = booksBean.price * booksBean.num;
            } else {
                totalNum = 0;
                totalPoint = 0;
            }
            booksBean.isCheck = isChecked;
            totalCounts(totalNum, totalPoint);
        });
        // The count always grows, but the totals only move when the product is checked, e.g. 2
        // items at 50 become 3 items and 150 points.
        ivAdd.setOnClickListener(v -> {
            booksBean.num++;
            tvCount.setText("" + booksBean.num);
            if (booksBean.isCheck) {
                totalNum += 1;
                totalPoint = totalPoint + booksBean.price;
                totalCounts(totalNum, totalPoint);
            }

        });
        // When checked and both counts are above 1, one item and its price come off the totals,
        // e.g. 3 and 150 become 2 and 100; the count itself never goes below 1.
        ivJian.setOnClickListener(v -> {
            if (booksBean.isCheck) {
                if (totalNum > 1 && booksBean.num > 1) {
                    totalNum -= 1;
                    totalPoint = totalPoint - booksBean.price;
                    totalCounts(totalNum, totalPoint);
                }
            }
            if (booksBean.num > 1) {
                booksBean.num--;
            }
            tvCount.setText("" + booksBean.num);
        });
    }


    /**
     * Latest cart response body; booksBean is its product, whose num and isCheck the listeners
     * update in place.
     */
    private PointCartResponse.DataBean data;
    private PointCartResponse.DataBean.ProductBean booksBean;

    /**
     * Requests the cart for the product and quantity passed in, then fills the address and product
     * views; called from initData after the loading dialog is shown.
     */
    public void getCartData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", book_id);
        params.put("num", num);
        // The signature is computed over the parameters already in the map, so it is added last;
        // sureExchange follows the same order.
        params.put("sign", SignUtil.sign(params, this));

        OkGo.<String>post(Url.POINT_CART)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        PointCartResponse entity = GsonFactory.getSingletonGson().fromJson(s, PointCartResponse.class);
                        // Any other status leaves the views unfilled and the checkbox untouched,
                        // so the totals remain 0.
                        if (entity.status == 1) {
                            data = entity.data;
                            PointCartResponse.DataBean.AddressBean address = data.address;
                            my_point = data.my_point;
                            booksBean = data.product;
                            // The quantity comes from the response's top-level num and overwrites
                            // the product's own count.
                            booksBean.num = data.num;
                            // Without an address only the add row is shown and addreddId keeps its
                            // previous value.
                            if (address == null) {
                                rlAddAdress.setVisibility(View.VISIBLE);
                                rlChooseAdress.setVisibility(View.GONE);
                            } else {
                                addreddId = address.id;
                                if (address.is_default == 1) {
                                    ivDefault.setVisibility(View.VISIBLE);
                                } else {
                                    ivDefault.setVisibility(View.GONE);
                                }
                                rlAddAdress.setVisibility(View.GONE);
                                rlChooseAdress.setVisibility(View.VISIBLE);
                                tvNickname.setText(address.name);
                                tvPhone.setText(address.mobile);
                                // Only province, city and district are joined, with no separator.
                                tvAddress.setText(address.province + address.city + address.district);

                            }

                            tvName.setText(booksBean.title);
                            tvPrice.setText(booksBean.price + "积分");
                            tvCount.setText(booksBean.num + "");
                            Glide.with(PointCartActivity.this)
                                    .load(booksBean.photo)
                                    .apply(new RequestOptions()
                                            .placeholder(R.mipmap.ic_zhanweitu)
                                            .error(R.mipmap.ic_zhanweitu))
                                    .into(ivPhoto);

                            // Ticking the box fires the checked-change listener, which sets
                            // totalNum and totalPoint from the loaded count and draws the totals;
                            // if the box is already checked no change event fires.
                            cbChoose.setChecked(true);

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
     * Places the order with the current totals and address; on status 1 it stores the reduced
     * point balance, closes this screen, opens PointLogActivity and posts "refereshPoint" on the
     * default EventBus.
     */
    public void sureExchange() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", book_id);
        params.put("num", "" + totalNum);
        params.put("total_point", "" + totalPoint);
        params.put("address_id", "" + addreddId);
        params.put("sign", SignUtil.sign(params, this));

        OkGo.<String>post(Url.POINT_MAKE_ORDER)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            if (status == 1) {
                                // The new balance is computed locally rather than read from the
                                // response, e.g. 500 held minus 100 spent stores 400 under
                                // "point".
                                int newPoint = my_point - totalPoint;
                                Prefs.with(PointCartActivity.this).writeInt("point", newPoint);
                                finish();
                                startActivity(new Intent(PointCartActivity.this, PointLogActivity.class));
                                EventBus.getDefault().post("refereshPoint");
                            }
                            // The server message is shown for success and failure alike; a body
                            // that is not valid JSON is only logged.
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });

    }


    //礼品数量，钱
    public void totalCounts(int totalNum, int totalPrice) {
        // Redraws the item count and point sum given by the callers; the parameters shadow the
        // fields, so callers pass the field values in.
        tvTotalCount.setText("共" + totalNum + "件商品");
        tvTotalPrice.setText("合计:" + totalPrice + "积分");
        // The select-all icon is set to its checked image on every call, including when the totals
        // are zero.
        ivChooseAll.setImageResource(R.mipmap.ic_checked_pay);
    }

    @Override
    protected int setContent() {
        return R.layout.activity_pointcart;
    }

    private int order_id = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 180 is handled; the returned Intent then has to carry an
        // AddressResponse.DataBean under "address".
        if (resultCode == 180) {
            AddressResponse.DataBean dataBean = (AddressResponse.DataBean) data.getSerializableExtra("address");

            // Mirrors the address branch of getCartData, replacing the shown address and the id
            // sent with the order.
            rlAddAdress.setVisibility(View.GONE);
            rlChooseAdress.setVisibility(View.VISIBLE);
            addreddId = dataBean.id;
            if (dataBean.is_default == 1) {
                ivDefault.setVisibility(View.VISIBLE);
            } else {
                ivDefault.setVisibility(View.GONE);
            }

            tvNickname.setText(dataBean.name);
            tvPhone.setText(dataBean.mobile);
            tvAddress.setText(dataBean.province + dataBean.city + dataBean.district);
        }
    }
}
