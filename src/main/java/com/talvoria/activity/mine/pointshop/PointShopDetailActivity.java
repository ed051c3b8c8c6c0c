/*
 * Shows one point-shop item, chosen by the book_id extra, and lets the user pick a quantity and
 * exchange it. price, num and totalPoint are shared by the click listeners and the detail
 * callback, and totalPoint = price * num is recomputed whenever either factor changes. On
 * exchange, totalPoint is compared with the balance read from Prefs at start. If the total is too
 * high, PointBzDialog opens; otherwise PointCartActivity receives the item id and quantity.
 */
package com.talvoria.activity.mine.pointshop;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.dialog.PointBzDialog;
import com.talvoria.mode.PointShopDetailResponse;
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

public class PointShopDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_jian)
    TextView tvJian;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_orign_price)
    TextView tvOrignPrice;

    private String book_id;
    /**
     * Unit cost in points, 0 until the detail response arrives.
     */
    private int price;
    private int num = 1;
    /**
     * The user's balance, read once in initData; later changes to the stored value are not seen by
     * this screen.
     */
    private int point;
    /**
     * Cost of the current quantity, for example price 200 and num 3 give 600.
     */
    private int totalPoint;

    @Override
    protected void initData() {

        tvTitle.setText("详情");
        tvAddCart.setText("立即兑换");

        point = Prefs.with(this).readInt("point");

        // The original-price view stays hidden, though it is still given strike-through styling
        // below.
        tvOrignPrice.setVisibility(View.GONE);

        WebSettings webSettings = wb.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);
        wb.setVerticalScrollBarEnabled(false);
        wb.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from Lollipop (API 21), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb.getSettings().setLoadWithOverviewMode(true);

        tvOrignPrice.getPaint().setAntiAlias(true);
        tvOrignPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Used both for the detail request and as the extra passed on to PointCartActivity.
        book_id = getIntent().getStringExtra("book_id");

        loadingDialog.show();
        getBookDetail();
    }

    @Override
    protected void setListener() {

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper limit; only the balance check on exchange restrains the
                // quantity.
                num++;
                tvNum.setText(num + "");
                totalPoint = price * num;
            }
        });

        tvJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Keeps the quantity at least 1; at num 1 a tap leaves it at 1 and the total
                // unchanged.
                if (num > 1) {
                    num--;
                }

                totalPoint = price * num;
                tvNum.setText(num + "");
            }
        });

        tvAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A total equal to the balance is allowed, for example 600 against a balance of
                // 600.
                if (totalPoint > point) {
                    new PointBzDialog(PointShopDetailActivity.this).show();
                } else {
                    Intent intent = new Intent(PointShopDetailActivity.this, PointCartActivity.class);
                    intent.putExtra("book_id", book_id);
                    // The quantity is sent as a String extra, not an int.
                    intent.putExtra("num", num + "");
                    startActivity(intent);
                }
            }
        });
    }

    public void getBookDetail() {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", book_id);
        // The signature covers user_id and id and is added last so it does not sign itself.
        map.put("sign", SignUtil.sign(map, this));

        OkGo.<String>post(Url.POINT_PRODUCT_DETAIL)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        PointShopDetailResponse pointShopDetailResponse = GsonFactory.getSingletonGson().fromJson(s, PointShopDetailResponse.class);
                        if (pointShopDetailResponse.status == 1) {
                            PointShopDetailResponse.DataBean dataBean = pointShopDetailResponse.data;

                            price = dataBean.price;
                            // Uses the current num, so a quantity picked before the response
                            // arrived is priced correctly.
                            totalPoint = price * num;
                            tvName.setText(dataBean.title);
                            tvPrice.setText(dataBean.price + "积分");
                            Glide.with(PointShopDetailActivity.this)
                                    .load(dataBean.photo)
                                    .apply(new RequestOptions().placeholder(R.mipmap.ic_zhanweitu).error(R.mipmap.ic_zhanweitu))
                                    .into(ivPhoto);
                            // The item's HTML content is rendered directly with no base URL.
                            wb.loadDataWithBaseURL(null, dataBean.content, "text/html;charset=UTF-8", "UTF-8", null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Closes the dialog on failure too, since onSuccess never runs then.
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_pointdetail;
    }

}
