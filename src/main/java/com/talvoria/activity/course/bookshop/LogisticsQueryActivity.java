/*
 * Shows the shipment tracking for one book order. initData reads the order number, carrier code,
 * tracking number and cover image URL from the launching intent. It then fires two signed POST
 * requests: one for the user profile, one for the logistics data. The logistics reply fills the
 * header (address, phone, carrier name) and replaces the timeline list drawn by the anonymous
 * adapter. Pull-to-refresh re-runs the same logistics request, and the copy button puts the
 * tracking number on the clipboard. Both requests use this activity as the OkGo tag and share the
 * base class's loadingDialog.
 */
package com.talvoria.activity.course.bookshop;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.LogisticsBean;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.stepprogress.StepProgressLayout;
import com.blankj.utilcode.util.ClipboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//物流查询
public class LogisticsQueryActivity extends BaseActivity {
    private static final String TAG = LogisticsQueryActivity.class.getSimpleName();

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    /**
     * Holds the cover image loaded from the imageUrl extra.
     */
    @BindView(R.id.iv)
    ImageView ivPhoto;
    /**
     * Despite its name, this view shows the delivery address from the logistics reply, and tv_time
     * below shows the phone number.
     */
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tvLogisticsName)
    TextView tvLogisticsName;
    @BindView(R.id.tvLogisticsCode)
    TextView tvLogisticsCode;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The header's own step indicator, switched to its dashed first style each time a logistics
     * reply with status 1 arrives.
     */
    @BindView(R.id.step_view)
    StepProgressLayout stepProgressLayout;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout ll_rightimg;
    @BindView(R.id.tvCopy)
    TextView tvCopy;

    /**
     * Each field is read from an intent extra and is null when that extra is absent. out_trade_no
     * and express are sent to the server, logisticsCode is only displayed and copied, and imageUrl
     * is only loaded into ivPhoto.
     */
    private String out_trade_no, express, logisticsCode, imageUrl;
    /**
     * Filled by getUseInfo only when the profile reply has status 1; it stays null otherwise.
     */
    private UserResponse.UserBean userBean;
    /**
     * Timeline rows; row position decides the step style and text colour in convert.
     */
    private BaseQuickAdapter<LogisticsBean.DataBean.LogisticslistBean, BaseViewHolder> adapter;

    @Override
    protected int setContent() {
        return R.layout.activity_logistics_query;
    }

    @Override
    protected void initData() {
        // The extras must be read before getLogisticsQuery below, which sends out_trade_no and
        // express.
        out_trade_no = getIntent().getStringExtra("out_trade_no");
        express = getIntent().getStringExtra("express");
        logisticsCode = getIntent().getStringExtra("logisticsCode");
        imageUrl = getIntent().getStringExtra("imageUrl");

        tvTitle.setText("物流详情");
        viewDivide.setVisibility(View.GONE);
        ivRightimg.setImageResource(R.mipmap.ic_kefu);
        ll_rightimg.setVisibility(View.VISIBLE);

        getUseInfo();
        // The adapter is assigned further down this method; replaceData in the reply handler
        // depends on the callback arriving after initData has returned.
        getLogisticsQuery();
        // String concatenation turns a missing extra into the literal text "null" here.
        tvLogisticsCode.setText("快递单号：" + logisticsCode);
        // With an empty or null URL no load is started, and ivPhoto keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(imageUrl)) {
            //加载图片，失败或加载中显示占位图
            Glide.with(this).load(imageUrl).
                    apply(new RequestOptions().error(R.mipmap.ic_zhanweitu).placeholder(R.mipmap.ic_zhanweitu))
                    .into(ivPhoto);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(LogisticsQueryActivity.this));
        // Starts with an empty list; getLogisticsQuery supplies the rows through replaceData.
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<LogisticsBean.DataBean.LogisticslistBean, BaseViewHolder>
                (R.layout.item_logistics_query, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, LogisticsBean.DataBean.LogisticslistBean dataBeans) {
                baseViewHolder.setText(R.id.tv_name, Util.isEmptyString(dataBeans.getAcceptStation()));
                baseViewHolder.setText(R.id.tv_time, Util.isEmptyString(dataBeans.getAcceptTime()));
                StepProgressLayout view = baseViewHolder.getView(R.id.step_view);
                // Position 0 gets the first-step style and orange text. Every other row is grey,
                // and the last row gets the end style while middle rows get the normal style. With
                // three rows: 0 is first/orange, 1 is normal/grey, 2 is end/grey. A single row
                // takes only the first branch.
                if (adapter.getItemPosition(dataBeans) == 0) {
                    view.changeFirstStyle();
                    baseViewHolder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.orange))
                            .setTextColor(R.id.tv_time, getContext().getResources().getColor(R.color.orange));
                } else {
                    baseViewHolder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.text99))
                            .setTextColor(R.id.tv_time, getContext().getResources().getColor(R.color.text99));
                    if (adapter.getItemPosition(dataBeans) == adapter.getData().size() - 1) {
                        view.changeEndStyle();
                    } else {
                        view.changeNormalStyle();
                    }
                }
            }
        });
    }


    @Override
    protected void setListener() {
        ll_rightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeated taps before opening the customer-service screen.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                toZiXun(2);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads only the logistics data, not the user profile.
                getLogisticsQuery();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 500 ms window throttles repeated copy taps so the toast is not stacked.
                if (FastClickUtil.isFastClickTime(500)) {
                    return;
                }
                ClipboardUtils.copyText(Util.isEmptyString(logisticsCode));
                showToast("复制成功");
            }
        });
    }

    /**
     * Builds user_id, out_trade_no and express, then signs the map. The sign is computed before
     * the "sign" key is added, so the key is not part of its own input.
     */
    private void getLogisticsQuery() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("out_trade_no", out_trade_no);
        params.put("express", express);
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        OkGo.<String>post(Url.LOGISTICS_LIST)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(LogisticsQueryActivity.this, loadingDialog) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Stopped first so the refresh header closes even when the body fails to
                        // parse or the status is not 1.
                        smartRefreshLayout.finishRefresh();
                        try {
                            JSONObject json = new JSONObject(s);
                            // A missing or non-integer "status" throws JSONException, caught
                            // below. Any status other than 1 leaves the screen as it was.
                            int status = json.getInt("status");
                            if (status == 1) {
                                LogisticsBean logisticsBean = GsonFactory.getSingletonGson().fromJson(s, LogisticsBean.class);
                                stepProgressLayout.changeFirstStyleDash();
                                // The header text is only replaced when both data and info are
                                // present.
                                if (logisticsBean.getData() != null && logisticsBean.getData().getInfo() != null) {
                                    tv_name.setText(Util.isEmptyString(logisticsBean.getData().getInfo().getAddress()));
                                    tv_time.setText(Util.isEmptyString(logisticsBean.getData().getInfo().getMobile()));
                                }
                                if (logisticsBean.getData() != null) {
                                    tvLogisticsName.setText("快递公司：" + logisticsBean.getData().getShipperName());
                                    // replaceData swaps the whole row list, so a refresh does not
                                    // append duplicates.
                                    adapter.replaceData(logisticsBean.getData().getLogisticslist());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Also closes the refresh header on network failure, matching onSuccess.
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Fetches the user profile with a signed user_id and keeps only the data part on status 1.
     * Parse errors are only printed.
     */
    private void getUseInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        OkGo.<String>post(Url.MINE_HOME)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(LogisticsQueryActivity.this, loadingDialog) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            int status = json.getInt("status");
                            if (status == 1) {
                                UserResponse userResponse = GsonFactory.getSingletonGson()
                                        .fromJson(s, UserResponse.class);
                                userBean = userResponse.data;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
