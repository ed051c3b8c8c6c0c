/*
 * Lets the user request a refund for a book order before it arrives. Tapping the reason row opens
 * RefundBookDialog, and the chosen reason id is kept in id. Tapping apply checks that a reason is
 * set, then posts a signed request with type "3". On success the screen opens ApplyStatusActivity
 * with the response data. After 1.5 s it closes itself and posts "close" on EventBus.
 */
package com.talvoria.activity.course.bookshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.bookshop.aftersales.ApplyStatusActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.RefundCheckBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.RefundBookDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 图书到货前申请退款
 */
public class RefundUnArriveActivity extends BaseActivity {

    /**
     * Intent extra key for the order id. initData requires the launching intent to carry extras
     * and reads this key from them.
     */
    public static final String ORDER_ID = "orderId";
    private RefundBookDialog refundBookDialog;
    /**
     * Selected refund reason id; it is null until the dialog submits, and it is passed to each new
     * dialog.
     */
    private String id;
    private String orderId;

    @BindView(R.id.llRefund)
    LinearLayout llRefund;
    @BindView(R.id.refundReason)
    TextView tvRefundReason;
    @BindView(R.id.cdApply)
    CardView cdApply;
    @BindView(R.id.iv_rightimg)
    ImageView iv_rightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout ll_rightimg;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int setContent() {
        return R.layout.activity_refund_unarrive;
    }

    @Override
    protected void initData() {
        // getExtras() is dereferenced directly, so callers must always start this screen with a
        // Bundle.
        orderId = getIntent().getExtras().getString(ORDER_ID);
        tv_title.setText("申请退款");
        ll_rightimg.setVisibility(View.VISIBLE);
        iv_rightimg.setImageDrawable(getDrawable(R.mipmap.ic_kefu));
    }

    @Override
    protected void setListener() {
        ll_rightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                toZiXun(2);
            }
        });
        llRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 避免重复点击
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // A new dialog is built on each tap, with the same type "3" as the submit request.
                refundBookDialog = new RefundBookDialog(RefundUnArriveActivity.this,
                        "3", id, new RefundBookDialog.ChoiceListener() {
                    @Override
                    public void submit(String val, String name) {
                        // The id is stored even if name is empty; only a non-empty name updates
                        // the label text and colour.
                        id = val;
                        if (!TextUtils.isEmpty(name)) {
                            tvRefundReason.setText(name);
                            tvRefundReason.setTextColor(getColor(R.color.tv2));
                        }
                        refundBookDialog.dismiss();
                    }
                });
                refundBookDialog.show();
            }
        });

        cdApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                // Blocks submission until a reason has been chosen.
                if (TextUtils.isEmpty(id)) {
                    showToast("请选择退款原因");
                    return;
                }

                // Shown explicitly here and dismissed in both onSuccess and onError.
                loadingDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("order_id", orderId);
                params.put("reason_id", id);
                params.put("type", "3");
                params.put("user_id", getUserId_2());
                // Signed over order_id, reason_id, type and user_id before "sign" itself is added.
                String sign = SignUtil.sign(params, RefundUnArriveActivity.this);
                params.put("sign", sign);
                OkGo.<String>post(Url.NEW_REFUND_SUBMIT)
                        .tag(this)
                        .params(params)
                        .execute(new DialogCallback(RefundUnArriveActivity.this, loadingDialog) {

                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                loadingDialog.dismiss();
                                // The body is parsed twice: BaseMode for status and msg, then
                                // RefundCheckBean for the data passed to ApplyStatusActivity.
                                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                                if (baseMode.status == 1) {
                                    showToast(baseMode.msg);


                                    RefundCheckBean bean = GsonFactory.getSingletonGson().fromJson(s, RefundCheckBean.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", bean.data);
                                    ActivityUtils.startActivity(bundle, ApplyStatusActivity.class);

                                    // The 1500 ms delay lets the toast show before this screen
                                    // finishes. "close" is then posted for any EventBus
                                    // subscriber.
                                    tvRefundReason.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                            EventBus.getDefault().post("close");
                                        }
                                    }, 1500);

                                } else {
                                    // On failure the server message is shown and the screen stays
                                    // open so the user can retry.
                                    showToast(baseMode.msg);
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                loadingDialog.dismiss();
                            }
                        });
            }
        });

    }

}
