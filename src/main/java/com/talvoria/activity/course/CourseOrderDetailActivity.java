/*
 * Shows the details of one course order, identified by the order_id intent extra. On start it
 * sends two independent signed requests. One fetches the order detail, which fills the course
 * image, title, validity, class hours, price and payment fields. The other fetches the user's
 * profile, which is only stored in a field. The title bar gains a right-hand icon whose debounced
 * tap calls toZiXun(3) from the base class, and both requests are tagged with this activity and
 * hand the shared loading dialog to DialogCallback.
 */
package com.talvoria.activity.course;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseDetailBean;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseOrderDetailActivity extends BaseActivity {
    private static final String TAG = "CourseOrderDetailActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name_small)
    TextView tv_name_small;
    @BindView(R.id.tv_courseNum)
    TextView tv_courseNum;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_xd_time)
    TextView tv_xd_time;
    @BindView(R.id.tv_realmoney)
    TextView tv_realmoney;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.img_kc)
    ImageView img_kc;
    @BindView(R.id.ll_rightimg)
    LinearLayout ll_rightimg;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;

    /**
     * Order id from the "order_id" extra, sent with the detail request.
     */
    private String order_id;
    /**
     * Set from the profile reply when its status is 1. It stays null before that and if the
     * request fails.
     */
    private UserResponse.UserBean userBean;

    @Override
    protected int setContent() {
        return R.layout.activity_course_order_detail;
    }

    @Override
    protected void initData() {
        tvTitle.setText("订单详情");
        // The divider under the title bar is hidden, and the right-hand icon container is made
        // visible with its image.
        viewDivide.setVisibility(View.GONE);
        ivRightimg.setImageResource(R.mipmap.ic_kefu);
        ll_rightimg.setVisibility(View.VISIBLE);
        order_id = getIntent().getStringExtra("order_id");
        // The two requests run independently, and their replies can arrive in either order.
        getOderDetail();

        getUseInfo();
    }

    @Override
    protected void setListener() {

        ll_rightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When FastClickUtil.isFastClick() returns true the tap is dropped, so a rapid
                // double tap calls toZiXun only once.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                toZiXun(3);
            }
        });
    }

    /**
     * Signs user_id alone and posts it to MINE_HOME. A body that is not JSON is caught and only
     * printed.
     */
    private void getUseInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.MINE_HOME)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response2) {
                        try {
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(response);
                            int result = jsonObject.getInt("status");
                            if (result == 1) {
                                Gson gson = GsonFactory.getSingletonGson();
                                UserResponse userResult = gson.fromJson(response, UserResponse.class);
                                userBean = userResult.data;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Unlike the profile request, this one shows the loading dialog itself before posting.
     */
    private void getOderDetail() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("order_id", order_id);
        // The signature covers user_id and order_id, so it is added after both.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.COURSE_ORDER_DETAIL)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response2) {

                        Log.e(TAG, "onSuccess: " + response);
                        // The body is first parsed as BaseMode only to read status, then parsed
                        // again as CourseDetailBean when status is 1. Any other status leaves
                        // every field as the layout set it.
                        BaseMode baseResponse = GsonFactory.getSingletonGson().fromJson(response, BaseMode.class);

                        if (baseResponse.status == 1) {

                            CourseDetailBean courseDetailBean = GsonFactory.getSingletonGson().fromJson(response, CourseDetailBean.class);
                            CourseDetailBean.DataBean dataBean = courseDetailBean.getData();

                            // The image loads only when a photo URL is present; otherwise the
                            // ImageView keeps whatever the layout gives it.
                            if (!TextUtils.isEmpty(dataBean.getPhoto())) {
                                Glide.with(CourseOrderDetailActivity.this).load(dataBean.getPhoto()).into(img_kc);
                            }


                            tv_name.setText(Util.isEmptyString(dataBean.getTitle()));//课程名
                            // Validity and class hours are inserted through %s, so a null value
                            // prints as the text "null".
                            tv_name_small.setText(String.format("有效期至：%s",dataBean.getValidate()));


                            tv_courseNum.setText(String.format("共%s课时",dataBean.getKeshi()));
                            // An empty or missing amount leaves tv_money unset.
                            if (!TextUtils.isEmpty(dataBean.getMoney())) {
                                // Exact string match: only "0.00" shows the free label. "0" or
                                // "0.0" goes through setShowMoney like any other amount, e.g.
                                // "99.00" is passed on with Util.TEXT.MIDDLE.
                                if (dataBean.getMoney().equals("0.00")) {
                                    tv_money.setText("免费");

                                } else {
                                    Util.setShowMoney(CourseOrderDetailActivity.this, tv_money, dataBean.getMoney(),
                                            Util.TEXT.MIDDLE);
                                }
                            }

                            tv_order_num.setText(Util.isEmptyString(dataBean.getOut_trade_no()));
                            tv_xd_time.setText(Util.isEmptyString(dataBean.getAdd_time()));
                            tv_realmoney.setText(Util.isEmptyString("¥" + dataBean.getReal_money()));
                            tv_pay_type.setText(Util.isEmptyString(dataBean.getPay_type()));
                            tv_pay_time.setText(Util.isEmptyString(dataBean.getPay_time()));

                            // Orders of type "gk" hide the ll_play row. Any other type, including
                            // null, shows it, because equals is called on the literal.
                            if ("gk".equals(dataBean.getType())) {
                                ll_play.setVisibility(View.GONE);
                            }else {
                                ll_play.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                });



    }

}
