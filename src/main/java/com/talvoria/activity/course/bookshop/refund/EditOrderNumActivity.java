/*
 * Lets the user enter a return shipment tracking number for a book refund and pick the carrier,
 * then submit both, or cancel the refund instead. initData reads a serialized detail object from
 * the intent extra "dataBean", keeps its carrier list and refund order id, and shows its message
 * and refund text. The picker stores the chosen carrier's name and code in fields that submitNum
 * later sends, and the submit button checks that both a number and a carrier name are present
 * before posting. Both network calls sign their parameters with SignUtil, show the shared loading
 * dialog first, and close the screen when the server returns status 1.
 */
package com.talvoria.activity.course.bookshop.refund;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.TuiKuanDetailResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditOrderNumActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cancle_refund)
    TextView tvCancleRefund;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_choose_company)
    TextView tvChooseCompany;
    @BindView(R.id.tv_refund_company)
    TextView tvRefundCompany;
    @BindView(R.id.tv_refund_address)
    TextView tvRefundAddress;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_look_wuliu)
    TextView tvLookWuliu;
    /**
     * Carrier options taken from the intent's dataBean; stays null when that extra is missing.
     */
    private List<TuiKuanDetailResponse.DataBean.MailCompanysBean> companys;
    /**
     * Set together by the picker: name is what the user sees and what the submit check tests,
     * while code is what is sent as express_company.
     */
    private String name, code;
    /**
     * Trimmed tracking number, captured on the submit click and read by submitNum.
     */
    private String num;
    /**
     * Refund order id from the intent data; 0 if the extra was absent, and sent as a string in
     * both requests.
     */
    private int refund_order_id;

    @Override
    protected int setContent() {
        return R.layout.activity_edit_ordernum;
    }

    @Override
    protected void initData() {
        tvTitle.setText("填写单号");
        // The extra must be the serialized DataBean; when it is absent the fields keep their
        // defaults and the views keep their layout text.
        TuiKuanDetailResponse.DataBean data = (TuiKuanDetailResponse.DataBean) getIntent().getSerializableExtra("dataBean");
        if (data != null) {
            companys = data.mail_companys;
            refund_order_id=data.order_info.refund_order_id;
            tvDes.setText(data.msg);
            tvRefundCompany.setText(data.refund_info);
        }
    }

    @Override
    protected void setListener() {
        //选择物流公司
        tvChooseCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideSoftInput(EditOrderNumActivity.this);
                chooseCompany();
            }
        });

        //取消退款
        tvCancleRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No check precedes cancelling; the dialog shown here is dismissed in the response
                // callback.
                loadingDialog.show();
                cancleRefund();

            }
        });
        //提交单号
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored in a field rather than passed as an argument, because submitNum reads num
                // directly.
                num = etNum.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    showToast("请填写退货物流单号");
                    return;
                }
                // Testing name rather than code is enough because the picker sets both at the same
                // time.
                if (TextUtils.isEmpty(name)) {
                    showToast("请选择物流公司");
                    return;
                }
                loadingDialog.show();
                submitNum();
            }
        });
    }

    /**
     * 选择物流公司
     */
    private void chooseCompany() {
        // The picker reports positions into companys and only the first level is used, so options1
        // = 2 selects the third carrier in the list.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                name=companys.get(options1).name;
                code=companys.get(options1).code;
                tvChooseCompany.setText(name);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // A new picker is built on every click from the current carrier list.
        pvOptions.setPicker(companys);
        pvOptions.show();

    }
    /**
     * 提交物流单号
     */
    public void submitNum() {
        Map<String, String> params = new HashMap<>();
        // SignUtil.sign sees the map before the sign key is added, so the signature is computed
        // over these four parameters only.
        params.put("user_id", getUserId_2());
        params.put("express",num);
        params.put("express_company",code);
        params.put("refund_order_id",""+ refund_order_id);
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        PostRequest request = OkGo.post(Url.REFUND_EXPRESS_SUBMIT).params(params);
        request.execute(new DialogCallback(this,loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The server's msg is shown whether or not status is 1, so a refusal is reported
                // through the same toast.
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg=jsonObject.getString("msg");
                    int status=jsonObject.getInt("status");
                    if (status==1){
                        // On success the screen closes and the string event submitNumSuccess is
                        // posted on the default EventBus for any subscriber waiting for it.
                        finish();
                        EventBus.getDefault().post("submitNumSuccess");
                    }
                    showToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * 取消退货
     */
    public void cancleRefund() {
        // Same signing pattern as submitNum, but with only the user id and the refund order id.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("refund_order_id",""+ refund_order_id);
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        PostRequest request = OkGo.post(Url.BOOK_REFUND_CANCEL).params(params);
        request.execute(new DialogCallback(this,loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg=jsonObject.getString("msg");
                    int status=jsonObject.getInt("status");
                    // Unlike submitNum, success here closes the screen without posting an event.
                    if (status==1){
                        finish();
                    }
                    showToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
