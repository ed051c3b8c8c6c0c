/*
 * Shows one bookshop order's details and lets the user confirm receipt, open the shipping page or
 * reach customer service. initData reads the order_id extra, sets up the book list and starts two
 * signed POSTs. getDetail fills every view from the order-detail response and stores the parsed
 * order in data. getUseInfo only caches the user's profile in userBean. The click handlers read
 * that stored state: the logistics button uses data.order_id, and confirming receipt posts to the
 * receive endpoint, then closes the screen and broadcasts an event when it succeeds.
 */
package com.talvoria.activity.course.bookshop.refund;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.RefundDetailAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.RefundOrderDetailResponse;
import com.talvoria.mode.UserResponse;
import com.talvoria.mode.WuLiuResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundOrderDetailActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_xd_time)
    TextView tvXdTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_apply_refund)
    TextView tvApplyRefund;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_look_wuliu)
    TextView tvLookWuliu;
    @BindView(R.id.tv_sure_receive)
    TextView tvSureReceive;
    @BindView(R.id.ll_opratation)
    LinearLayout llOpratation;
    @BindView(R.id.rl_concat_kf)
    RelativeLayout rlConcatKf;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.ll_ebook)
    LinearLayout ll_ebook;


    private RefundDetailAdapter refundDetailAdapter;
    /**
     * Order id from the launching intent; sent with both the detail and the receive requests.
     */
    private String order_id;
    /**
     * Parsed detail payload from getDetail; null until that request succeeds with status 1, and
     * read by the logistics click handler.
     */
    private RefundOrderDetailResponse.DataBean data;
    private List<WuLiuResponse.DataBean.OrderBean.MailInfoBean> mail_info;
    private  int  refund_order_id;
    private static final String TAG = "RefundOrderDetailActivity";
    /**
     * Profile from getUseInfo; stays null if that request fails or returns a status other than 1.
     */
    private UserResponse.UserBean userBean;



    @Override
    protected int setContent() {
        return R.layout.activity_refund_orderdetail;
    }

    @Override
    protected void initData() {
        tvTitle.setText("订单详情");
        ivRightimg.setImageResource(R.mipmap.ic_kefu);
        llRightimg.setVisibility(View.VISIBLE);

        order_id = getIntent().getStringExtra("order_id");
        rv.setLayoutManager(new LinearLayoutManager(this));
        refundDetailAdapter = new RefundDetailAdapter(this);
        rv.setAdapter(refundDetailAdapter);

        // Shown before getDetail, whose success handler dismisses it.
        loadingDialog.show();
        getDetail();


        // Runs alongside getDetail; its result only fills userBean and touches no view.
        getUseInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {


        rlConcatKf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RefundOrderDetailActivity.this,WebViewActivity.class);
                // The title extra is the Chinese for "online customer service".
                intent.putExtra("title","在线客服");
                intent.putExtra("url","http://ala.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn");
                startActivity(intent);
            }
        });
        tvLookWuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button's text doubles as its mode. getDetail sets it to view-logistics for
                // status 3 and to transaction-complete for status 4, so only the status-3 label
                // opens FhWuLiuDetailActivity.
                if ("查看物流".equals(tvLookWuliu.getText().toString().trim())) {
                    Intent intent = new Intent(RefundOrderDetailActivity.this, FhWuLiuDetailActivity.class);
                    // Concatenating with an empty string turns order_id into the String extra.
                    intent.putExtra("order_id", data.order_id + "");
                    startActivity(intent);
                }

            }
        });

        tvSureReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sureShou dismisses this dialog in both its success and error callbacks.
                loadingDialog.show();

                sureShou();
            }
        });

        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores a tap that FastClickUtil reports as coming too soon after the previous
                // one.
                if (FastClickUtil.isFastClick()) {
                    return;
                }


                toZiXun(2);


            }
        });

    }

    /**
     * Posts the signed user_id to the mine-home endpoint. The sign is computed over the map before
     * it is added, so sign itself is not part of the signed data.
     */
    private void getUseInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        String sign = SignUtil.sign(map, this);
        map.put("sign", sign);

        OkGo.<String>post(Url.MINE_HOME).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    // Only status 1 is deserialised; any other status, or a body that is not JSON,
                    // leaves userBean as it was.
                    if (status == 1) {
                        UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                        userBean = userResponse.data;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Confirms receipt of order_id. On status 1 it shows the server message, closes the screen and
     * posts the string submitNumSuccess on EventBus. Any other status only dismisses the dialog
     * and leaves the screen open.
     */
    public void sureShou() {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("order_id", order_id);
        String sign = SignUtil.sign(map, this);
        map.put("sign", sign);

        OkGo.<String>post(Url.BOOK_RECEIVE).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);

                if(baseMode.status==1){
                    showToast(baseMode.msg);
                    finish();
                    // finish only schedules the close, so the event is still posted from this
                    // callback.
                    EventBus.getDefault().post("submitNumSuccess");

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
     * Requests the order with a signed user_id and order_id. On status 1 it stores data, mail_info
     * and refund_order_id and fills all views. Button visibility depends on statusX, and the
     * layout depends on the first book.
     */
    public void getDetail() {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("order_id", order_id);
        String sign = SignUtil.sign(map, this);
        map.put("sign", sign);

        OkGo.<String>post(Url.BOOK_ORDER_DETAIL).tag(this).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                loadingDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {

                        final RefundOrderDetailResponse refundOrderResponse = GsonFactory.getSingletonGson().fromJson(s, RefundOrderDetailResponse.class);
                        data = refundOrderResponse.data;
                        mail_info = data.mail_info;
                        final RefundOrderDetailResponse.DataBean.AddressBean address = data.address;
                        refund_order_id=data.refund_order_id;
                        int refund_open = data.refund_open;

                        // Status 4 shows transaction-complete without the receive button. Status 3
                        // shows view-logistics plus the receive button. Any other value hides both
                        // buttons.
                        final int statusX = data.statusX;
                        if (statusX == 4) {
                            tvSureReceive.setVisibility(View.GONE);
                            tvLookWuliu.setVisibility(View.VISIBLE);
                            tvLookWuliu.setText("交易完成");
                        } else if (statusX == 3) {
                            tvSureReceive.setVisibility(View.VISIBLE);
                            tvLookWuliu.setVisibility(View.VISIBLE);
                            tvLookWuliu.setText("查看物流");
                            // While status 3 awaits receipt, the adapter gets refund_open 0
                            // whatever the server sent.
                            refund_open = 0;

                        } else {
                            tvSureReceive.setVisibility(View.GONE);
                            tvLookWuliu.setVisibility(View.GONE);
                        }


                        tvOrderNum.setText(data.out_trade_no);
                        tvXdTime.setText(data.add_time);
                        tvPayTime.setText(data.pay_time);
                        tvPayType.setText(data.pay_type);
                        // For a total_num of 3 this reads 共3件商品, "3 items in total".
                        tvCount.setText("共" + data.total_num + "件商品");
                        tvTotalMoney.setText("合计：¥" + data.real_money);


                        // The refund_open passed here is the local copy, possibly overridden
                        // above, not data.refund_open.
                        refundDetailAdapter.setData(data.books, data.order_id, refund_open);

                        rv.setHasFixedSize(true);
                        rv.setNestedScrollingEnabled(false);
                        // Called after setData so it works on the loaded book list.
                        Util.setListViewHeight(rv);

                        if (mail_info != null) {
                            int size = mail_info.size();

                        }

                        if (address != null) {
                            tvName.setText(address.name);
                            tvPhone.setText(address.mobile);
                            // District and street are joined with no separator.
                            tvAddress.setText(address.district + address.address);
                        }


                        // Only the first book decides the layout. If it is an e-book, the address,
                        // the operation buttons and the customer-service row are hidden and the
                        // e-book section is shown. An empty book list takes the else branch.
                        if(data.books.size()>0&&data.books.get(0).is_ebook==1) {
                            llLocation.setVisibility(View.GONE);
                            ll_ebook.setVisibility(View.VISIBLE);
                            llOpratation.setVisibility(View.GONE);
                            rlConcatKf.setVisibility(View.GONE);
                        }else{
                            llLocation.setVisibility(View.VISIBLE);
                            ll_ebook.setVisibility(View.GONE);
                        }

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


}
