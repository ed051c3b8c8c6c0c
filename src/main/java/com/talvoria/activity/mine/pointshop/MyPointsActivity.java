/*
 * Shows the user's point balance and two rule texts, fetched by one signed POST. The balance is
 * cached in Prefs under "point". initData registers with EventBus and starts the request, and
 * onDestroy unregisters. Any String event equal to "refereshPoint" redisplays the cached balance
 * without a new request. The header's right icon opens PointDetailActivity, and tvGoShop opens
 * PointShopActivity.
 */
package com.talvoria.activity.mine.pointshop;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.MyPointResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyPointsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView     ivBack;
    @BindView(R.id.tv_title)
    TextView      tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_rightimg)
    LinearLayout   llRightimg;
    @BindView(R.id.iv_rightimg)
    ImageView      ivRightimg;
    @BindView(R.id.tv_point)
    TextView       tvPoint;
    @BindView(R.id.tv_go_shop)
    TextView       tvGoShop;
    @BindView(R.id.tv_right)
    TextView       tvRight;
    @BindView(R.id.course_rule)
    TextView       courseRule;
    @BindView(R.id.invite_rule)
    TextView       inviteRule;


    @Override
    protected void initData() {
        tvTitle.setText("我的积分");
        // Registration must be undone in onDestroy. It works because this class has a @Subscribe
        // method, refereshPoint.
        EventBus.getDefault().register(this);
        llRightimg.setVisibility(View.VISIBLE);
        ivRightimg.setImageResource(R.mipmap.ic_point_detail);
        // The dialog is shown here, before the request, is passed to DialogCallback, and is
        // dismissed in onSuccess.
        loadingDialog.show();
        getMyPoint();
    }

    @Override
    protected void setListener() {
        llRightimg.setOnClickListener(new View.OnClickListener() {//跳转到积分明细
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPointsActivity.this, PointDetailActivity.class));
            }
        });
        tvGoShop.setOnClickListener(new View.OnClickListener() {//跳转到兑换中心
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPointsActivity.this, PointShopActivity.class));
            }
        });
    }

    public void getMyPoint() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // The signature covers only user_id and is then added to the same map.
        String sign = SignUtil.sign(map, this);
        map.put("sign", sign);
        OkGo.<String>post(Url.MY_POINT).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                MyPointResponse myPointResponse = GsonFactory.getSingletonGson().fromJson(s, MyPointResponse.class);
                // Only status 1 updates the screen; any other status leaves the previous texts and
                // the cached value unchanged.
                if (myPointResponse.status == 1) {
                    MyPointResponse.DataBean data = myPointResponse.data;
                    // Concatenating with "" turns the int into text, because TextView.setText(int)
                    // would treat the number as a string resource id.
                    tvPoint.setText("" + data.point);
                    // Cached so that refereshPoint can redisplay the balance without another
                    // network call.
                    Prefs.with(MyPointsActivity.this).writeInt("point", data.point);
                    courseRule.setText(data.course_intro);
                    inviteRule.setText(data.invite_intro);

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int setContent() {
        return R.layout.activity_pointshop_home;
    }

    /**
     * Receives every String posted on the default bus, but reacts only to the exact value
     * "refereshPoint". It shows whatever is cached under "point", so a poster must update that
     * preference first for a new number to appear.
     */
    @Subscribe
    public void refereshPoint(String refereshPoint) {
        if ("refereshPoint".equals(refereshPoint)) {
            int point = Prefs.with(this).readInt("point");
            tvPoint.setText("" + point);
        }
    }
}
