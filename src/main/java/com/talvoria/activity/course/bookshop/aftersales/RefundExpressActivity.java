/*
 * Lets the user enter the courier name and tracking number for a returned order and shows the
 * return phone and address for copying. initData reads "order_id" and an optional Address under
 * "datas". On submit, both fields are checked, a signed request is posted to SET_EXPRESS, and on
 * status 1 the status screen is opened after 1.5 seconds. The copy link puts phone, address and
 * detail on the clipboard, and the right header icon calls toZiXun(2).
 */
package com.talvoria.activity.course.bookshop.aftersales;

import android.os.Bundle;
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
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.RefundCheckBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.MyXEditText;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <br/>功能描述: 快递信息
 */
public class RefundExpressActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.xExpress)
    MyXEditText xExpress;
    @BindView(R.id.xExpressNum)
    MyXEditText xExpressNum;
    @BindView(R.id.cdSubmit)
    CardView cdSubmit;
    private String orderId;
    private static final String TAG = "RefundExpressActivity";
    /**
     * Null when no "datas" extra was passed. The phone and address views then keep their layout
     * text, and copying does nothing.
     */
    private RefundCheckBean.DataBean.Address datas;

    @Override
    protected int setContent() {
        return R.layout.activity_refund_express;
    }

    @Override
    protected void initData() {
        llRightimg.setVisibility(View.VISIBLE);
        ivRightimg.setImageDrawable(getDrawable(R.mipmap.ic_kefu));
        Util.addFiltter(xExpress);
        tvTitle.setText("售后");
        orderId = getIntent().getExtras().getString("order_id");
        datas = (RefundCheckBean.DataBean.Address) getIntent().getExtras().getSerializable("datas");
        if (datas != null) {
            tvPhone.setText(Util.isEmptyString(datas.phone));
            // The address and the xq value are joined without a separator, so "A" and "B" show as
            // "AB".
            tvAddress.setText(Util.isEmptyString(datas.address) + Util.isEmptyString(datas.xq));
        }


    }

    @Override
    protected void setListener() {
        cdSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // The courier name is checked first, so with both fields empty only its prompt
                // appears.
                if (TextUtils.isEmpty(xExpress.getTextEx())) {
                    showToast("请输入快递公司名称");
                    return;
                } else if (TextUtils.isEmpty(xExpressNum.getTextEx())) {
                    showToast("请输入快递单号");
                    return;
                }
                loadingDialog.show();
                Map<String, String> map = new HashMap<>();
                // The order id from the extras is sent under the key "refund_order_id".
                map.put("refund_order_id", orderId);
                map.put("express_name", xExpress.getTextEx());
                map.put("express", xExpressNum.getTextEx());
                map.put("user_id", getUserId_2());
                // The signature is added last so that every other parameter is included when it is
                // computed.
                map.put("sign", SignUtil.sign(map, RefundExpressActivity.this));
                OkGo.<String>post(Url.SET_EXPRESS).tag(this).params(map).execute(new DialogCallback(RefundExpressActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String jsonStr, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode bean = GsonFactory.getSingletonGson().fromJson(jsonStr, BaseMode.class);
                        if (bean.status == 1) {
                            showToast(bean.msg);
                            // Unlike ApplyRefundActivity's submit, the response is parsed and the
                            // status screen is opened only inside the delayed task, and this page
                            // finishes at the same moment.
                            tvTitle.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RefundCheckBean bean1 = GsonFactory.getSingletonGson().fromJson(jsonStr, RefundCheckBean.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", bean1.data);
                                    ActivityUtils.startActivity(bundle, ApplyStatusActivity.class);
                                    finish();
                                }
                            }, 1500);
                        } else {
                            showToast(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The loading dialog is dismissed here as well, because otherwise it is
                        // dismissed only in onSuccess.
                        loadingDialog.dismiss();
                    }
                });
            }
        });

        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                toZiXun(2);
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Without an address, nothing is copied and no toast is shown.
                if (datas == null) return;
                // Copies three lines: phone, address, then xq. A missing part is passed through
                // Util.isEmptyString before joining.
                ClipboardUtils.copyText(Util.isEmptyString(datas.phone) + "\n" + Util.isEmptyString(datas.address) + "\n" + Util.isEmptyString(datas.xq));
                showToast("复制成功");
            }
        });

    }
}
