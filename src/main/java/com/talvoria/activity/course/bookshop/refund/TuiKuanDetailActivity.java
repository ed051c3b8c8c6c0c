/*
 * Shows one refund request, named by the "refund_order_id" intent extra, by posting a signed
 * request for its detail and filling the screen from the reply. initData registers with EventBus,
 * shows the loading dialog and calls getDetail. getDetail's callback stores the parsed data and
 * order_id, which the click handlers read later. A refund status of 5 or more fills the finished
 * panel with the order's books and amounts; a lower status fills the in-progress panel and chooses
 * which action buttons show. Cancelling posts a second signed request and, on success, posts
 * "submitNumSuccess" so registered instances of this screen finish through submitNumSuccess.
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
import com.talvoria.dialog.CancleRefundDialog;
import com.talvoria.mode.TuiKuanDetailResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class TuiKuanDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.ll_countdown)
    LinearLayout llCountdown;
    @BindView(R.id.rl_concat_kf)
    RelativeLayout rlConcatKf;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_xd_time)
    TextView tvXdTime;
    @BindView(R.id.tv_sh_type)
    TextView tvShType;
    @BindView(R.id.tv_sh_status)
    TextView tvShStatus;
    @BindView(R.id.tv_tk_detail)
    TextView tvTkDetail;
    @BindView(R.id.tv_tk_reason)
    TextView tvTkReason;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_modify_apply)
    TextView tvModifyApply;
    @BindView(R.id.tv_cancle_apply)
    TextView tvCancleApply;
    @BindView(R.id.tv_status_msg)
    TextView tvStatusMsg;
    @BindView(R.id.tv_write_wuliu)
    TextView tvWriteWuliu;
    @BindView(R.id.tv_refund_time)
    TextView tvRefundTime;
    @BindView(R.id.tv_refund_where)
    TextView tvRefundWhere;
    @BindView(R.id.tv_finish_refund_money)
    TextView tvFinishRefundMoney;
    @BindView(R.id.rl_lianxi_kf)
    RelativeLayout rlLianxiKf;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_refund_num)
    TextView tvRefundNum;
    @BindView(R.id.tv_finish_order_num)
    TextView tvFinishOrderNum;
    @BindView(R.id.tv_refund_type)
    TextView tvRefundType;
    @BindView(R.id.ll_refund_finish)
    LinearLayout llRefundFinish;
    @BindView(R.id.rl_no_refund)
    RelativeLayout rlNoRefund;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.ll_bookMarks)
    LinearLayout llBottom;
    /**
     * Created only when getDetail takes the finished branch, so it stays null while the refund is
     * still in progress.
     */
    private RefundDetailAdapter refundDetailAdapter;
    /**
     * Read once from the intent in initData, then sent with both the detail and cancel requests
     * and passed on to the modify and logistics screens.
     */
    private String refund_order_id;

    @Override
    protected int setContent() {
        return R.layout.activity_tuikuan_detail;
    }

    @Override
    protected void initData() {
        tvTitle.setText("退款详情");
        // Paired with the unregister in onDestroy; EventBus rejects registering the same
        // subscriber twice while it is still registered.
        EventBus.getDefault().register(this);
        refund_order_id = getIntent().getStringExtra("refund_order_id");
        loadingDialog.show();
        getDetail();
    }

    @Override
    protected void setListener() {
        // This row and rlLianxiKf below run identical handlers: each opens WebViewActivity with
        // the same title and chat page URL extras.
        rlConcatKf.setOnClickListener(new View.OnClickListener() {//联系客服
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TuiKuanDetailActivity.this, WebViewActivity.class);
                intent.putExtra("title", "在线客服");
                intent.putExtra("url", "http://ala.zoosnet.net/LR/Chatpre.aspx?id=ZOOSNET_ACCOUNT_ID&lng=cn");
                startActivity(intent);
            }
        });
        rlLianxiKf.setOnClickListener(new View.OnClickListener() {//联系客服
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TuiKuanDetailActivity.this, WebViewActivity.class);
                intent.putExtra("title", "在线客服");
                intent.putExtra("url", "http://ala.zoosnet.net/LR/Chatpre.aspx?id=ZOOSNET_ACCOUNT_ID&lng=cn");
                startActivity(intent);
            }
        });
        // Nothing is sent on tap; the cancel request starts only after the user confirms in
        // CancleRefundDialog.
        tvCancleApply.setOnClickListener(new View.OnClickListener() {//取消申请
            @Override
            public void onClick(View v) {
                CancleRefundDialog dialog = new CancleRefundDialog(TuiKuanDetailActivity.this);
                dialog.show();
                // The listener is attached after show(), so it must be in place before the user
                // can press the confirm button for onCancleRefund to fire.
                dialog.setcancleListener(new CancleRefundDialog.CancleListener() {
                    @Override
                    public void onCancleRefund() {
                        //取消退款
                        loadingDialog.show();
                        cancleRefund();
                    }
                });
            }
        });
        tvModifyApply.setOnClickListener(new View.OnClickListener() {//修改申请
            @Override
            public void onClick(View v) {
                // book_id is always "0" from this screen. order_id is an int field turned into a
                // string, and it stays 0 until getDetail has succeeded once.
                Intent intent = new Intent(TuiKuanDetailActivity.this, ApplyRefundActivity.class);
                intent.putExtra("book_id", "0");
                intent.putExtra("refund_order_id", refund_order_id);
                intent.putExtra("order_id", order_id + "");
                startActivity(intent);
            }
        });
        tvWriteWuliu.setOnClickListener(new View.OnClickListener() {//填写或查看物流
            @Override
            public void onClick(View v) {
                // The branch is chosen from the button's current label, which getDetail sets:
                // "填写物流" for status 1 and "查看物流" for status 3 or 4, when type_id is 1.
                if ("填写物流".equals(tvWriteWuliu.getText().toString().trim())) {
                    Intent intent = new Intent(TuiKuanDetailActivity.this, EditOrderNumActivity.class);
                    // Hands over the whole DataBean from the last successful getDetail rather than
                    // just the id.
                    intent.putExtra("dataBean", data);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TuiKuanDetailActivity.this, RefundWuLiuDetailActivity.class);
                    intent.putExtra("refund_order_id", refund_order_id);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a map with user_id and refund_order_id, then adds sign. The sign is computed while
     * the map still holds only those two entries, so the signature never covers itself.
     */
    public void cancleRefund() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("refund_order_id", refund_order_id);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.BOOK_REFUND_CANCEL).params(map).execute(new DialogCallback(TuiKuanDetailActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Dismissed before parsing, so the dialog closes even when the reply is not valid
                // JSON.
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");
                    // Status 1 means success: the screen finishes and the event goes out. The msg
                    // toast shows for any status, but a missing "msg" or "status" key throws
                    // JSONException, which is only printed, so no toast appears.
                    if (status == 1) {
                        finish();
                        // Posted after finish(). finish() only schedules destruction, so this
                        // instance is still registered when the event is delivered. Any other
                        // registered instance of this activity also closes.
                        EventBus.getDefault().post("submitNumSuccess");
                    }
                    showToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Subscribe
    public void submitNumSuccess(String str) {
        if ("submitNumSuccess".equals(str)) {
            finish();
        }
    }

    /**
     * Null until the first successful detail reply; replaced on each later success.
     */
    private TuiKuanDetailResponse.DataBean data;
    /**
     * Taken from data.order_info on success; defaults to 0 before that.
     */
    private int order_id;

    /**
     * Uses the same signed user_id plus refund_order_id request as cancleRefund, against the
     * detail endpoint.
     */
    public void getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("refund_order_id", refund_order_id);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.REFUND_DETAIL).params(map).execute(new DialogCallback(TuiKuanDetailActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Status is read from the raw JSON first, and Gson parses the full reply only
                    // when it is 1. For any other status, only the dialog is dismissed and the
                    // views keep their layout defaults.
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        TuiKuanDetailResponse tuiKuanDetailResponse = GsonFactory.getSingletonGson().fromJson(s, TuiKuanDetailResponse.class);
                        data = tuiKuanDetailResponse.data;
                        int refundStatus = data.status;
                        int type_id = data.type_id;
                        int mail_status_id = data.mail_status_id;
                        TuiKuanDetailResponse.DataBean.OrderInfoBean order_info = data.order_info;
                        order_id = order_info.order_id;
                        // The threshold picks the panel. For example, status 6 shows the finished
                        // panel with books and totals, while status 4 shows the in-progress panel
                        // with the logistics and apply buttons.
                        if (refundStatus >= 5) {//退款完成
                            String pay_way = order_info.pay_way;
                            llRefundFinish.setVisibility(View.VISIBLE);
                            rlNoRefund.setVisibility(View.GONE);
                            // The layout manager and adapter are created again each time this
                            // branch runs, and the book list is filled through setData below.
                            rv.setLayoutManager(new LinearLayoutManager(TuiKuanDetailActivity.this));
                            refundDetailAdapter = new RefundDetailAdapter(TuiKuanDetailActivity.this);
                            rv.setAdapter(refundDetailAdapter);
                            tvRefundTime.setText(data.create_time);
                            // Only the exact value "wx" gets the first label. Any other pay_way,
                            // including null, falls to the second.
                            if ("wx".equals(pay_way)) {
                                tvRefundWhere.setText("退回微信");
                            } else {
                                tvRefundWhere.setText("退回支付宝");
                            }
                            // Passes the order's books, its id and a fixed third argument of 0 to
                            // the adapter.
                            refundDetailAdapter.setData(order_info.books, order_info.order_id, 0);
                            tvCount.setText("共 " + order_info.total_num + " 件商品");
                            tvTotalMoney.setText("合计：¥" + order_info.real_money);
                            tvOrderNum.setText(order_info.out_trade_no);
                            tvRefundNum.setText(data.out_trade_no);
                            tvRefundMoney.setText("¥" + data.money);
                            tvFinishRefundMoney.setText("¥" + data.money);

                            // type_id 1 shows "自行寄件"; every other type shows "无".
                            if (type_id == 1) {
                                tvRefundType.setText("自行寄件");
                            } else {
                                tvRefundType.setText("无");
                            }
                        } else {//退款中..
                            llRefundFinish.setVisibility(View.GONE);
                            rlNoRefund.setVisibility(View.VISIBLE);
                            tvStatusMsg.setText(data.msg);
                            tvOrderNum.setText(data.out_trade_no);
                            tvXdTime.setText(data.create_time);
                            tvShType.setText(data.type);
                            tvShStatus.setText(data.mail_status);
                            tvTkDetail.setText("¥" + data.money);
                            tvTkReason.setText(data.reason);
                            tvCourseName.setText(data.title);
                            // For type_id 1 the buttons depend on status. Status 1 shows "填写物流"
                            // and hides the bottom bar. Status 3 or 4 shows "查看物流" and hides
                            // modify and the bottom bar. Status 0 shows the bottom bar with no
                            // logistics button, and status 2 does the same but hides modify. Any
                            // other value leaves visibility as it was.
                            if (type_id == 1) {
                                if (refundStatus == 1) {
                                    tvWriteWuliu.setVisibility(View.VISIBLE);
                                    tvWriteWuliu.setText("填写物流");
                                    llBottom.setVisibility(View.GONE);
                                } else if (refundStatus == 3 || refundStatus == 4 || refundStatus == 5) {
                                    tvWriteWuliu.setText("查看物流");
                                    tvWriteWuliu.setVisibility(View.VISIBLE);
                                    tvModifyApply.setVisibility(View.GONE);
                                    llBottom.setVisibility(View.GONE);

                                } else if (refundStatus == 0) {
                                    tvWriteWuliu.setVisibility(View.GONE);
                                    llBottom.setVisibility(View.VISIBLE);
                                } else if (refundStatus == 2) {
                                    tvWriteWuliu.setVisibility(View.GONE);
                                    llBottom.setVisibility(View.VISIBLE);
                                    tvModifyApply.setVisibility(View.GONE);
                                }

                            } else {
                                // For other types the logistics button is always hidden, and the
                                // bottom bar shows only for status 0 or 2.
                                tvWriteWuliu.setVisibility(View.GONE);
                                if (refundStatus == 0 || refundStatus == 2) {
                                    llBottom.setVisibility(View.VISIBLE);
                                } else {
                                    llBottom.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData so the bus stops delivering strings to a destroyed
        // activity.
        EventBus.getDefault().unregister(TuiKuanDetailActivity.this);

    }
}
