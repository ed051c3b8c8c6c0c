/*
 * After-sales screen for one book order. initData reads the order's data bean and order id from
 * the intent extras, fills the item count and amount, and lists the ordered books in a
 * RecyclerView. Tapping either refund tile opens ApplyRefundActivity with type "1" or "2" plus the
 * order id. The right title icon calls toZiXun(2). The activity listens on EventBus and finishes
 * itself when the string event "close" arrives.
 */
package com.talvoria.activity.course.bookshop.aftersales;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BookOrderResponse;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单售后页面
 */
public class AfterSalesActivity extends BaseActivity {
    /**
     * Intent extra keys read in initData; ORDER_ID's value is also the literal key passed on to
     * ApplyRefundActivity.
     */
    public static final String ORDER_ID = "order_id";
    public static final String DATAS = "datas";
    /**
     * The EventBus string that makes refresh finish this screen.
     */
    public static final String CLOSE = "close";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitles;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)    RecyclerView recyclerView;
    @BindView(R.id.iv_refund_goods)
    ImageView ivRefundGoods;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.iv_refund)
    ImageView ivRefund;
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.tvDes1)
    TextView tvDes1;
    @BindView(R.id.clRefund1)
    ConstraintLayout clRefund1;
    @BindView(R.id.clRefund2)
    ConstraintLayout clRefund2;
    @BindView(R.id.tvGoodsNum)
    TextView tvGoodsNum;
    @BindView(R.id.tvTotleMoney)
    TextView tvTotleMoney;

    /**
     * Set once in initData; it is the sole source of the totals text and of the adapter's book
     * list.
     */
    private BookOrderResponse.DataBean dataBean;
    private String orderId;

    @Override
    protected int setContent() {
        return R.layout.activity_aftersales;
    }

    /**
     * refresh only receives events if this activity is registered with EventBus, and this override
     * returns true for that hook.
     */
    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        llRightimg.setVisibility(View.VISIBLE);
        ivRightimg.setImageDrawable(getDrawable(R.mipmap.ic_kefu));
        // Both extras are required: getExtras() is null when the intent carries none, and the cast
        // fails if DATAS holds anything other than a DataBean.
        dataBean = (BookOrderResponse.DataBean) getIntent().getExtras().get(DATAS);
        orderId = getIntent().getExtras().getString(ORDER_ID);
        tvTitles.setText("售后");
        // %s takes any value, e.g. total_num 3 gives "共3件商品", and real_money 59.00 gives
        // "合计：¥59.00".
        tvGoodsNum.setText(String.format("共%s件商品", dataBean.total_num));
        tvTotleMoney.setText(String.format("合计：¥%s", dataBean.real_money));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built directly on dataBean.books, and each row is inflated from
        // item_order_goods2 and filled in convert.
        recyclerView.setAdapter(new BaseQuickAdapter<BookOrderResponse.DataBean.BooksBean, BaseViewHolder>(R.layout.item_order_goods2, dataBean.books) {
            @Override
            protected void convert(BaseViewHolder helper, BookOrderResponse.DataBean.BooksBean item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_sub_title, item.sub_title);
                // Quantity is shown with an "x" prefix, e.g. num 2 shows "x2".
                helper.setText(R.id.tv_count, "x" + item.num);
                Util.setShowMoney(AfterSalesActivity.this, helper.getView(R.id.tv_price), item.price, Util.TEXT.MIDDLE);

                // The same placeholder image appears while loading and if loading fails.
                Glide.with(AfterSalesActivity.this).load(item.photo).apply(new RequestOptions().error(R.mipmap.ic_zhanweitu).placeholder(R.mipmap.ic_zhanweitu)).into((ImageView) helper.getView(R.id.iv_photo));

            }
        });
    }

    /**
     * MAIN delivery makes finish run on the UI thread; this subscribes to every posted String, and
     * any value other than "close" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String str) {
        if (CLOSE.equals(str)) {
            finish();
        }
    }

    @Override
    protected void setListener() {
        clRefund1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps in quick succession are dropped so that only one refund screen
                // opens.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // clRefund1 sends type "1" and clRefund2 sends type "2"; both pass the same order
                // id under "order_id".
                bundle.putString("type", String.valueOf(1));
                bundle.putString("order_id", orderId);
                ActivityUtils.startActivity(bundle, ApplyRefundActivity.class);
            }
        });
        clRefund2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", String.valueOf(2));
                bundle.putString("order_id", orderId);
                ActivityUtils.startActivity(bundle, ApplyRefundActivity.class);
            }
        });
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same fast-click guard as the refund tiles; the icon was made visible in
                // initData.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                toZiXun(2);
            }
        });
    }
}
