/*
 * Shows one points-mall item identified by the "id" Intent extra. initData posts that id to the
 * detail endpoint, and bindDetail fills the cover, title, lesson count, point price, HTML
 * description and exchange button from the parsed item. Pull-to-refresh repeats the same request.
 * Tapping exchange first posts the same id to a check endpoint, and opens
 * PointOrderConfirmActivity only when the response's data.state is 1, using the item kept from the
 * last successful detail load. Both requests are tagged with this activity, and onResume and
 * onPause record page start and stop.
 */
package com.talvoria.activity.mine;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.PointMallBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.shape.view.ShapeTextView;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PointGoodsDetailActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_keshi)
    TextView tvKeshi;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_exchange)
    ShapeTextView tvExchange;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_zixun)
    LinearLayout llZixun;
    /**
     * Read from the Intent in initData and sent as "id" by both the detail and the check request.
     */
    String goodsId;

    /**
     * Set only by bindDetail, so it stays null until a detail response succeeds; until then
     * intoPointConfirmPage does nothing.
     */
    private PointMallBean.PointGoodsItem goodsItem;


    @Override
    protected void initData() {
        // goodsId must be read before getDetailData, because getDetailParams puts it into the
        // request.
        goodsId = getIntent().getStringExtra("id");
        getDetailData();
    }


    @Override
    protected void viewsInit() {
        tvTitle.setText("商品详情");
        // Only pull-to-refresh is used; the detail page has nothing to page through.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new MyRefresh());
        initWebView();
    }

    private void initWebView() {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript is enabled so the item's HTML description, loaded later by bindDetail, can
        // run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the description load http resources inside an https page; guarded because this
            // setting exists only from API 21.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    protected void setListener() {
        llZixun.setOnClickListener(v -> {
            toZiXun(1);
            QTPointUtil.getInstance().pointMallDetailOnlineClick();

        });
        // The check request decides whether to continue; the tracking call runs on every tap,
        // whatever the check returns.
        tvExchange.setOnClickListener(v -> {
            pointMallCheck();
            QTPointUtil.getInstance().pointMallDetailStartClick();
        });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_point_goods_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.pointMallDetailPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.pointMallDetailPgStop();
    }

    private void intoPointConfirmPage() {
        if (goodsItem == null) {
            return;
        }
        // The id comes from the Intent, and the display fields come from the loaded item.
        PointOrderConfirmActivity.start(this, goodsId, goodsItem.photo, goodsItem.title, goodsItem.keshi, goodsItem.point, goodsItem.type);
    }


    private HashMap<String, String> getDetailParams() {
        HashMap<String, String> maps = new HashMap<>();
        // The detail and the check request share this map, so both send the same id plus whatever
        // getRequestParams adds.
        maps.put("id", goodsId);
        return ParamsUtils.getRequestParams(this, maps);
    }

    private class MyRefresh implements OnRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            getDetailData();
        }
    }

    private void getDetailData() {
        OkGo.<String>post(Url.POINT_MALL_DETAIL).tag(this).params(getDetailParams()).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Stops the refresh spinner on every response, including the first load from
                // initData; the guard skips it when the layout is gone or hidden.
                if (refreshLayout != null && refreshLayout.isShown()) {
                    refreshLayout.finishRefresh();
                }
                try {
                    // Parsed twice: first as BaseMode for status and msg, then as the typed
                    // BaseBean only when status is 1.
                    BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (baseMode == null) {
                        return;
                    }
                    if (baseMode.status == 1) {
                        // The anonymous TypeToken subclass captures the generic type
                        // BaseBean<PointGoodsItem>, so Gson can build the nested data item.
                        Type type = new TypeToken<BaseBean<PointMallBean.PointGoodsItem>>() {
                        }.getType();
                        BaseBean<PointMallBean.PointGoodsItem> baseBean = GsonFactory.getSingletonGson().fromJson(s, type);
                        // A success response with no data leaves the page unchanged.
                        if (baseBean == null || baseBean.data == null) {
                            return;
                        }
                        bindDetail(baseBean.data);
                    } else {
                        String msg = baseMode.msg;
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and the page keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The error path also stops the spinner, so a failed refresh does not stay stuck
                // loading.
                super.onError(call, response, e);
                if (refreshLayout != null && refreshLayout.isShown()) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    private void pointMallCheck() {
        OkGo.<String>post(Url.POINT_MALL_CHECK).tag(this).params(getDetailParams()).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (baseMode == null) {
                        return;
                    }
                    if (baseMode.status == 1) {
                        // The check result sits in data: state 1 goes to the confirm page, and any
                        // other state shows data.msg when it is not empty.
                        JSONObject data = new JSONObject(s).optJSONObject("data");
                        int state = data.optInt("state");
                        if (state == 1) {
                            intoPointConfirmPage();
                        } else {
                            String msg = data.optString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                showToast(msg);
                            }
                        }

                    } else {
                        String msg = baseMode.msg;
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindDetail(PointMallBean.PointGoodsItem pointGoodsItem) {
        goodsItem = pointGoodsItem;
        if (!TextUtils.isEmpty(pointGoodsItem.photo)) {
            Glide.with(this).load(pointGoodsItem.photo).into(ivCover);
        }
        tvGoodsTitle.setText(Util.isEmptyString(pointGoodsItem.title));
        if (!TextUtils.isEmpty(pointGoodsItem.keshi)) {
            // Example: keshi "12" shows "共12课时"; an empty keshi hides the line altogether.
            tvKeshi.setText(String.format("共%s课时", pointGoodsItem.keshi));
            tvKeshi.setVisibility(View.VISIBLE);
        } else {
            tvKeshi.setVisibility(View.GONE);
        }
        // Example: a point value of 500 shows "500积分".
        tvPoint.setText(pointGoodsItem.point + "积分");
        if (!TextUtils.isEmpty(pointGoodsItem.content)) {
            Util.webViewLoadData(pointGoodsItem.content, webView);
        }
        // 根据兑换状态和库存更新按钮文字与状态
        updateExchangeButton(pointGoodsItem);
    }

    /**
     * 按兑换状态/库存切换按钮：已兑换 -> 不可点、已兑罄 -> 不可点、其余 -> 可兑换。
     */
    private void updateExchangeButton(PointMallBean.PointGoodsItem item) {
        // Exchange status is checked before stock, so an item both exchanged and out of stock
        // shows 已兑换. Only stock exactly 0 counts as sold out; any other value keeps the button
        // enabled.
        if (item.exchange_status == 1) {
            tvExchange.setText("已兑换");
            tvExchange.getShapeDrawableBuilder().setSolidColor(Color.LTGRAY).intoBackground();
            tvExchange.setEnabled(false);
        } else if (item.stock == 0) {
            tvExchange.setText("已兑罄");
            tvExchange.getShapeDrawableBuilder().setSolidColor(Color.LTGRAY).intoBackground();
            tvExchange.setEnabled(false);
        } else {
            tvExchange.setText("立即兑换");
            tvExchange.getShapeDrawableBuilder().setSolidColor(getColor(R.color.tv5)).intoBackground();
            tvExchange.setEnabled(true);
        }
    }
}
