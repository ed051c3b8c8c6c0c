/*
 * Confirms a points-exchange order. start() packs the goods id, cover, title, lesson count, point
 * cost and type into extras, and initData reads them to fill the preview. initData also sizes the
 * preview by type and shows the address section only for types 2 and 7. An address picked in
 * ChooseAddresActivity comes back through onActivityResult, which fills the address card and
 * stores its id. Confirming posts the exchange with quantity 1 and the address id when one was
 * chosen. On status 1 it shows a toast, opens the exchange record page for the same type and
 * closes itself.
 */
package com.talvoria.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.AddressResponse;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：积分兑换-订单确认 页面
 */
public class PointOrderConfirmActivity extends BaseActivity {

    /**
     * Extra keys shared by start() and initData; both must use the same constants.
     */
    private static final String EXTRA_GOODS_ID = "goods_id"; // 商品id
    private static final String EXTRA_PHOTO = "photo"; // 商品封面图
    private static final String EXTRA_TITLE = "title"; // 商品标题
    private static final String EXTRA_KESHI = "keshi"; // 商品课时
    private static final String EXTRA_POINT = "point"; // 商品积分
    private static final String EXTRA_TYPE = "type"; // 商品类型
    /**
     * Result code the address picker must return for its selection to be applied; other result
     * codes are ignored.
     */
    private static final int RESULT_ADDRESS_SELECTED = 180;
    private static final int REQUEST_ADDRESS = 1;
    /**
     * Goods type codes checked by requiresAddress and updateGoodsPreviewLayout.
     */
    private static final int TYPE_BOOK = 2;
    private static final int TYPE_EBOOK = 6;
    private static final int TYPE_SURROUNDING = 7;
    /**
     * Launches the screen with every goods field as an extra; point and type travel as ints, the
     * rest as strings.
     */
    public static void start(Context context, String goodsId, String photo, String title,
                             String keshi, int point, int type) {
        Intent intent = new Intent(context, PointOrderConfirmActivity.class);
        intent.putExtra(EXTRA_GOODS_ID, goodsId);
        intent.putExtra(EXTRA_PHOTO, photo);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_KESHI, keshi);
        intent.putExtra(EXTRA_POINT, point);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    private String goodsId;
    private int point;
    private int type;
    /**
     * Stays 0 until an address is chosen, and while it is 0 no address_id is sent.
     */
    private int addressId;

    @BindView(R.id.ll_addContanier)
    LinearLayout llAddContanier;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_total_point)
    TextView tvTotalPoint;
    @BindView(R.id.rl_choose_adress)
    RelativeLayout rlChooseAdress;
    @BindView(R.id.rl_add_adress)
    RelativeLayout rlAddAdress;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.cdDefault)
    CardView cdDefault;
    @BindView(R.id.ll_goods_preview)
    LinearLayout llGoodsPreview;
    @BindView(R.id.ll_goods_info)
    LinearLayout llGoodsInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int setContent() {
        return R.layout.activity_point_order_confirm;
    }

    @Override
    protected void viewsInit() {
        tvTitle.setText("订单确认");
        // initData sets this container's visibility again from the goods type.
        llAddContanier.setVisibility(View.GONE);
        rlChooseAdress.setVisibility(View.GONE);
        // The add-address row stays visible until an address is selected.
        rlAddAdress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
        String coverUrl = getIntent().getStringExtra(EXTRA_PHOTO);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String courseNum = getIntent().getStringExtra(EXTRA_KESHI);
        // Missing extras default to 0, and type 0 counts as neither address-requiring nor
        // large-preview.
        point = getIntent().getIntExtra(EXTRA_POINT, 0);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);

        llAddContanier.setVisibility(requiresAddress() ? View.VISIBLE : View.GONE);
        updateGoodsPreviewLayout();

        if (!TextUtils.isEmpty(coverUrl)) {
            Glide.with(this).load(coverUrl).into(ivCover);
        }
        tvGoodsTitle.setText(Util.isEmptyString(title));
        if (!TextUtils.isEmpty(courseNum)) {
            // A lesson count of "12" shows as 共12课时; an empty or missing count hides the row.
            tvCourseNum.setText(String.format("共%s课时", courseNum));
            tvCourseNum.setVisibility(View.VISIBLE);
        } else {
            tvCourseNum.setVisibility(View.GONE);
        }

        // Both lines show the same value because the quantity is fixed at 1; a cost of 300 shows
        // 300积分 twice.
        tvPoint.setText(point + "积分");
        tvTotalPoint.setText(point + "积分");
    }

    @Override
    protected void setListener() {
        // One listener serves both rows, so the user can pick again after an address is shown.
        View.OnClickListener addrOnClick = v -> {
            Intent intent = new Intent(this, ChooseAddresActivity.class);
            startActivityForResult(intent, REQUEST_ADDRESS);
        };
        rlChooseAdress.setOnClickListener(addrOnClick);
        rlAddAdress.setOnClickListener(addrOnClick);

        // 兑换
        tvConfirm.setOnClickListener(v -> confirmExchange());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match before the returned address is
        // read.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_ADDRESS_SELECTED) {
            if (data == null) {
                return;
            }
            AddressResponse.DataBean dataBean = (AddressResponse.DataBean) data.getSerializableExtra("address");
            if (dataBean == null) {
                return;
            }
            // Replaces any earlier choice; the next exchange request sends this id.
            addressId = dataBean.id;
            rlAddAdress.setVisibility(View.GONE);
            rlChooseAdress.setVisibility(View.VISIBLE);
            cdDefault.setVisibility(dataBean.is_default == 1 ? View.VISIBLE : View.GONE);
            tvName.setText(dataBean.name);
            tvPhone.setText(dataBean.mobile);
            // Province, city, district and street are joined with no separators.
            tvAddress.setText(dataBean.province + dataBean.city + dataBean.district + dataBean.address);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the stop call in onPause to track time on the exchange page.
        QTPointUtil.pointMallExchagePgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.pointMallExchagePgStop();
    }
    private void jumpToPointRecordPage() {
        Intent intent = new Intent(this, PointExchangeRecordActivity.class);
        // Passes the goods type so the record page can start on the matching tab.
        intent.putExtra("initial_tab_type", type);
        startActivity(intent);
        // Finishing keeps Back from returning to an already-submitted order.
        finish();
    }

    private HashMap<String, String> getExchangeParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", goodsId);
        params.put("num", "1");
        // address_id is added only for a positive id, so an order with no address chosen posts
        // just id and num.
        if (addressId > 0) {
            params.put("address_id", String.valueOf(addressId));
        }
        return ParamsUtils.getRequestParams(this, params);
    }

    private boolean requiresAddress() {
        // Only printed books and surrounding goods need an address; type 6 gets the large preview
        // but no address section.
        return type == TYPE_BOOK || type == TYPE_SURROUNDING;
    }

    private void updateGoodsPreviewLayout() {
        boolean isLargePreview = type == TYPE_EBOOK
                || type == TYPE_BOOK
                || type == TYPE_SURROUNDING;
        // For types 2, 6 and 7 the preview is 144dp high with a 120x120dp cover; any other type
        // gets 106dp with a 155x82dp cover.
        int previewHeightDp = isLargePreview ? 144 : 106;
        int coverWidthDp = isLargePreview ? 120 : 155;
        int coverHeightDp = isLargePreview ? 120 : 82;

        llGoodsPreview.getLayoutParams().height = ScreenUtils.dip2px(this, previewHeightDp);
        ivCover.getLayoutParams().width = ScreenUtils.dip2px(this, coverWidthDp);
        ivCover.getLayoutParams().height = ScreenUtils.dip2px(this, coverHeightDp);
        // The info column is given the cover's height so the text lines up beside the image.
        llGoodsInfo.getLayoutParams().height = ScreenUtils.dip2px(this, coverHeightDp);
        // Needed so the layout params changed above take effect.
        llGoodsPreview.requestLayout();
    }

    private void confirmExchange() {
        String url = Url.POINT_EXCHANGE;
        HashMap<String, String> exchgParams = getExchangeParams();
        OkGo.<String>post(url)
                .tag(this)
                .params(exchgParams)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Only status and msg are read; a successful exchange needs no further
                            // fields from the body.
                            BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (mode == null) {
                                return;
                            }
                            if (mode.status == 1) {
                                exchangeSuccess();
                            } else {
                                String msg = mode.msg;
                                // A failure with an empty message returns silently, and the user
                                // stays on this page.
                                if (TextUtils.isEmpty(msg)) {
                                    return;
                                }
                                showToast(msg);
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged, so no success flow runs.
                            e.printStackTrace();
                        }
                    }
                });

        // Tracking fires right after the request is queued, whatever the server's answer.
        QTPointUtil.getInstance().pointMallExchageSureClick(goodsId);
    }

    private void exchangeSuccess() {
        // 兑换成功
        showToast("兑换成功");
        // Leaves this page for the record page in place of showing the result here.
        jumpToPointRecordPage();
    }

}
