/*
 * Lists the user's coupons. When the screen is opened with a course under the "order" extra, the
 * request is narrowed by that course's type and id; otherwise only the user id is sent. initData
 * sets up the list, shows the loading dialog and calls getCoupon. A status-1 reply fills the
 * adapter and switches the load layout to empty or content.
 */
package com.talvoria.activity.mine;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.MyCouponAdapter;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.MyCouponResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyCouponActivity extends BaseActivity {

    private static final String TAG = "MyCouponActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;


    /**
     * Null when the screen is opened without an "order" extra; getCoupon then sends no course
     * filter.
     */
    private CourseDetailResponse.DataBean.CourseBean courseBean;
    private MyCouponResponse.DataBean dataBean;

    @Override
    protected void initData() {
        getIntent().getStringExtra("type");
        courseBean = (CourseDetailResponse.DataBean.CourseBean) getIntent().getSerializableExtra("order");

        tvTitle.setText("我的优惠券");


        myCouponAdapter = new MyCouponAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(myCouponAdapter);
        // Links the load layout to the list before showEmpty and showSuccess are called.
        ldl.setBindView(rv);
        loadingDialog.show();
        getCoupon();
    }

    private MyCouponAdapter myCouponAdapter;

    public void getCoupon() {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // Both filter fields are added together or not at all, depending on whether a course was
        // passed in.
        if (courseBean != null) {
            map.put("type", courseBean.type);
            map.put("course_id", String.valueOf(courseBean.id));
        }
        // Added last so the signature covers user_id and any course filter.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.MY_COUPON).tag(this).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Dismisses the dialog shown in initData before the reply is parsed.
                loadingDialog.dismiss();
                MyCouponResponse myCouponResponse = GsonFactory.getSingletonGson().fromJson(s, MyCouponResponse.class);
                if (myCouponResponse.status == 1) {
                    List<MyCouponResponse.DataBean> data = myCouponResponse.data;
                    myCouponAdapter.setData(data);
                    // An empty list shows the empty view. A status other than 1 leaves the layout
                    // unchanged.
                    if (data.size() <= 0) {
                        ldl.showEmpty();
                    } else {
                        ldl.showSuccess();
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void setListener() {

    }

}
