/*
 * Shows the confirmation screen for one course order, lets the user pick a coupon, and creates the
 * order. initData reads the course from the intent and calls getInfo, which posts the course and
 * any chosen coupon to the confirm endpoint and fills the price views from the reply. The coupon
 * row calls getMyCoupon, whose bottom-sheet dialog stores the picked coupon_id and calls getInfo
 * again so prices are recalculated. The pay button calls makeOrder, which sends the same coupon_id
 * and on success opens SureOrderActivity with the new order id. The fields data,
 * courseConfiredBean and coupon_id carry state between these requests.
 */
package com.talvoria.activity.course;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.CourseConfiredBean;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.GenerateOrderBean;
import com.talvoria.mode.MyCouponResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.RecycleViewDivider1;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseConfireActivity extends BaseActivity {


    private static final String TAG = "CourseConfireActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.img_kc)
    ImageView imgKc;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_courseNum)
    TextView tvCourseNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tvDiscountTitle)
    TextView tvDiscountTitle;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.rl_vipzhe)
    RelativeLayout rlVipzhe;
    @BindView(R.id.tv_yhj)
    TextView tvYhj;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_pay_xy)
    TextView tvPayXy;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.tvArrow)
    TextView tvArrow;
    @BindView(R.id.viewDivide1)
    View viewDivide1;

    /**
     * Data block of the last successful confirm reply. It stays null until getInfo first gets
     * status 1, so the coupon row does nothing before then.
     */
    private CourseConfiredBean.DataBean data;

    /**
     * Course read from the "order" extra in initData. Each of the three requests takes its id and
     * type from it.
     */
    private CourseDetailResponse.DataBean.CourseBean courseBean;


    @Override
    protected int setContent() {
        return R.layout.activity_course_confired;
    }

    @Override
    protected void initData() {
        // coupon_id is still null here, so the first getInfo asks for prices without a coupon.
        courseBean = (CourseDetailResponse.DataBean.CourseBean) getIntent().getSerializableExtra("order");
        tvTitle.setText("订单确认");
        getInfo();
    }

    @Override
    protected void setListener() {
        // The coupon list is fetched only when the last confirm reply reports at least one usable
        // coupon.
        rlCoupon.setOnClickListener(v -> {
            // Returns early when FastClickUtil.isFastClick() reports true, so a quick repeat tap
            // sends no second request.
            if (FastClickUtil.isFastClick()) return;
            if (data != null && data.getCoupon_count() > 0) {
                getMyCoupon();
            }
        });

        tvGoPay.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            // Reports the course type and id to QTPointUtil before the order request is sent.
            QTPointUtil.getInstance().courseOrderConfirm(courseBean.type, String.valueOf(courseBean.id));
            makeOrder();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with courseOrderPgStop in onPause, so each visible stretch of the page is
        // reported as a start and a stop.
        QTPointUtil.courseOrderPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.courseOrderPgStop();
    }

    private void getMyCoupon() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        if (courseBean != null) {
            map.put("type", courseBean.type);
            map.put("course_id", String.valueOf(courseBean.id));
        }
        // The sign entry is added last, so SignUtil.sign receives every other parameter of the
        // request.
        map.put("sign", SignUtil.sign(map, this));
        PostRequest requestl = OkGo.post(Url.MY_COUPON).tag(this);
        requestl.params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only status 1 opens the dialog. Any other status just closes the loading dialog.
                loadingDialog.dismiss();
                MyCouponResponse response1 = GsonFactory.getSingletonGson().fromJson(s, MyCouponResponse.class);
                if (response1.status == 1) {
                    showCouponDialog(response1.data);
                }
            }
        });
    }

    /**
     * Index of the row tapped last in the coupon dialog. The item click listener compares against
     * it to tell a repeat tap from a new choice.
     */
    int lastClick = -1;

    private void showCouponDialog(List<MyCouponResponse.DataBean> data) {
        View view = getLayoutInflater().inflate(R.layout.dialog_list_coupon, null, false);
        Dialog dialog = DialogUtils.showBottomDialog(this, view);
        RecyclerView lv = view.findViewById(R.id.lv);
        lv.addItemDecoration(new RecycleViewDivider1(this, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(15), getResources().getColor(R.color.white)));
        lv.setLayoutManager(new LinearLayoutManager(this));

        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Pre-checks the coupon that is already applied, so the dialog reopens with the current
        // choice. While the field coupon_id is null, equals returns false and no row is checked.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).coupon_id.equals(coupon_id)){
                data.get(i).isChecked = true;
            }
        }

        BaseQuickAdapter<MyCouponResponse.DataBean, BaseViewHolder> listAdapter = new BaseQuickAdapter<MyCouponResponse.DataBean, BaseViewHolder>(R.layout.item_my_coupon_choice, data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MyCouponResponse.DataBean dataBean) {
                // Rows with statusX equal to 1 get a different ticket background and text colour.
                // Other rows keep the layout defaults.
                if (dataBean.statusX == 1) {
                    baseViewHolder.setImageResource(R.id.ivBg, R.drawable.pic_bg_ticket);
                    baseViewHolder.setTextColor(R.id.tv_danwei, getColor(R.color.tv27))
                            .setTextColor(R.id.tv_price, getColor(R.color.tv27))
                            .setTextColor(R.id.tvReduce, getColor(R.color.tv27))
                            .setTextColor(R.id.tvTime, getColor(R.color.tv27));
                }

                CheckBox cbStatus = baseViewHolder.getView(R.id.cbStatus);
                // Both branches set the box explicitly because recycled rows would otherwise keep
                // the state of the item shown in them before.
                if (dataBean.isChecked) {
                    cbStatus.setChecked(true);
                }else{
                    cbStatus.setChecked(false);
                }

                baseViewHolder.setText(R.id.tv_price, String.valueOf(dataBean.money));
                baseViewHolder.setText(R.id.tvReduce, dataBean.full_limit);
                // Every "-" in end_time is replaced by "." before it goes into the validity text.
                baseViewHolder.setText(R.id.tvTime, String.format("有效期至%s", dataBean.end_time.replaceAll("-", ".")));
            }
        };

        lv.setAdapter(listAdapter);

        // Points lastClick at the first pre-checked row, so tapping that row first toggles it off
        // rather than re-selecting it.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked) {
                lastClick = i;
                break;
            }
        }

        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Tapping the same row again toggles it, which lets the user deselect all coupons.
                // Tapping another row clears every row and checks only that one. Example: rows 0
                // to 2 with row 1 checked and lastClick 1; tapping 1 leaves none checked, and
                // tapping 2 then checks only row 2 and sets lastClick to 2.
                if (lastClick == i){
                    listAdapter.getData().get(i).isChecked = !listAdapter.getData().get(i).isChecked;
                }else{
                    for (int j = 0; j < listAdapter.getData().size(); j++) {
                        listAdapter.getData().get(j).isChecked = false;
                    }
                    listAdapter.getData().get(i).isChecked = true;
                }
                lastClick = i;
                listAdapter.notifyDataSetChanged();
            }
        });

        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The first checked row wins. chosenIndex stays 0 when nothing is checked, but it is
            // read only when coupon_id is non-empty.
            String coupon_id = null;
            int chosenIndex = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isChecked) {
                    coupon_id = data.get(i).coupon_id;
                    chosenIndex = i;
                    break;
                }
            }
            // Copies the local choice, or null, into the field that getInfo and makeOrder send.
            CourseConfireActivity.this.coupon_id = coupon_id;

            // The arrow and grey text are reset first, so a previous coupon's colour does not
            // carry over when nothing is chosen.
            tvArrow.setVisibility(View.VISIBLE);
            tvYhj.setTextColor(getResources().getColor(R.color.text99));
            if (!TextUtils.isEmpty(coupon_id)) {
                tvYhj.setText("-¥" + Util.numberFormat(data.get(chosenIndex).money));
                tvYhj.setTextColor(getResources().getColor(R.color.tv5));
            } else {
                // With no coupon chosen, the label comes from the last confirm reply. When its
                // reduce_money is non-zero, the label is left unchanged here and getInfo rewrites
                // it.
                if (courseConfiredBean.getData().getReduce_money() == 0) {
                    if (courseConfiredBean.getData().getCoupon_count() == 0) {
                        tvYhj.setText("暂无优惠券可用");
                        tvArrow.setVisibility(View.INVISIBLE);
                    } else {
                        tvYhj.setText("去选择");
                    }
                }
            }
            dialog.dismiss();
            // Re-requests the prices with the new coupon_id. Its reply overwrites the coupon label
            // and the final price.
            getInfo();
        });
    }

    /**
     * Last parsed confirm reply. The coupon dialog's confirm button reads its reduce_money and
     * coupon_count.
     */
    private CourseConfiredBean courseConfiredBean;
    private int coupon_count;
    /**
     * Coupon chosen in the dialog, or null for none. It is included in both the confirm and the
     * order requests.
     */
    private String coupon_id;

    /**
     * coupon_id is added to the request only when it is non-empty, so a null or empty choice
     * requests prices without a coupon.
     */
    public void getInfo() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("course_id", String.valueOf(courseBean.id));
        map.put("type", courseBean.type);
        if (!TextUtils.isEmpty(coupon_id)) {
            map.put("coupon_id", coupon_id);
        }
        map.put("sign", SignUtil.sign(map, this));
        PostRequest postRequest = OkGo.post(Url.COURSE_CONFIRM_ORDER);
        postRequest.params(map);
        postRequest.tag(this).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                courseConfiredBean = GsonFactory.getSingletonGson().fromJson(s, CourseConfiredBean.class);
                // Status 0 changes nothing on screen. Status 1 fills the views, and -1 warns that
                // the course is off sale and then closes the screen.
                if (0 != courseConfiredBean.getStatus()) {
                    if (1 == courseConfiredBean.getStatus()) {
                        data = courseConfiredBean.getData();
                        // A placeholder image is shown while loading and is kept if loading the
                        // photo fails.
                        Glide.with(CourseConfireActivity.this).load(data.getPhoto()).apply(new RequestOptions().error(R.mipmap.ic_zhanweitu).placeholder(R.mipmap.ic_zhanweitu)).into(imgKc);
                        tvName.setText(data.getTitle());
                        Util.setShowMoney(CourseConfireActivity.this, tvMoney, data.getMoney(), Util.TEXT.SMALL);
                        tvCourseNum.setText(String.format("共%s课时", data.getKeshi()));
                        // The member-discount row and its divider appear only when the reply
                        // carries a non-empty discount title.
                        if (!TextUtils.isEmpty(data.getDiscount_title())) {
                            rlVipzhe.setVisibility(View.VISIBLE);
                            tvDiscountTitle.setText(data.getDiscount_title());
                            tvDiscount.setText("-¥" + data.getDiscount());
                            viewDivide1.setVisibility(View.VISIBLE);
                        } else {
                            rlVipzhe.setVisibility(View.GONE);
                            viewDivide1.setVisibility(View.GONE);
                        }
                        coupon_count = data.getCoupon_count();
                        // There are three label cases. With no reduction and no coupons, the arrow
                        // is hidden and a "no coupons" text is shown. With no reduction but
                        // coupons available, a prompt to choose is shown. Otherwise the reduction
                        // itself is shown; for example, a reduce_money of 20 gives "-¥" followed
                        // by Util.numberFormat(20).
                        if (data.getReduce_money() == 0) {
                            if (data.getCoupon_count() == 0) {
                                tvYhj.setText("暂无优惠券可用");
                                tvArrow.setVisibility(View.INVISIBLE);
                            } else {
                                tvYhj.setText("去选择");
                            }
                        } else {
                            tvYhj.setText("-¥" + Util.numberFormat(data.getReduce_money()));
                        }
                        // real_money goes through Util.numberDouble and String.valueOf before
                        // Util.setShowMoney draws it in the MIDDLE text size.
                        Util.setShowMoney(CourseConfireActivity.this, tvPrice, String.valueOf(Util.numberDouble(data.getReal_money())), Util.TEXT.MIDDLE);
                    } else if (-1 == courseConfiredBean.getStatus()) {
                        Util.showToast("当前课程已下架！");
                        // Finishing 1500 ms later leaves the toast visible before the screen
                        // closes. The view is used only for its handler.
                        tvTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only delegates to DialogCallback, and nothing on the screen changes on failure.
                super.onError(call, response, e);
            }
        });
    }

    public void makeOrder() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("course_id", courseBean.id + "");
        map.put("type", courseBean.type);
        // Sends whatever coupon_id the dialog last stored, so the order matches the price shown by
        // the latest getInfo.
        map.put("coupon_id", coupon_id);
        map.put("sign", SignUtil.sign(map, this));
        PostRequest postRequest = OkGo.post(Url.COURSE_GENERATE_ORDER);
        postRequest.params(map);
        postRequest.tag(this).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The status is read with JSONObject first, and the reply is parsed into
                    // GenerateOrderBean only when the status is 1.
                    int status = jsonObject.getInt("status");
                    if (1 == status) {
                        GenerateOrderBean generateOrderBean = GsonFactory.getSingletonGson().fromJson(s, GenerateOrderBean.class);
                        // Passes the new order id, the coupon id and the course as JSON to
                        // SureOrderActivity, then finishes so Back does not return here.
                        Intent intent = new Intent(CourseConfireActivity.this, SureOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", generateOrderBean.getData().getOrder_id());
                        bundle.putString("coupon_id", coupon_id);
                        bundle.putString("course_json", GsonUtils.toJson(courseBean));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else if (-1 == status) {
                        Util.showToast("当前课程已下架！");
                        tvTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed. The loading dialog is already closed and
                    // the screen stays as it was.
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
